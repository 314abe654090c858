/*
 * Focuses a view and asks the input method to show its soft keyboard.
 */
package cn.draritro.component.tools.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class K3KeyBoardUtils {

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // lets the system decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
