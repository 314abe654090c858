/*
 * Fills K3Router's two name tables; the router's constructor calls each method once, the Activity
 * table first.
 */
package cn.draritro.component.tools.router;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;

import java.util.Map;

/**
 * 填写路由表: 名字 -> Activity, 名字 -> (宿主 Activity, Fragment).
 */
public interface K3RouterInitializer {

    void initActivityTable(Map<String, Class<? extends Activity>> tableActivity);

    /**
     * Each Pair holds the host Activity first and the Fragment second.
     */
    void initFragmentTable(Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> tableFragment);
}
