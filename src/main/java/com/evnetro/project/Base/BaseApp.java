/*
 * Holds the WebView, analytics and push setup back until the user has agreed. onCreate runs a
 * startup check, registers lifecycle callbacks and starts helper libraries, then calls init only
 * when the stored "agreement" flag is true. init prepares the WebView and X5 environment, stores
 * the push flag and then initializes analytics and push, on a background thread when in the main
 * process. Push registers the device, saves its token and turns notification taps into a
 * MainActivity launch with a jump code in Contants.JUMPtype. onConfigurationChanged gives a second
 * way into init when a saved token exists.
 */
package com.evnetro.project.Base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.evnetro.project.Controls.MyLifecycleHandler;
import com.evnetro.project.MainActivity;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.youngfeng.snake.Snake;

import java.util.HashMap;

import org.xutils.x;

public class BaseApp extends Application implements RetrofitListener {
    private Intent intent;
    /**
     * Both static flags start true and are cleared by init: webviewinit at its start, sdkinit
     * after the X5 pre-init and just before Push.
     */
    static public boolean sdkinit = true;
    /**
     * Set by init; onConfigurationChanged checks it so init is not repeated there.
     */
    private boolean initSetting = false;
    public static boolean webviewinit = true;
    /**
     * Process name compared in initWebView; any other process gets its own WebView data directory
     * suffix.
     */
    private final String PROCESS = "com.evnetro.project";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so secondary dex files can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        // A non-empty saved token counts as prior consent: the agreement flag is written so later
        // launches run init from onCreate.
        if (!"".equals(SharedPreferencesUtil.getString(this, "save_token", ""))) {

            if (!initSetting) {
                SharedPreferencesUtil.putBoolean(getApplicationContext(), "agreement", true);
                init();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public void init() {
        initSetting = true;
        webviewinit = false;
        initWebView();
        //      开启消息推送
        SharedPreferencesUtil.putBoolean(getApplicationContext(), "push", true);
        // In the main process the X5 pre-init and Push run on a new thread; other processes run
        // them inline on the caller's thread.
        if (UMUtils.isMainProgress(this)) {  //判断是否是友盟的主进程
            new Thread(new Runnable() {

                @Override
                public void run() {
                    preinitX5WebCore();

                    sdkinit = false;
                    Push();
                }
            }).start();

        } else {
            preinitX5WebCore();
            sdkinit = false;
            Push();
        }
    }

    public String getString(String cs, String elseString) {
        // For example, getString(null, "classweb") and getString("", "classweb") both return
        // "classweb".
        return TextUtils.isEmpty(cs) ? elseString : cs;  //TextUtils里面已经将null处理了。
    }

    public void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Since API 28 processes cannot share a WebView data directory, so each non-main
            // process uses its own name as the suffix.
            String processName = getProcessName();
            if (!PROCESS.equals(processName)) {
                WebView.setDataDirectorySuffix(getString(processName, "classweb"));
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            // Forces the system WebView engine instead of the X5 core on API 28 and above.
            QbSdk.forceSysWebView();//强制使用系统内核
        }
        // Pre-init runs off the calling thread; preinitX5WebCore skips it once the core reports
        // itself initialized.
        new Thread(new Runnable() {
            @Override
            public void run() {
                preinitX5WebCore();

            }
        }).start();
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            //x5内核初始化开始后就会调用
            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback's methods are empty, so neither a successful load nor a fallback is acted
        // on.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void preinitX5WebCore() {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    public void Push() {

        //在此处调用基础组件包提供的初始化函数
        //参数一：当前上下文context；
        //参数二：应用申请的Appkey（需替换）；
        //参数三：渠道名称；
        //参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机；
        //参数五：Push推送业务的secret 填充Umeng Message Secret对应信息（需替换）
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //开启SDK日志
        UMConfigure.setLogEnabled(true);
        //设置页面统计方式

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);//手动采集方式
        //设置U-App主进程定义
        UMConfigure.setProcessEvent(true);//支持多进程
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.evnetro.project");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAg, "注册成功：deviceToken：-------->  " + deviceToken);
                // The token is kept in preferences under "deviceToken"; a failed registration is
                // only logged.
                SharedPreferencesUtil.putString(getApplicationContext(), "deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAg, "注册失败：-------->  " +
                        "s:" + s +
                        ",s1:" + s1);
            }

        });

        // Only openActivity has a body; the other overrides are empty, so those actions do nothing
        // here.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {

            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {

            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Existing activities are finished through AppManager first, then MainActivity is
                // started.
                AppManager.getAppManager().finishAllActivity();
                intent = new Intent(context, MainActivity.class);
                // Assumes every tapped message has an "extra" entry. The checks are independent,
                // but their keys differ, so at most one matches; if none does, MainActivity opens
                // with JUMPtype unchanged. For example "push_hour" sets 3, while "push_report"
                // sets 6 and passes makeId as "id".
                if (uMessage.extra.get("extra").equals("push_12_09_course")) {
                    intent = new Intent(context, MainActivity.class);
                    Contants.JUMPtype = 4;
                }
                if (uMessage.extra.get("extra").equals("push_free_course")) {
                    UserSession user = (UserSession) SharedPreferencesUtil.getBean(getApplicationContext(), "user");
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    Contants.JUMPtype = 4;
                }

                if (uMessage.extra.get("extra").equals("push_hour")) {
                    intent = new Intent(context, MainActivity.class);
                    Contants.JUMPtype = 3;
                }

                if (uMessage.extra.get("extra").equals("push_exp_notify")
                        || uMessage.extra.get("extra").equals("push_free_notify")
                        || uMessage.extra.get("extra").equals("push_to_notify")) {
                    intent = new Intent(context, MainActivity.class);
                    // Integer.parseInt throws NumberFormatException when courseId is missing or
                    // not a whole number, and then no activity is started.
                    intent.putExtra("id", Integer.parseInt(uMessage.extra.get("courseId")));
                    Contants.JUMPtype = 5;
                }

                if (uMessage.extra.get("extra").equals("push_report")) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("id", Integer.parseInt(uMessage.extra.get("makeId")));
                    Contants.JUMPtype = 6;
                }
                // Required because startActivity is called on the Application, not on an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

            }

        });


    }

    /**
     * Log tag for the push registration callbacks.
     */
    final private static String TAg = "awcn.ByteArrayPool";

    @Override
    public void onCreate() {
        // If the check fails, the process exits before super.onCreate or any other setup.
        if (!Tool.singCheck(this)) {
            System.exit(0);
        }
        super.onCreate();

        //注册 ActivityLifecycleCallbacks
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        //做一些操作之前，先初始化
        Snake.init(this);
        MultiDex.install(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
//        用户同意协议后才进行初始化
        if (SharedPreferencesUtil.getBoolean(this, "agreement", false)) {
            // Without stored consent, init runs only once onConfigurationChanged finds a saved
            // token.
            init();
        }
    }

    /**
     * The RetrofitListener callbacks are empty, so any result delivered here is ignored.
     */
    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(String errMsg) {

    }


    @Override
    public void closeRefresh() {

    }

}
