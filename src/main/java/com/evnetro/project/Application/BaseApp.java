/*
 * Sets up process-wide services when the application starts: xUtils, the X5 web core (preloaded
 * here and fully initialized by a nested started service), WeChat API registration, Umeng
 * analytics and push, and finally the Zego live room SDK. The Zego instance is kept in a public
 * static field so other classes share one SDK object, and onTerminate tears it down. Push
 * notification clicks are routed to app screens by the message's extra value, using the same
 * intent field that onCreate uses to start the X5 service.
 */
package com.evnetro.project.Application;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.evnetro.project.Activity.ClassWebviewActivity;
import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Base.LongRunningService;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.xutils.x;

public class BaseApp extends Application {
    /**
     * Shared across the app; null until initZegoLiveRoom runs in onCreate, and onTerminate relies
     * on it being set.
     */
    public static ZegoLiveRoom zegoLiveRoom;
    private int mCount;
    /**
     * Reused: first holds the X5 service intent, then the notification click handler overwrites it
     * with each target screen.
     */
    private Intent intent;
    /**
     * Loaded from saved preferences only when a free-course push is clicked.
     */
    private UserSession userSession;
    private long appID ;
    private byte[] appSign;
    /**
     * Captured in onCreate so the anonymous SDK context can return it as the application context.
     */
    private Application zegoApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        appID = 0L; // placeholder: Zego app id
        appSign = new byte[32]; // placeholder: Zego app sign
        zegoApplication=this;
        MultiDex.install(this);
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
        //打开app初始化webcore代理
        preinitX5WebCore();
        // Started rather than bound, so the X5 environment initializes in
        // AdvanceLoadX5Service.onCreate without depending on any activity.
        intent = new Intent(this, AdvanceLoadX5Service.class);
        startService(intent);
        //appid
        IWXAPI mWxApi= WXAPIFactory.createWXAPI(this,null);
        // Registers this app with the WeChat API under Contants.APP_ID; the IWXAPI instance is not
        // kept afterwards.
        mWxApi.registerApp(Contants.APP_ID);
        //推送
        Push();
        //初始化即构直播
        initZegoLiveRoom();
    }
    //即构直播初始化
    private void initZegoLiveRoom(){
        // The SDK context is set before the ZegoLiveRoom constructor and initSDK below; every
        // callback except getAppContext returns null or 0.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public String getSoFullPath() {
                return null;
            }
            @Override
            public String getLogPath() {
                return null;
            }
            @Override
            public Application getAppContext() {
                return zegoApplication;
            }
            @Override
            public long getLogFileSize() {
                return 0;
            }
            @Override
            public IZegoLogHookCallback getLogHookCallback() {
                return null;
            }
            @Override
            public String getSubLogFolder() {
                return null;
            }
        });
        zegoLiveRoom = new ZegoLiveRoom();
        boolean TestEnv = true;
        ZegoLiveRoom.setTestEnv(TestEnv);
        // Initialization completes through the callback, which only logs the error code.
        zegoLiveRoom.initSDK(appID, appSign, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                Log.e("sdk",""+errorCode);
            }
        });
    }
    //推送
    public void Push() {
        // Configures Umeng with the app key and message secret before the push agent below is
        // obtained and registered.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);//支持多进程打点
        //注册推送服务，每次调用register方法都会回调该接口
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.evnetro.project");
        // On success the device token is saved to shared preferences under the key deviceToken;
        // the log line itself omits the token.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i("awcn.ByteArrayPool", "注册成功：deviceToken：-------->  ");
                SharedPreferencesUtil.putString(getApplicationContext(), "deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("awcn.ByteArrayPool", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        // Routes notification clicks: launchApp and openUrl log and defer to the default behavior,
        // while openActivity picks a screen from the message's extra map.
        UmengNotificationClickHandler ch = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.e("ccc", "aaa");
                super.launchApp(context, uMessage);
            }
            @Override
            public void openUrl(Context context, UMessage uMessage) {
                Log.e("ccc", "bbb");
                super.openUrl(context, uMessage);
            }
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Finishes every activity tracked by AppManager before choosing the target screen.
                AppManager.getAppManager().finishAllActivity();
                // Cleared so a leftover intent from onCreate or an earlier click is never started
                // when no extra value matches.
                intent = null;
                // The extra values are distinct, so at most one branch below sets the intent; each
                // MainActivity branch records its jump type in the static MainActivity.JUMPtype
                // rather than in an intent extra.
                if(uMessage.extra.get("extra").equals("push_12_09_course")){
                    intent = new Intent(context, MainActivity.class);
                    MainActivity.JUMPtype=4;
                }
                if(uMessage.extra.get("extra").equals("push_free_course")){
                    userSession= (UserSession) SharedPreferencesUtil.getBean(getApplicationContext(),"user");
                    // Users with an empty basicEnglish go to information entry with type 0; others
                    // go to MainActivity with jump type 4, as for push_12_09_course.
                    if(TextUtils.isEmpty(userSession.basicEnglish)){
                        intent = new Intent(context, EnterInformationActivity.class);
                        intent.putExtra("type",0);
                    }else {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        MainActivity.JUMPtype=4;
                    }
                }
                if(uMessage.extra.get("extra").equals("push_hour")){
                    intent = new Intent(context, MainActivity.class);
                    MainActivity.JUMPtype=3;
                }
                if(uMessage.extra.get("extra").equals("push_exp_notify") ||uMessage.extra.get("extra").equals("push_free_notify")
                        || uMessage.extra.get("extra").equals("push_to_notify")){
                    intent = new Intent(context, MainActivity.class);
                    // courseId arrives as a string and becomes an int extra named id, so courseId
                    // "42" gives id 42.
                    intent.putExtra("id",Integer.parseInt(uMessage.extra.get("courseId")));
                    MainActivity.JUMPtype=5;
                }
                if(uMessage.extra.get("extra").equals("push_report")){
                    intent = new Intent(context, MainActivity.class);
                    // Same pattern with makeId, using jump type 6.
                    intent.putExtra("id",Integer.parseInt(uMessage.extra.get("makeId")));
                    MainActivity.JUMPtype=6;
                }
                // No recognized extra value: fall back to the default launch behavior.
                if (intent == null) {
                    launchApp(context, uMessage);
                    return;
                }
                // NEW_TASK is needed because startActivity here runs on the Application context,
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                //自定义消息的点击统计
                Log.e("ccc", "ddd");
            }
        };
        mPushAgent.setNotificationClickHandler(ch);
        /**
         * 小米通道
         */
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        // Further vendor channels follow the Xiaomi one; Huawei and Vivo register with the
        // application alone, Oppo with a key and secret.
        HuaWeiRegister.register(this);
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET");
        VivoRegister.register(this);

    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Teardown order: stop publishing and leave the room, drop callbacks and the external
        // capture factory, release any screen capture projection, and only then uninitialize the
        // SDK.
        zegoLiveRoom.stopPublishing();
        zegoLiveRoom.logoutRoom();
        zegoLiveRoom.setZegoLivePublisherCallback(null);
        zegoLiveRoom.setZegoLivePlayerCallback(null);
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 0);
        if (ClassWebviewActivity.screenCaptureFactory != null) {
            ClassWebviewActivity.screenCaptureFactory.setMediaProjection(null);
        }
        zegoLiveRoom.unInitSDK();
        // Also stops the timer service, whose onDestroy cancels its countdown.
        stopService(new Intent(getApplicationContext(), LongRunningService.class));
    }
    /**
     * 加载内核
     */
    private void preinitX5WebCore() {
        // Pre-initializes the X5 core only when it is not yet initialized; the service started
        // right after this does the full environment setup.
        if (!QbSdk.isTbsCoreInited()) {
            // 初始化内核
            QbSdk.preInit(getApplicationContext(), null);

        }
    }
    /**
     * Started-only service whose one job is calling initX5Environment on creation; its callbacks
     * ignore the results and onBind returns null so it cannot be bound.
     */
    public static class AdvanceLoadX5Service extends Service {
        QbSdk.PreInitCallback cb= new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        @Override
        public void onCreate() {
            super.onCreate();
            initX5();
        }
        /**
         * 初始化X5环境
         */
        private void initX5() {
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
