package com.cyverex.gameapi.util;

import android.content.Intent;
import android.os.Bundle;

/**
 * Extra handling a game activity can hang on RCocos2dxActivity.
 */
public interface RActivityDelegate {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);
}
