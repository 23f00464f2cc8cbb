/*
 * Hosts a web page in an X5 (smtt) WebView and links it to native screens, audio, video and
 * sharing through a JavaScript bridge registered as "AndroidObj". The launch intent supplies the
 * page url plus optional "title", "id" and "huibenid" extras, which bridge methods read back on
 * demand. Bridge calls arrive off the UI thread, so work that touches views goes through
 * runOnUiThread or the myhandler Handler, which either swaps the WebView for a full-screen video
 * player or runs JavaScript callbacks in the page. Values the page pushes (spuid, package id, buy
 * type) are kept in fields until ToActivityUrl opens a purchase dialog. onPause takes transient
 * audio focus, onResume gives it back, and onDestroy releases the player, the pending messages and
 * the WebView.
 */
package com.evnetro.project.Activity.WebViews;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ProgressBar;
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

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@EnableDragToClose
public class HorWebviewActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private WebView mywebview;
    private ImageView fanhui;
    private String url;
    /**
     * Written by onPageStarted on the UI thread and read by GetToken on the bridge thread, hence
     * volatile; null until the first page starts loading.
     */
    private volatile String currentUrl;
    /**
     * Lazily created by PlayAudio and set back to null once released, so each later play after a
     * completion starts with a fresh MediaPlayer.
     */
    private MediaPlayer mPlayer;
    private Intent intent;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    /**
     * type, NewSpuid, NewPackageId and buyType are filled in by bridge calls from the page; the
     * ids stay 0 and buyType stays 2 until the page sends other values.
     */
    private int type = 0, NewSpuid, NewPackageId, buyType = 2;
    private ProgressBar web_progress;
    private CustomerVideoView flVideoContainer;
    private RelativeLayout videoback;
    private LinearLayout videoback_L;
    /**
     * Last URL reported by getVideoUrl, played when the WebView asks to show a custom view; empty
     * until the page reports one.
     */
    private String getUrl = "";
    private TextView viewtitle;
    /**
     * Kept from onShowCustomView so the video back button can tell the WebView the custom view was
     * closed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_horwebview;
    }

    @Override
    protected void initEventAndData() {
        // Pauses the app's shared background music, if any, so it does not play over audio from
        // the page.
        if (MusicPlayService.player != null) MusicPlayService.player.pause();
        AppManager.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url", "");
        // On API 28 and above the smtt classes are told to use the system WebView instead of their
        // own kernel.
        if (Build.VERSION.SDK_INT >= 28) {
            QbSdk.forceSysWebView();
        }
        AppManager.getAppManager().addActivity(this);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        web_progress.setVisibility(View.VISIBLE);
        flVideoContainer = findViewById(R.id.videoview);
        videoback = findViewById(R.id.videoback);
        videoback_L = findViewById(R.id.videoback_L);
        viewtitle = findViewById(R.id.viewtitle);
        videoback_L.setOnClickListener(this);
        mywebview = (WebView) findViewById(R.id.my_webview);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        mywebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings settings = mywebview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        hideStatusBar();

        String ua = mywebview.getSettings().getUserAgentString();
        // The suffix lets the page recognise, from the user agent, that it is running inside this
        // app.
        ua = ua + "/YCandroid";//添加自定义UA
        mywebview.getSettings().setUserAgentString(ua);

        settings.setDomStorageEnabled(true);

        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        //支持 js
        settings.setJavaScriptEnabled(true);
        //支持自动加载图片
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片

        // This later call wins over the one above: network images stay blocked while the page
        // loads, and onPageFinished unblocks them so text and layout appear first.
        settings.setBlockNetworkImage(true);

        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowContentAccess(true);

        settings.setAllowFileAccess(true);

        // file: URLs may not read other files or other origins through scripts.
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // With a network the page is always fetched fresh; offline it falls back to whatever cache
        // exists.
        if (Apn.isNetworkAvailable(getApplicationContext())) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            }

        });
        // Grants page permission requests only when the requesting origin has the same host as the
        // launch url; below Lollipop the request is neither granted nor denied here.
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin();
                    if (origin != null && TextUtils.equals(origin.getHost(), Uri.parse(url).getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                jsResult.confirm();// 这里处理js中的alert(...)弹窗的按钮点击事件
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title")))
                    webView.getTitle();
            }

            // Instead of the page's own full-screen view, rotates the screen, hides the WebView
            // and plays getUrl in the native video view; the callback is kept so the back button
            // can close the page's view later.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                Log.i("ToVmp", "onShowCustomView");
                fullScreen();

                mywebview.setVisibility(View.GONE);
                videoback.setVisibility(View.VISIBLE);
                viewtitle.setText(getTitleText());

                flVideoContainer.setVideoPath(getUrl);

                MediaController mediaController = new MediaController(HorWebviewActivity.this);
                flVideoContainer.setMediaController(mediaController);    //设置video控制器

                flVideoContainer.requestFocus();        //让video获取焦点

                //开始播放视频
                flVideoContainer.start();
                HorWebviewActivity.this.customViewCallback = customViewCallback;
                super.onShowCustomView(view, customViewCallback);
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
                // Records every page the WebView starts, including redirects and links the user
                // follows, so GetToken can check which host is asking.
                currentUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load instead of continuing past it.
                sslErrorHandler.cancel();
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                // When the launch intent has no title, the activity title follows the loaded
                // page's title.
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title")))
                    setTitle(webView.getTitle());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                web_progress.setVisibility(View.GONE);
                // Ends the image blocking set during setup and turns automatic image loading on if
                // it was off (pre-KitKat), so images load only after the page is finished.
                view.getSettings().setBlockNetworkImage(false);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                if (TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
                    view.getTitle();
                    setTitle(view.getTitle());
                }
            }
        });
        // The page reaches the methods of AndroidtoJs as window.AndroidObj.
        mywebview.addJavascriptInterface(new AndroidtoJs(), "AndroidObj");
        mywebview.loadUrl(url);

        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Toggles between landscape and portrait: a portrait screen is turned landscape, any other
     * turned portrait. Opening a video calls it once and the video back button calls it again, so
     * portrait goes to landscape and back.
     */
    private void fullScreen() {
        //获取当前屏幕的方向
        int screenOrientation = getResources().getConfiguration().orientation;

        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 设置屏幕横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    public void onSuccess(Object o) {

    }


    @Override
    public void onError(String msg) {

    }


    @Override
    public void closeRefresh() {

    }

    /**
     * Methods callable from page JavaScript; they run on a WebView bridge thread, not the UI
     * thread.
     */
    public class AndroidtoJs {

        @JavascriptInterface
        public String GetToken() {
            // Returns an empty string unless the current page has the same host as the launch url;
            // otherwise returns the stored session's token and user id as JSON from H5JsBean.
            if (currentUrl == null || !TextUtils.equals(Uri.parse(currentUrl).getHost(), Uri.parse(url).getHost())) {
                return "";
            }
            UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(HorWebviewActivity.this, "user");
            H5JsBean h5JsBean = new H5JsBean();
            h5JsBean.setToken(userSession.token);
            h5JsBean.setUserId(userSession.userid);
            Gson gson = new Gson();
            return gson.toJson(h5JsBean, H5JsBean.class);
        }

        @JavascriptInterface
        public void TokenExpired() {
            // Opens the login screen and sets the "web" preference to 3, which onResume reads on
            // return to reload the page and reset the flag to 0.
            intent = new Intent(HorWebviewActivity.this, LoginActivity.class);
            intent.putExtra("type", 0);
            SharedPreferencesUtil.putInt(HorWebviewActivity.this, "web", 3);
            startActivity(intent);
            // The toast is posted to the UI thread because this method runs on the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tool.ShowToast(HorWebviewActivity.this, getResources().getString(R.string.account_otherlogin_text));
                }
            });
        }

        @JavascriptInterface
        public int jsGetSpuid() {
            // Returns the launch intent's "id" extra, or 0 when absent.
            return getIntent().getExtras().getInt("id", 0);
        }

        @JavascriptInterface
        public void PlayAudio(final String mp3Url, final String fuction) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer == null) {
                        mPlayer = new MediaPlayer();
                    } else if (mPlayer.isPlaying()) mPlayer.stop();
                    try {
                        mPlayer.reset();
                        mPlayer.setDataSource(mp3Url);
                        // Preparation is asynchronous; playback begins in onPrepared, not here.
                        mPlayer.prepareAsync();
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });

                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // The player is released and cleared on completion, so the next
                                // PlayAudio builds a new one.
                                if (mPlayer != null) mPlayer.release();
                                if (mPlayer != null) mPlayer = null;
                                // fuction is pasted in as a JavaScript expression: for "onDone"
                                // the page runs var callback = onDone; callback(''). Message 2
                                // makes myhandler load this javascript: URL on the UI thread.
                                String causeCallback = "javascript:(function() { var callback = " + fuction + ";callback('');})()";//调用页面方法
                                Message myobj = new Message();
                                myobj.what = 2;
                                myobj.obj = causeCallback;
                                myhandler.sendMessage(myobj);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("PlayAudio", "setDataSource failed", e);
                        String causeCallback = "javascript:(function() { var callback = " + fuction + ";callback('');})()";//调用页面方法
                        Message myobj = new Message();
                        myobj.what = 2;
                        myobj.obj = causeCallback;
                        myhandler.sendMessage(myobj);
                    }
                }
            });
        }

        @JavascriptInterface
        public void WX_Talk(String obj) {
            WechatShareManager mShareManager = WechatShareManager.getInstance(HorWebviewActivity.this);
            if (PayMethod.isWxAppInstalled(HorWebviewActivity.this)) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String title = jsonObject.getString("title");
                    String description = jsonObject.getString("content");
                    String url = jsonObject.getString("url");
                    WechatShareManager.ShareContentWebpage content = mShareManager.getShareContentWebpag(title, description, url, R.mipmap.shareicon);
                    mShareManager.shareByWebchat(content, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Shown when PayMethod reports that the sharing app is not installed.
                Tool.ShowToast(HorWebviewActivity.this, getResources().getString(R.string.plaseinstallwx_text));
            }
        }

        @JavascriptInterface
        public void WX_Friends(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WechatShareManager mShareManager = WechatShareManager.getInstance(HorWebviewActivity.this);
                    if (PayMethod.isWxAppInstalled(HorWebviewActivity.this)) {
                        // The raw data string goes straight to returnBitMap on the UI thread.
                        mShareManager.returnBitMap(data);
                    } else {
                        Tool.ShowToast(HorWebviewActivity.this, getResources().getString(R.string.plaseinstallwx_text));
                    }
                }
            });

        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            Message Ysmg = new Message();
            Ysmg.what = 1;
            Ysmg.obj = url;
            getUrl = url;
            myhandler.sendMessage(Ysmg);
        }

        @JavascriptInterface
        public int getReportId() {
            int ReportId = getIntent().getExtras().getInt("id", 0);
            // Returns the same "id" extra as jsGetSpuid, 0 when absent.
            Log.e("sdfsdf", ReportId + "");
            return ReportId;
        }

        @JavascriptInterface
        public void TestActivtyColse(String status_code) {
            // Integer.parseInt throws NumberFormatException for a non-numeric status_code, and
            // type then keeps its old value.
            type = Integer.parseInt(status_code);
        }

        @JavascriptInterface
        public void GetSpuid(int Spuid) {
            NewSpuid = Spuid;
        }

        @JavascriptInterface
        public void GetbuyType(int buy) {
            buyType = buy;
        }

        @JavascriptInterface
        public void GetPackageId(int mPackageId) {
            NewPackageId = mPackageId;
        }

        /**
         * Returns the "huibenid" extra, 0 when absent.
         */
        @JavascriptInterface
        public int GetPictureBooksId() {
            return getIntent().getExtras().getInt("huibenid", 0);
        }

        @JavascriptInterface
        public void PictureBooksEnd() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null) mPlayer.release();
                    if (mPlayer != null) mPlayer = null;
                }
            });
            intent = new Intent(HorWebviewActivity.this, HuiBenEndActivity.class);
            intent.putExtra("id", getIntent().getExtras().getInt("huibenid", 0));
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }

        @JavascriptInterface
        public void Goto_ClassIn() {
            // Launches the named package when it is installed; otherwise opens its app market
            // page.
            if (Tool.isApplicationAvilible(HorWebviewActivity.this, "cn.eeo.classin")) {
                Tool.launchAppDetail(HorWebviewActivity.this, "cn.eeo.classin", "cn.eeo.classin");
            } else {
                Tool.launchAppMarket(HorWebviewActivity.this, "cn.eeo.classin");
            }
        }

        @JavascriptInterface
        public void ToActivityUrl(String type1) {
            if ("5".equals(type1)) {
                Tool.FamilyLockshowDialog(HorWebviewActivity.this, Integer.parseInt(type1), NewPackageId, buyType);
            }
            if ("6".equals(type1)) {
                Tool.FamilyLockshowDialog(HorWebviewActivity.this, Integer.parseInt(type1), NewSpuid, buyType);
            }
            if ("3".equals(type1)) {
                intent = new Intent(HorWebviewActivity.this, AcountActivity.class);
                startActivity(intent);
            } else if ("2".equals(type1)) {
                Tool.Point(HorWebviewActivity.this, "Go_Infor129");
                //跳转到支付界面
                Tool.FamilyLockshowDialog(HorWebviewActivity.this, Integer.parseInt(type1), NewPackageId, buyType);
            } else if ("1".equals(type1)) {
                //跳转到支付界面
                Tool.FamilyLockshowDialog(HorWebviewActivity.this, Integer.parseInt(type1), getIntent().getExtras().getInt("id", 0), buyType);
                Tool.Point(HorWebviewActivity.this, "LessionTime_Buy");
            }
        }
    }

    /**
     * Created on the activity's thread, so its messages run on the UI thread; bridge methods use
     * it to reach views safely. Message 1 shows the native video player for msg.obj, and message 2
     * loads msg.obj, a javascript: URL, into the WebView.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Same switch as onShowCustomView, but plays the URL carried in the message
                    // instead of the stored field.
                    fullScreen();

                    mywebview.setVisibility(View.GONE);
                    videoback.setVisibility(View.VISIBLE);
                    viewtitle.setText(getTitleText());

                    flVideoContainer.setVideoPath(msg.obj.toString());

                    MediaController mediaController = new MediaController(HorWebviewActivity.this);
                    flVideoContainer.setMediaController(mediaController);    //设置video控制器

                    flVideoContainer.requestFocus();        //让video获取焦点

                    //开始播放视频
                    flVideoContainer.start();

                    break;
                case 2:
                    mywebview.loadUrl(msg.obj.toString());
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();

        mywebview.onResume();
        // Gives back the transient audio focus taken in onPause; on the first resume audioManager
        // is still null and this is skipped.
        if (audioManager != null) {  // 暂停音乐后通知获取焦点，好继续播放音乐
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // A value of 3 means TokenExpired sent the user to log in, so the page reloads once to
        // pick up the new token.
        int state = SharedPreferencesUtil.getInt(HorWebviewActivity.this, "web", 0);
        if (state == 3) {
            mywebview.reload();
            SharedPreferencesUtil.putInt(HorWebviewActivity.this, "web", 0);
        }
        // Any non-zero share result is cleared so it is handled only once; only a result of 1 is
        // passed to the page's WX_Friends_Status function.
        if (Contants.result != 0) {
            if (Contants.result == 1) {
                String causeCallback = "javascript:WX_Friends_Status(" + Contants.result + ")";//调用页面方法
                mywebview.loadUrl(causeCallback);
            }
            Contants.result = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests transient audio focus whenever the activity goes to the background; the
        // listener ignores focus changes, and onResume or onDestroy abandon the focus again.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // 调用requestAudioFocus方法申请暂时获得焦点，音乐播放器可以申请获得焦点，而拿到焦点的app可以处理按键等事件
        listener = new AudioManager.OnAudioFocusChangeListener() {
            // 焦点改变的监听
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    //返回键支持
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity; it does not step back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Audio focus is abandoned before super.onDestroy, the same as on resume.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onDestroy();
        if (mPlayer != null) mPlayer.release();
        if (mPlayer != null) mPlayer = null;
        // Drops queued video and JavaScript messages, which would otherwise reach mywebview after
        // destroyWebView sets it to null.
        myhandler.removeCallbacksAndMessages(null);
        destroyWebView();
    }

    /**
     * 释放WebView
     */
    public void destroyWebView() {
        // Loads a blank page and clears history and cache before destroying; setting the field to
        // null makes later calls no-ops.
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
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fanhui:
                // The back arrow stops any bridge audio before finishing through AppManager.
                if (mPlayer != null) mPlayer.release();
                if (mPlayer != null) mPlayer = null;
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.videoback_L: {

                // Tells the WebView its custom view is gone, flips the orientation back, pauses
                // the native video and drops its controller before showing the page again.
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
    }

    /**
     * Static entry point that delegates to AppManager's no-argument finishActivity, as the back
     * arrow does.
     */
    public static void FinishView() {
        AppManager.getAppManager().finishActivity();
    }
}
