package cn.draritro.gamesdk.channel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.draritro.gamesdk.fuse.FuseCore;

/**
 * Shows an H5 page (the KPAY pay page) over the game; the page talks back through PayJsBridge
 * ("KKKSDK": copy the order id, close, customer service, back to the game once paid). Leaving the
 * page ends the pay: its result goes to the core (0 paid, -1 cancelled).
 */
public class Web3KActivity extends Activity {

    private static final String EXTRA_URL = "url";
    /** Set when the page hands the player back to the game after paying (bridge type 4). */
    boolean paid;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, Web3KActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PayJsBridge(this), "KKKSDK");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FuseCore.getInstance().onPayFinish(paid ? 0 : -1);
    }
}
