/*
 * Shows a web page in an X5 WebView and connects it to native features of the app.
 * initEventAndData reads the url and title extras, configures the view, installs the chrome and
 * page clients, exposes AndroidtoJs to scripts as AndroidObj, and loads the url. Pages use that
 * bridge to fetch the session token (only while the current page's host matches the launch url's
 * host), share through WeChat, open native screens, or pass a video URL that myhandler plays full
 * screen in a native video view until videoback_L is tapped. The lifecycle methods hold audio
 * focus while paused, reload the page after a re-login is flagged in shared preferences, and tear
 * the WebView down on destroy.
 */
package com.evnetro.project.Activity.WebViews;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.project.Activity.Center.HuiBenEndActivity;
import com.evnetro.project.Activity.Information.Acount.AcountActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.H5JsBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.WechatShareManager;
import com.evnetro.project.Views.CustomerVideoView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Apn;
import com.youngfeng.snake.annotations.EnableDragToClose;

import org.json.JSONException;
import org.json.JSONObject;

@EnableDragToClose()
public class WebviewActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private WebView mywebview;
    private String url;
    /**
     * Set in onPageStarted and read by GetToken on the JavaScript bridge thread, so it is volatile
     * to keep the latest page URL visible across threads.
     */
    private volatile String currentUrl;
    private ImageView back;
    private CustomerVideoView flVideoContainer;
    private RelativeLayout videoback;
    private LinearLayout videoback_L;
    /**
     * Saved in onShowCustomView so that a tap on videoback_L can tell the web engine that its
     * custom view was closed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private TextView viewtitle;
    private Intent intent;
    private int type = 0;
    private int buyType = 2;
    /**
     * Filled by GetPackageId and GetSpuid and later passed to Tool.FamilyLockshowDialog by
     * ToActivityUrl. Both stay 0 until the page calls those setters.
     */
    private int NewPackageId, NewSpuid;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Latest video URL from getVideoUrl, which onShowCustomView plays in the native player.
     */
    private String getUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData() {
        // Pauses the shared music player so its sound does not overlap the page's media.
        if (MusicPlayService.player != null) {
            MusicPlayService.player.pause();
        }
        AppManager.getAppManager().addActivity(this);
        // Reads the launch URL from the extras. onPermissionRequest and GetToken also compare
        // hosts against this value.
        url = this.getIntent().getExtras().getString("url", "");
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // From API 28 on, the X5 SDK is made to use the system WebView instead of its own
            // kernel.
            QbSdk.forceSysWebView();
        }
        AppManager.getAppManager().addActivity(this);
        flVideoContainer = (CustomerVideoView) findViewById(R.id.videoview);
        videoback = (RelativeLayout) findViewById(R.id.videoback);
        videoback_L = (LinearLayout) findViewById(R.id.videoback_L);
        viewtitle = findViewById(R.id.viewtitle);
        videoback_L.setOnClickListener(this);
        setTitle(this.getIntent().getExtras().getString("title", ""));
        back = findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        mywebview = ((WebView) this.findViewById(R.id.my_webview));
        mywebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings = mywebview.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Adds a suffix to the existing user agent so pages can tell they are running inside this
        // app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/YCandroid");
        //允许使用DOM storage
        webSettings.setDomStorageEnabled(true);
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //自动开过窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Network images stay blocked while the page loads. onPageFinished lifts the block after
        // the document has been laid out.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // With a network connection the cache is skipped entirely. Offline, cached copies are used
        // and the network is only a fallback.
        if (Apn.isNetworkAvailable(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }
        });
        // This client replaces any earlier chrome client. Its callbacks handle permissions,
        // alerts, title updates and full-screen video.
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin();
                    Uri page = Uri.parse(url);
                    if (origin != null && page.getHost() != null && page.getHost().equals(origin.getHost())
                            && TextUtils.equals(page.getScheme(), origin.getScheme())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Confirms the alert at once and returns true, so no dialog is shown and the
                // script carries on.
                jsResult.confirm();//处理弹出框信息
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only when no title extra was passed does the page's own title become the toolbar
                // title. onLoadResource and onPageFinished follow the same rule.
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
                    webView.getTitle();
                    setTitle(webView.getTitle());
                }
            }

            @Override
            public void onShowCustomView(android.view.View view, IX5WebChromeClient.CustomViewCallback callback) {
                Log.i("ToVmp", "onShowCustomView");


                // Plays getUrl in the app's own video view instead of showing the view the engine
                // offers. fullScreen flips the orientation, and the videoback_L click flips it
                // back.
                fullScreen();
                mywebview.setVisibility(View.GONE);
                videoback.setVisibility(View.VISIBLE);
                viewtitle.setText(getTitleText());
                flVideoContainer.setVideoPath(getUrl);
                MediaController controller = new MediaController(WebviewActivity.this);
                flVideoContainer.setMediaController(controller);
                flVideoContainer.requestFocus();
                flVideoContainer.start();
                customViewCallback = callback;
                super.onShowCustomView(view, callback);

            }

            @Override
            public void onHideCustomView() {
                Log.i("ToVmp", "onHideCustomView");
                super.onHideCustomView();

            }
        });
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Records the URL of each page as it starts loading, so GetToken can check the
                // host of whatever page is current.
                currentUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the load on any SSL error instead of continuing with the page.
                sslErrorHandler.cancel();
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
                    setTitle(webView.getTitle());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                webView.getSettings().setBlockNetworkImage(false);
                // Turns image loading back on for the case where it was disabled before API 19.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
                    webView.getTitle();
                    setTitle(webView.getTitle());
                }
            }
        });
        // Scripts on the page reach the bridge methods as window.AndroidObj.
        mywebview.addJavascriptInterface(new AndroidtoJs(), "AndroidObj");
        mywebview.loadUrl(url);//加载需要显示的网页
        WebView.setWebContentsDebuggingEnabled(true);

    }

    /**
     * Toggles orientation on every call: portrait goes to landscape, and anything else goes to
     * portrait. The video view uses it both to enter and to leave playback.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mywebview.onResume();
        // Releases the audio focus that onPause requested, then nulls the manager so the focus is
        // given up only once.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // A value of 3 is stored by TokenExpired before it opens the login screen. On return the
        // page is reloaded with the new session, and the flag is reset to 0.
        if (SharedPreferencesUtil.getInt(WebviewActivity.this, "web", 0) == 3) {
            mywebview.reload();
            SharedPreferencesUtil.putInt(WebviewActivity.this, "web", 0);
        }
        //把分享结果通知给H5

        if (Contants.result != 0) {
            // Only a result of 1 is passed to the page's WX_Friends_Status function. Any nonzero
            // result is then cleared, so it is reported only once.
            if (Contants.result == 1) {
                mywebview.loadUrl("javascript:WX_Friends_Status(" + Contants.result + ")");
            }
            Contants.result = 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While paused, the activity requests transient music-stream focus with a listener that
        // does nothing. onResume or onDestroy releases it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity straight away instead of stepping back through the web history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Clears history and cache and loads a blank page before destroying the view. Setting the
     * field to null makes any second call do nothing.
     */
    public void destroyWebView() {
        if (mywebview != null) {
            mywebview.clearHistory();
            mywebview.clearCache(true);
            mywebview.loadUrl("about:blank");
            mywebview.freeMemory();
            mywebview.destroy();
            mywebview = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.videoback_L:
                // Tells the engine that the custom view is gone, then undoes fullScreen, pauses
                // playback and shows the web page again.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                fullScreen();
                flVideoContainer.pause();
                flVideoContainer.setMediaController(null);
                mywebview.setVisibility(View.VISIBLE);
                videoback.setVisibility(View.GONE);
                break;
        }
    }


    public class AndroidtoJs extends Object {
        @JavascriptInterface
        public String GetToken() {
            // Returns an empty string unless the current page's host equals the launch url's host.
            // TextUtils.equals also counts two null hosts as equal.
            if (currentUrl == null || !TextUtils.equals(Uri.parse(currentUrl).getHost(), Uri.parse(url).getHost())) {
                return "";
            }
            UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(WebviewActivity.this, "user");
            H5JsBean h5JsBean = new H5JsBean();
            h5JsBean.setToken(userSession.token);
            h5JsBean.setUserId(userSession.userid);
            // Serialises the stored session's token and user id as a JSON object for the page.
            return new Gson().toJson(h5JsBean, H5JsBean.class);
        }


        @JavascriptInterface
        public void TokenExpired() {
            intent = new Intent(WebviewActivity.this, LoginActivity.class);
            intent.putExtra("type", 0);
            // Flags onResume to reload the page once the user comes back from logging in.
            SharedPreferencesUtil.putInt(WebviewActivity.this, "web", 3);
            startActivity(intent);
            // Bridge methods do not run on the UI thread, so the toast is posted to it.
            runOnUiThread(new Runnable() {
                public void run() {
                    Tool.ShowToast(WebviewActivity.this, getResources().getString(R.string.account_otherlogin_text));
                }
            });
        }

        @JavascriptInterface
        public int jsGetSpuid() {
            // Returns the id extra, or 0 when it is absent. getReportId and GetPictureBooksId
            // return the same value.
            return WebviewActivity.this.getIntent().getExtras().getInt("id", 0);
        }


        @JavascriptInterface
        public void WX_Talk(String data) {//JS调用分享到会话
            WechatShareManager wxManager = WechatShareManager.getInstance(WebviewActivity.this);
            if (PayMethod.isWxAppInstalled(WebviewActivity.this)) {
                try {
                    // Expects JSON with title, content and url keys. If a key is missing, a
                    // JSONException is printed and nothing is shared. The last argument, 0,
                    // selects the share scene.
                    JSONObject object = new JSONObject(data);
                    WechatShareManager.ShareContentWebpage mShareContentWebpage =
                            wxManager.getShareContentWebpag(object.getString("title"),
                                    object.getString("content"), object.getString("url"), R.mipmap.shareicon);
                    wxManager.shareByWebchat(mShareContentWebpage, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Tool.ShowToast(WebviewActivity.this, getResources().getString(R.string.plaseinstallwx_text));
            }
        }

        @JavascriptInterface
        public void WX_Friends(final String imageUrl) {     //JS调用分享到朋友圈

            // Runs the install check and returnBitMap on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WechatShareManager wxManager = WechatShareManager.getInstance(WebviewActivity.this);
                    if (PayMethod.isWxAppInstalled(WebviewActivity.this)) {
                        wxManager.returnBitMap(imageUrl);
                    } else {
                        Tool.ShowToast(WebviewActivity.this, getResources().getString(R.string.plaseinstallwx_text));
                    }
                }
            });


        }

        @JavascriptInterface
        public void getVideoUrl(String url) {   //接受视频地址并播放
            // Forwards the URL to myhandler so the video views are touched only on the UI thread.
            // It is also stored in getUrl for onShowCustomView.
            Message message = new Message();
            message.what = 1;
            message.obj = url;
            getUrl = url;
            myhandler.sendMessage(message);
        }


        @JavascriptInterface
        public int getReportId() {     //安卓端通知H5要进入的报告id
            WebviewActivity.this.getIntent().getExtras().getInt("id", 0);
            Log.e("sdfsdf", WebviewActivity.this.getIntent().getExtras().getInt("id", 0) + "");
            return WebviewActivity.this.getIntent().getExtras().getInt("id", 0);
        }

        @JavascriptInterface
        public void TestActivtyColse(String type) {   //安卓能测试页面的状态
            // Parses the page's string into type. A non-numeric value throws
            // NumberFormatException.
            WebviewActivity.this.type = Integer.parseInt(type);
        }

        @JavascriptInterface
        public void GetSpuid(int spuid) {    //h5通知Android端Spuid
            WebviewActivity.this.NewSpuid = spuid;
        }

        @JavascriptInterface
        public void GetbuyType(int buyType) {   //H5通知Android端上个页面跳转过来是多少节还是多少段位
            // Defaults to 2 until the page calls this method. ToActivityUrl passes it with every
            // dialog.
            WebviewActivity.this.buyType = buyType;
        }

        @JavascriptInterface
        public void GetPackageId(int PackageId) { //h5通知Android端Packageid
            WebviewActivity.this.NewPackageId = PackageId;

        }

        @JavascriptInterface
        public int GetPictureBooksId() {  //安卓返回绘本id
            return WebviewActivity.this.getIntent().getExtras().getInt("id", 0);
        }

        @JavascriptInterface
        public void PictureBooksEnd(int Booksid) {   //打开绘本结束页
            // Opens the end screen for the picture book id supplied by the page.
            intent = new Intent(WebviewActivity.this, HuiBenEndActivity.class);
            intent.putExtra("id", Booksid);
            startActivity(intent);
        }

        @JavascriptInterface
        public void Goto_ClassIn() {  //进入ClassIn，或者去下载ClassIn
            // If the fixed package is installed, Tool opens it. Otherwise Tool opens the app
            // market listing for it.
            if (Tool.isApplicationAvilible(WebviewActivity.this, "cn.eeo.classin")) {
                Tool.launchAppDetail(WebviewActivity.this, "cn.eeo.classin", "cn.eeo.classin");
            } else {
                Tool.launchAppMarket(WebviewActivity.this, "cn.eeo.classin");
            }

        }

        @JavascriptInterface
        public void ToActivityUrl(String Type) {
            //h5通知Android端跳转，按上个界面选择的是段位还是节
            if ("5".equals(Type)) {
                Tool.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(Type), WebviewActivity.this.NewPackageId, WebviewActivity.this.buyType);
            }
            if ("6".equals(Type)) {
                Tool.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(Type), WebviewActivity.this.NewSpuid, WebviewActivity.this.buyType);
            }
            if ("3".equals(Type)) {   //前往账户体验界面
                intent = new Intent(WebviewActivity.this, AcountActivity.class);
                startActivity(intent);
            } else if ("2".equals(Type)) {   //前往段位
                Tool.Point(WebviewActivity.this, "Go_Infor129");
                Tool.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(Type), WebviewActivity.this.NewPackageId, WebviewActivity.this.buyType);
            } else if ("1".equals(Type)) {   //前往Lession界面
                Tool.FamilyLockshowDialog(WebviewActivity.this, Integer.parseInt(Type), WebviewActivity.this.getIntent().getExtras().getInt("id", 0), WebviewActivity.this.buyType);
                Tool.Point(WebviewActivity.this, "LessionTime_Buy");

            }

        }


    }

    /**
     * The RetrofitListener callbacks here do nothing.
     */
    @Override
    public void onSuccess(Object Tag) {

    }

    @Override
    public void onError(String msg) {

    }


    @Override
    public void closeRefresh() {

    }

    /**
     * Static entry point that closes the activity through AppManager.
     */
    public static void FinishView() {
        AppManager.getAppManager().finishActivity();
    }


    /**
     * The Handler is built while the activity is created, so it handles messages on the main
     * thread. Message 1 carries a video path, and its steps match onShowCustomView but play
     * message.obj. Other message codes are ignored. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    fullScreen();
                    mywebview.setVisibility(View.GONE);
                    videoback.setVisibility(View.VISIBLE);

                    viewtitle.setText(getTitleText());
                    flVideoContainer.setVideoPath(message.obj.toString());
                    MediaController controller = new MediaController(WebviewActivity.this);
                    flVideoContainer.setMediaController(controller);
                    flVideoContainer.requestFocus();
                    flVideoContainer.start();
                    break;
            }
            return false;
        }
    });

}
