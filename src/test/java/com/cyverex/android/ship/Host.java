package com.cyverex.android.ship;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltetra.framework.cmd.PlatformUtil;

import cn.draritro.gamesdk.k3.floating.K3FloatingWindowService;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharePopupManager;

/**
 * The Android host and the engine's Lua side for the start (Launcher) and the tests: launches the
 * app as Android would, hands Lua's calls to PlatformUtil.visitCmd, runs the main looper, collects
 * the answers that reach Lua, follows the screens and acts for the player on them.
 */
public class Host {
    /** System.exit seen from the app, stopped so the JVM lives on. */
    public static class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Answers that reached the Lua side: {cmd, code, info}. */
    public final List<String[]> answers = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    private SecurityManager previous;

    /** Launches SDKApplication (Robolectric, from the manifest) and Ship; the answers flow from here. */
    @SuppressWarnings("removal")
    public Host launch() {
        resetStatics();
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        // Android binds the app's own services; the k3 floating window service is bound at the k3 init.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, K3FloatingWindowService.class),
                Robolectric.buildService(K3FloatingWindowService.class).create().get().onBind(new Intent()));
        // The device has WeChat (the OpenSDK stand-in answers for it).
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        activities.add(Robolectric.buildActivity(Ship.class).setup());
        settle();
        return this;
    }

    @SuppressWarnings("removal")
    public void close() {
        System.setSecurityManager(previous);
    }

    /** Lua calls visitCmd; returns what visitCmd returns. */
    public String cmd(String cmd, String json) {
        String result = PlatformUtil.visitCmd(cmd, json);
        settle();
        return result;
    }

    /** Runs the main looper, follows started/finished activities, collects answers. */
    private int quietRounds = 3;

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (Activity a : new Activity[]{top(), null}) {
                Intent next = a != null ? shadowOf(a).getNextStartedActivity()
                        : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    continue;
                }
                changed = true;
                Class<? extends Activity> cls = ownActivity(next);
                if (cls != null) {
                    activities.add(Robolectric.buildActivity(cls, next).setup());
                    loaded(findWebView(top().getWindow().getDecorView()));
                } else {
                    events.add("intent " + next.getAction() + " " + (next.getData() == null ? "" : next.getData()));
                }
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a.isFinishing()) {
                    activities.remove(i).pause().stop().destroy();
                    if (i > 0) {
                        try { // started for a result: the activity below receives it
                            shadowOf(activities.get(i - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        } catch (RuntimeException notForResult) {
                        }
                    }
                    events.add("finished " + a.getClass().getSimpleName());
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        // Background work (the game's server over HTTP) answers on the main looper a little later.
        if (quietRounds-- > 0) {
            sleep(40);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietRounds = 3;
            }
            settle();
            return;
        }
        quietRounds = 3;
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (String[] call : Cocos2dxLuaJavaBridge.CALLS) {
                try {
                    JSONObject answer = new JSONObject(call[1]);
                    answers.add(new String[]{answer.optString("cmd"), answer.optString("code"), answer.optString("info")});
                } catch (org.json.JSONException e) {
                    answers.add(new String[]{call[0], "", call[1]});
                }
            }
            Cocos2dxLuaJavaBridge.CALLS.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> ownActivity(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public PopupWindow popup() {
        SharePopupManager m = SharePopupManager.instance;
        return m != null && m.popupWindow != null && m.popupWindow.isShowing() ? m.popupWindow : null;
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Which screen is open: the popup, a dialog (its title) or the top activity. */
    public String screen() {
        if (popup() != null) {
            return "popup share chooser";
        }
        Dialog d = dialog();
        if (d instanceof AlertDialog) {
            ShadowAlertDialog s = Shadow.extract(d);
            return "dialog '" + s.getTitle() + "'" + (s.getMessage() == null || s.getMessage().length() == 0 ? "" : " '" + s.getMessage() + "'");
        }
        if (d != null) {
            return "dialog";
        }
        if (top() instanceof android.support.v4.app.FragmentActivity) {
            // a screen made of pages (fragments): the page shown
            StringBuilder shown = new StringBuilder(top().getClass().getSimpleName());
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    shown.append(" / ").append(f.getTag());
                }
            }
            return shown.toString();
        }
        return top() == null ? "none" : top().getClass().getSimpleName();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private View root() {
        if (popup() != null) {
            return popup().getContentView();
        }
        if (dialog() != null) {
            return dialog().getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** A view of the open screen by resource id name, else by tag or text. */
    public View find(String name) {
        return find(name, 0);
    }

    /** The nth shown view of that id (a row of a list made of views), else by tag or text. */
    public View find(String name, int nth) {
        View root = root();
        Activity a = top();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = id != 0 ? findShown(root, id, nth) : null;
        if (v == null) {
            id = a.getResources().getIdentifier(name, "id", "android");
            v = id != 0 ? findShown(root, id, nth) : null;
        }
        v = v != null ? v : findByTagOrText(root, name);
        for (View w : windows()) { // else the windows over the screen (the floating window), the window by its class name
            v = v != null ? v : w.getClass().getSimpleName().equals(name) ? w : findByTagOrText(w, name);
        }
        return v;
    }

    /** Views added straight to the window manager (the floating window), shown ones. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View w : (List<View>) views.get(global.getMethod("getInstance").invoke(null))) {
                if (w.getClass().getName().startsWith("cn.draritro") && w.getVisibility() == View.VISIBLE) {
                    shown.add(w);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    /** The floating windows shown, with their menu texts and whether a red dot shows. */
    public String floating() {
        StringBuilder b = new StringBuilder();
        for (View w : windows()) {
            b.append(w.getClass().getSimpleName()).append(texts(w, new StringBuilder())).append(dot(w) ? " (red dot)" : "");
        }
        return b.length() == 0 ? "none" : b.toString();
    }

    private static StringBuilder texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown()) {
            b.append(" '").append(((TextView) v).getText()).append("'");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
        return b;
    }

    private static boolean dot(View w) {
        try {
            Field f = w.getClass().getDeclaredField("ivRedDot");
            f.setAccessible(true);
            return ((View) f.get(w)).getVisibility() == View.VISIBLE;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The nth shown view with this id (screens of hidden fragments keep theirs); one not shown is none. */
    private static View findShown(View root, int id, int nth) {
        View first = root.findViewById(id);
        if (first == null || nth == 0 && first.isShown()) {
            return first;
        }
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View view = todo.poll();
            if (view.getId() == id && view.isShown() && nth-- == 0) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    todo.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static View findByTagOrText(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(String.valueOf(view.getTag())) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByTagOrText(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view; on a list, the item at index. */
    public void tap(String name, Integer index) {
        View v = find(name);
        if (!(v instanceof AdapterView) && index != null) {
            v = find(name, index);
        }
        // A touch on a part that takes no clicks goes to the row or panel around it that does.
        while (v != null && !v.isClickable() && !(v instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + screen());
        }
        if (v instanceof AdapterView && index != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            View item = list.getChildAt(index - list.getFirstVisiblePosition());
            if (item == null) {
                item = list.getAdapter().getView(index, null, list);
            }
            list.performItemClick(item, index, list.getAdapter().getItemId(index));
        } else if (v instanceof View.OnTouchListener) { // a view that takes its own touches (the floating window): touched
            long t = android.os.SystemClock.uptimeMillis();
            ((View.OnTouchListener) v).onTouch(v, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            ((View.OnTouchListener) v).onTouch(v, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        } else {
            v.performClick();
        }
        settle();
    }

    /** Types into the view, or into the text field inside it (an input made of several views). */
    public void type(String name, String text) {
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + screen());
        }
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(v);
        while (!(v instanceof TextView) && !todo.isEmpty()) {
            View x = todo.poll();
            if (x instanceof android.widget.EditText) {
                v = x;
            }
            for (int i = 0; x instanceof ViewGroup && i < ((ViewGroup) x).getChildCount(); i++) {
                todo.add(((ViewGroup) x).getChildAt(i));
            }
        }
        ((TextView) v).setText(text);
        settle();
    }

    /** The back key: closes the popup or dialog, else goes to the top activity (down and up). */
    public void back() {
        if (popup() != null) {
            popup().dismiss();
        } else if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** On a web page (a WebView of the top activity): plays the JS-bridge call of the page's button, as its script would. */
    public void page(String button) throws Exception {
        android.webkit.WebView web = findWebView(top().getWindow().getDecorView());
        if (web == null) {
            throw new IllegalArgumentException("no web page on " + screen());
        }
        String url = shadowOf(web).getLastLoadedUrl();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        String html;
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            html = in.hasNext() ? in.next() : "";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("onclick='(\\w+)\\.(\\w+)\\((\"(?:[^\"\\\\]|\\\\.)*\")\\)'>"
                + java.util.regex.Pattern.quote(button) + "<").matcher(html);
        if (!m.find()) {
            throw new IllegalArgumentException("no button " + button + " on " + url);
        }
        Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
        String arg = new JSONObject("{\"a\":" + m.group(3) + "}").getString("a");
        events.add("page " + m.group(1) + "." + m.group(2) + "(" + arg + ")");
        bridge.getClass().getMethod(m.group(2), String.class).invoke(bridge, arg);
        settle();
    }

    /** A web page that opens reports its load finished (progress 100), as a device's WebView does once the page is in. */
    private static void loaded(android.webkit.WebView web) {
        if (web != null && web.getWebChromeClient() != null) {
            web.getWebChromeClient().onProgressChanged(web, 100);
        }
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button (positive, negative, neutral) of the open dialog. */
    public void button(String which) {
        int b = "negative".equals(which) ? AlertDialog.BUTTON_NEGATIVE : "neutral".equals(which) ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
        ((AlertDialog) dialog()).getButton(b).performClick();
        settle();
    }

    /** Lets the time pass: looper time, and wall time for code that reads the clock (System.currentTimeMillis). */
    public void idle(long millis) {
        sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Saves the open screen as a PNG. */
    public void shot(String file) throws Exception {
        View v = root().getRootView();
        if (v.getWidth() == 0) {
            int w = top().getResources().getDisplayMetrics().widthPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** App statics survive between tests in one JVM: back to a fresh start. */
    private static void resetStatics() {
        set("com.peltetra.framework.controller.impl.RSDKPlatform", "sInstance", null);
        set("com.peltetra.framework.controller.ControlTime", "sInstance", null);
        set("com.peltetra.framework.cmd.PlatformUtil", "_initStatus", "waiting");
        set("com.peltetra.framework.cmd.PlatformUtil", "jsCalledInit", false);
        for (String text : new String[]{"quitText", "confirmText", "cancelText"}) {
            set("com.peltetra.framework.cmd.PlatformUtil", text, "");
        }
        set("unnamed.SharePopupManager", "instance", null);
        com.peltetra.framework.controller.impl.RSDKPlatform.payAnalyticsByRsdk = false;
        com.peltetra.framework.controller.RSDKStatus.isNeedCallStart = false;
        com.peltetra.framework.controller.RSDKStatus.isNeedCallResume = false;
        com.peltetra.framework.controller.RSDKStatus.isPayUIShowing = false;
        Cocos2dxLuaJavaBridge.CALLS.clear();
    }

    private static void set(String cls, String field, Object value) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            throw new IllegalStateException(cls + "." + field, e);
        }
    }
}
