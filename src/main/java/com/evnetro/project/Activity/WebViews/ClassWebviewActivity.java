/*
 * Shows a full-screen web page for the url passed in the "url" extra, pausing the music player and
 * starting LongRunningService with a TimeBean (flag 0, time 5) on entry. The web view blocks
 * network images until a page finishes. It grants page permission requests, and hands out the
 * login token, only when the page's host matches the starting url's host. A JavaScript bridge
 * named "AndroidObj" lets the page read the token, report that it expired, or close this screen
 * for the study report or the game list. Contants.ShowPop is 1 while the screen exists, and
 * onDestroy resets it to 0 and tears the web view down.
 */
package com.evnetro.project.Activity.WebViews;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.evnetro.project.Activity.Center.GameDetailActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.H5JsBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Apn;

public class ClassWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mywebview;
    private String weburl;
    private Intent intent;
    /**
     * Volatile because onPageStarted writes it on the UI thread while GetToken reads it on the
     * JavaScript bridge thread.
     */
    private volatile String currentUrl;

    @Override
    protected int getLayoutId() {
        // The full-screen flag is set here, while the layout id is being supplied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_class_webview;
    }

    @Override
    protected void initEventAndData() {
        if (MusicPlayService.player != null) {
            MusicPlayService.player.pause();
        }
        mywebview = (WebView) findViewById(R.id.my_webview);
        // Stays 1 until onDestroy sets it back to 0.
        Contants.ShowPop = 1;
        AppManager.getAppManager().addActivity(this);
        // getExtras() must not be null, so the starting intent needs at least one extra. A missing
        // "url" gives "", which also makes isTrustedHost reject every origin.
        weburl = getIntent().getExtras().getString("url", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // This local shadows the field intent, which only TokenExpired uses.
        Intent intent = new Intent(this, LongRunningService.class);
        TimeBean bean = new TimeBean();
        bean.setFlag(0);
        bean.setTime(5);
        intent.putExtra("command", bean);
        startService(intent);

        mywebview.setDrawingCacheEnabled(true);
        mywebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mywebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings mSettings = mywebview.getSettings();
        mSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mSettings.setDomStorageEnabled(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBlockNetworkImage(false);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setLoadsImagesAutomatically(true);
        // Overrides the false set three lines above, so images stay blocked until onPageFinished
        // unblocks them.
        mSettings.setBlockNetworkImage(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDefaultTextEncodingName("UTF-8");
        mSettings.setAllowContentAccess(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setAllowFileAccessFromFileURLs(false);
        mSettings.setAllowUniversalAccessFromFileURLs(false);
        mSettings.setSupportZoom(true);
        // Below KitKat automatic image loading starts off, and onPageFinished switches it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSettings.setLoadsImagesAutomatically(true);
        } else {
            mSettings.setLoadsImagesAutomatically(false);
        }
        // When online, every load goes to the network; when offline, cached copies are used first.
        if (Apn.isNetworkAvailable(getApplicationContext())) {
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(com.tencent.smtt.export.external.interfaces.ConsoleMessage consoleMessage) {
                Log.e("sdfs", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onPermissionRequest(com.tencent.smtt.export.external.interfaces.PermissionRequest request) {
                // The grant or deny below runs after super, and only on Lollipop and later.
                super.onPermissionRequest(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    for (int i = 0; i < request.getResources().length; i++) {
                        Log.e("ppp", request.getResources()[i]);
                    }
                    // Permissions are granted only when the origin's host equals the starting
                    // url's host, ignoring case; any other origin, or a null one, is denied.
                    if (request.getOrigin() != null && isTrustedHost(request.getOrigin().toString())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
                // Confirms at once and returns true, so no alert dialog appears and the page's
                // script goes on running.
                jsResult.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                return true;
            }
        });
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                currentUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Images were blocked during loading; release them once the page is done
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        mywebview.addJavascriptInterface(new AndroidtoJs(), "AndroidObj");

        mywebview.loadUrl(weburl);
        checkPermissions();
    }

    /**
     * Requests camera, audio-settings and record-audio permissions together when camera or
     * record-audio is not yet granted. Audio settings is not checked on its own.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO};
            if (ContextCompat.checkSelfPermission(ClassWebviewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ClassWebviewActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 101);
            }
        }
    }

    /**
     * Compares hosts without regard to case. For example, a starting host "Lesson.Host" matches a
     * page whose host is "lesson.host". A null url, or a url without a host on either side, gives
     * false.
     */
    private boolean isTrustedHost(String url) {
        String host = Uri.parse(weburl).getHost();
        return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void Z() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }

    public void loginLiveRoom() {
    }

    public void doPublish() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the web view is torn down while the activity is already
        // being destroyed.
        destroyWebView();
        Contants.ShowPop = 0;
    }

    public void destroyWebView() {
        if (mywebview != null) {
            // Detaching the clients first stops callbacks such as onPageStarted from reaching the
            // closing activity during the cleanup loads below.
            mywebview.setWebChromeClient(null);
            mywebview.setWebViewClient(null);
            mywebview.clearHistory();
            mywebview.clearCache(true);
            mywebview.loadUrl("about:blank");
            mywebview.freeMemory();
            mywebview.stopLoading();

            mywebview.removeAllViews();
            ((ViewGroup) mywebview.getParent()).removeView(mywebview);
            mywebview.destroy();
            // Pauses this view alone: pauseTimers would stop the timers of every web view in the
            // app, such as the report page opened as this one closes.
            mywebview.onPause();
            // Nulling the field makes a second call to destroyWebView do nothing.
            mywebview = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen stays on only while this activity is in the foreground, and onResume sets the
        // flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //可以在此方法中屏蔽物理返回按钮的响应
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key without calling super, so the activity's default back
        // handling does not start from this key press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Registered as "AndroidObj". Its methods are called on a bridge thread, not the UI thread,
     * which is why TokenExpired posts its toast with runOnUiThread.
     */
    public class AndroidtoJs {

        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public String GetToken() {
            // Uses the url of the last page that started loading, so a page whose host differs
            // from the starting url's host gets "" instead of credentials.
            if (!isTrustedHost(currentUrl)) {
                return "";
            }
            // Expects a UserSession saved under "user". The result is JSON holding only its token
            // and user id.
            UserSession bean = (UserSession) SharedPreferencesUtil.getBean(ClassWebviewActivity.this, "user");
            H5JsBean h5JsBean = new H5JsBean();
            h5JsBean.setToken(bean.token);
            h5JsBean.setUserId(bean.userid);
            return new Gson().toJson(h5JsBean, H5JsBean.class);//H5与安卓交互
        }

        @JavascriptInterface
        public void TokenExpired() {
            // Clears the saved token and sets the "web" preference to 3 before opening
            // LoginActivity with type 0. This activity itself is not finished here.
            SharedPreferencesUtil.putString(ClassWebviewActivity.this, "save_token", "");
            intent = new Intent(ClassWebviewActivity.this, LoginActivity.class);
            intent.putExtra("type", 0);
            SharedPreferencesUtil.putInt(ClassWebviewActivity.this, "web", 3);
            startActivity(intent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tool.ShowToast(ClassWebviewActivity.this, getResources().getString(R.string.account_otherlogin_text));
                }
            });

        }

        @JavascriptInterface
        public void CloseWebView() {
            // Passes the event name "Lession_Colse" to Tool.Point before closing.
            Tool.Point(ClassWebviewActivity.this, "Lession_Colse");
            finish();
        }

        @JavascriptInterface
        public void CloseWebViewToStudy(int flag) {
            // Sends MusicPlayService a TimeBean with flag 1, whereas initEventAndData paused the
            // player directly.
            Intent intent = new Intent(ClassWebviewActivity.this, MusicPlayService.class);
            TimeBean bean = new TimeBean();
            bean.setFlag(1);
            intent.putExtra("command", bean);
            startService(intent);
            Tool.Point(ClassWebviewActivity.this, "Lession_Colse");
            Intent intent1 = new Intent(ClassWebviewActivity.this, WebviewActivity.class);
            intent1.putExtra("url", Contants.StudyReport);
            intent1.putExtra("title", "");
            // The page's flag is passed on as the report page's "id" extra, and the title is left
            // empty.
            intent1.putExtra("id", flag);
            startActivity(intent1);
            Contants.voiceflag = true;
            finish();
        }

        @JavascriptInterface
        public void CloseWebViewToGameList() {
            Intent intent = new Intent(ClassWebviewActivity.this, MusicPlayService.class);
            TimeBean bean = new TimeBean();
            bean.setFlag(1);
            intent.putExtra("command", bean);
            startService(intent);
            GameDetailActivity.GameFlag = true;
            // Closing is left to AppManager's no-argument finishActivity instead of calling
            // finish() directly. GameFlag is set first, so it is already true by then.
            AppManager.getAppManager().finishActivity();
        }

    }


}
