/*
 * Shows a web page in a portrait WebView with a title bar and back and close controls. It serves
 * both ordinary pages and, when a payInfo bundle is passed, a pay page. start packs the URL and
 * optional bundle into the Intent; onCreate reads them, builds the layout and calls setupWebView.
 * setupWebView adds the JavaScript bridge and settings, starts the load and then attaches the
 * clients. shouldOverrideUrlLoading writes the navigation state in currentUrl and schemeUrl, and
 * goBack and onPageFinished read it. For pay pages, onDestroy reports the result to the core
 * manager from payBackToGame, which the bridge sets.
 */
package cn.draritro.gamesdk.k3.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.component.tools.device.K3DeviceHelper;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.component.tools.view.dialog.K3CircleProgressLoadingDialog;
import cn.draritro.component.tools.view.toast.K3ToastUtils;

public class K3WebWithOutX5Activity extends Activity {
    private WebView webView;
    /**
     * Target URL from the "webview_url" extra; it does not change as the user navigates.
     */
    private String url;
    /**
     * Latest URL the page tried to navigate to, recorded in shouldOverrideUrlLoading before the
     * scheme check.
     */
    private String currentUrl;
    /**
     * Latest tel, weixin or alipays link handed to another app. The shown code never clears it, so
     * later back presses and page loads keep acting on it.
     */
    private String schemeUrl;
    private Button backButton;
    private TextView titleView;
    private K3CircleProgressLoadingDialog loadingDialog;
    /**
     * Request codes that onActivityResult uses to decide which pending callback gets the chosen
     * file; openFileChooser starts its chooser with the _FOR_ANDROID_5 code.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending file-chooser callbacks in single-Uri and Uri-array form. onActivityResult answers
     * each one and then sets it to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * description 打开网页
     */
    public static void start(Activity context, String url) {
        // Without a bundle the page is a non-pay page: the loading dialog shows and onDestroy
        // reports no pay result.
        start(context, url, null);
    }

    /**
     * A non-null bundle goes in as the payInfo extra, which onCreate and onDestroy use to treat
     * the page as a pay page.
     */
    public static void start(Activity context, String url, Bundle bundle) {
        Intent starter = new Intent(context, K3WebWithOutX5Activity.class);
        starter.putExtra("webview_url", url);
        if (bundle != null) {
            starter.putExtra("payInfo", bundle);
        }
        context.startActivity(starter);
    }

    /**
     * Filled only if the launching Intent carries an "extend" extra; start does not add one.
     */
    public String extend;
    /** Set when the pay page hands the player back to the game (bridge type 4) after paying. */
    public boolean payBackToGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        url = getIntent().getStringExtra("webview_url");

        // Only non-pay pages get the loading dialog, and onProgressChanged dismisses it at 100
        // percent.
        Bundle bundleExtra = null;
        if (getIntent().hasExtra("payInfo")) {
            bundleExtra = getIntent().getBundleExtra("payInfo");
        }
        if (bundleExtra == null) {
            loadingDialog = createLoadingDialog();
            loadingDialog.show();
        }

        // An empty URL closes the screen before any view is built. A dialog already showing is
        // dismissed in onDestroy, and on a pay page onDestroy still reports -1.
        if (TextUtils.isEmpty(url)) {
            K3ToastUtils.showCenter(this, "url为空");
            finish();
            return;
        }

        if (getIntent().hasExtra("extend")) {
            extend = getIntent().getStringExtra("extend");
        }

        if (bundleExtra != null) {
            K3Logger.d(K3LogMode.PAY, "K3WebWithOutX5Activity load url : " + url);
        } else {
            K3Logger.d(K3LogMode.USER_CENTER, "K3WebWithOutX5Activity load url : " + url);
        }

        try {
            // A failure while setting the flag is printed and ignored, so the page still opens.
            if (Build.VERSION.SDK_INT >= 11) {//硬件加速
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(K3ResUtils.getViewId(this, "kkk_web", "layout"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 初始化控件
        backButton = (Button) findViewById(K3ResUtils.getViewId(this, "kkk_webview_back", "id"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // Stays hidden until onPageFinished finds history to go back to.
        backButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(K3ResUtils.getViewId(this, "kkk_webview_title", "id"));
        ImageView closeBtn = (ImageView) findViewById(K3ResUtils.getViewId(this, "kkk_close", "id"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ignores page history, unlike back, and ends the screen at once.
                finish();
            }
        });

        // 初始化WebView控件，并进行相关设置
        setupWebView(this);
    }

    private void setupWebView(Context context) {
        webView = new WebView(this);// 不要用参数context
        // 设置WebView的属性，此时可进行JavaScript调用
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 进行JavaScript交互属性设置
        webView.addJavascriptInterface(new K3JavaScriptImpl(this), "KKKSDK");
        ((FrameLayout) findViewById(K3ResUtils.getViewId(this, "kkk_webview_container", "id"))).addView(webView);
        // 开始设置WebView属性
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);

        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setAppCacheEnabled(true);// H5的缓存
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation stores go in private app directories (mode 0 is
        // MODE_PRIVATE).
        String appCachePath = getDir("appcache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //为Webview设置Cookie
        CookieSyncManager.createInstance(this);
        // createInstance must come first, because getInstance throws if no instance exists.
        CookieSyncManager.getInstance().sync();

        // 下面是WebView类的相关方法的介绍,根据api中提供的方法进行调用（part of）：
        /**
         * addJavascriptInterface            把Java对象和WebView中JavaScript对象绑定(必须把JavaScript对象中的方法用@JavascriptInterface修饰)                 java代码执行webview.addJavascriptInterface(Object,string)语句之后，在webview载入的任何frame中，都可以使用object名字来进行调用（包括子框架），使用javascript来进行调用object名字中所拥有的public方法，此方法适合具有注解的android版本中使用。
         * loadUrl                                       加载并显示指定 url 的页面                                                                 loadUrl(String url)加载特定url，loadUrl(String data, String mimeType, String encoding)把某个 String 字符串渲染到 webview 中
         *
         */
        if (K3DeviceHelper.isNetworkConnected(this)) {
            // Offline, the view shows a short inline text in place of the target URL.
            webView.loadUrl(url); // 需要加载的链接地址
        } else { // 网络异常
            String webData = "网络异常,请检查重试";
            // The charset in the MIME type lets the Chinese text render; a null encoding means the
            // data is not base64.
            webView.loadData(webData, "text/html; charset=UTF-8", null); // 网络异常时显示的网页布局
        }
        // 设置WebViewClient设置WebView追踪加载状况
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The back button shows only when the WebView has history. Once a weixin link has
                // been intercepted, it stays hidden even if history exists.
                super.onPageFinished(view, url);
                // 页面加载完成
                if (view.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(schemeUrl) && schemeUrl.startsWith("weixin")) {
                    backButton.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getHitTestResult();
                K3Logger.d(K3LogMode.NONE, "url = " + url);
                Uri uri = Uri.parse(url);
                K3WebWithOutX5Activity.this.currentUrl = url;
                // tel, weixin and alipays links go to whatever app handles them and are never
                // loaded here (return true). If no app resolves a weixin link, a toast asks the
                // user to install the client and the screen closes. An unresolved tel or alipays
                // link is dropped without notice.
                if ("tel".equals(uri.getScheme()) || "weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // Recorded before the resolve check, so even a link that no app opens still
                    // changes how goBack and onPageFinished behave.
                    schemeUrl = url;

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        if ("weixin".equals(uri.getScheme())) {
                            K3ToastUtils.showCenter(getApplicationContext(), "请安装微信客户端后再使用");
                            finish();
                        }
                    }

                    return true;
                }
                // Every other URL, including http and https, loads in this WebView.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不继续加载
            }
        });
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // On pay pages the dialog is null, and the isShowing check makes later loads
                // reaching 100 harmless.
                if (newProgress == 100) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means filePathCallback must later get exactly one onReceiveValue
                // call, which onActivityResult makes.
                K3WebWithOutX5Activity.this.openFileChooser(filePathCallback);
                return true;
            }

            // 获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Uses view.getTitle rather than the title argument. A 14-character title shows
                // its first 10 characters plus "...". A title that is exactly "weixin" becomes 微信.
                // Offline, a fixed text replaces the title.
                if (!K3DeviceHelper.isNetworkConnected(view.getContext())) { // 网路异常
                    titleView.setText("网络异常");
                } else {
                    if (titleView != null && !TextUtils.isEmpty(view.getTitle())) {
                        String title1 = view.getTitle();
                        if (title1.length() > 10) {
                            title1 = title1.substring(0, 10) + "...";
                        }
                        if ("weixin".equals(title1)) {
                            title1 = "微信";
                        }
                        titleView.setText(title1);
                    }
                }
            }
        });
    }

    /**
     * Stores the callback for onActivityResult and opens the system chooser over openable files of
     * any MIME type. At most one file comes back, since onActivityResult reads only
     * intent.getData.
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooser, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results arriving with no WebView are dropped, for example after onCreate stopped early
        // on an empty URL or after onDestroy.
        if (null == webView) {
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or a result with no data gives null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // A cancel is answered with an empty array rather than null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            // Cleared after answering, so a second result for the same request finds null and
            // returns early.
            mUploadMessageForAndroid5 = null;
        }
    }

    // 改写物理按键——返回的逻辑
    @Override
    public void onBackPressed() {
        // The hardware back key uses the same goBack as the on-screen button, so it walks history
        // before closing.
        goBack();
    }

    /**
     * After a weixin link has been intercepted, back moves one entry if that link was the latest
     * navigation attempt and two otherwise. Right after the hand-off, currentUrl equals schemeUrl,
     * so it moves -1; after a later in-page navigation they differ, so it moves -2. With no
     * history the screen closes.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            if (!TextUtils.isEmpty(schemeUrl) && schemeUrl.startsWith("weixin")) {
                if (schemeUrl.equals(currentUrl)) {
                    webView.goBackOrForward(-1);
                } else {
                    webView.goBackOrForward(-2);
                }
            } else {
                webView.goBack(); // 返回前一个页面
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the spinner dialog shown on non-pay pages until load progress reaches 100.
     */
    private K3CircleProgressLoadingDialog createLoadingDialog() {
        K3CircleProgressLoadingDialog.Builder builder = new K3CircleProgressLoadingDialog.Builder(this);
        builder.setMessage("正在玩命加载，请稍等...",
                15, new int[]{255, 255, 255, 255});
        builder.hasMessage(true);
        K3CircleProgressLoadingDialog dialog = builder.build();

        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the pay page ends the pay flow: its result goes to the game (0 paid, -1 left unpaid).
        if (getIntent().hasExtra("payInfo")) {
            java.util.HashMap<String, String> result = new java.util.HashMap<>();
            result.put("code", payBackToGame ? "0" : "-1");
            result.put("msg", payBackToGame ? "支付成功" : "取消支付");
            cn.draritro.gamesdk.k3.KKKCoreManager.getInstance().notifyResult(103, result);
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (webView != null) {
            // The WebView is detached and its bridge removed before destroy. The field is then set
            // to null, so onActivityResult ignores late results.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeJavascriptInterface("KKKSDK");
            webView.destroy();
            webView = null;
        }
    }

}
