package com.evnetro.project;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the job tests share: waiting for the stand-in server's replies, a signed-in session, and reading screens. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper (where xUtils delivers replies) until the condition holds, or fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The network reply of one NetWorkUtil call, as its listener receives it. */
    public static <T> T reply(java.util.function.Consumer<RetrofitListener<T>> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new RetrofitListener<T>() {
            public void onSuccess(T bean) {
                got.set(bean);
            }

            public void onError(String msg) {
                got.set(new AssertionError(msg));
            }

            public void closeRefresh() {
            }
        });
        await(() -> got.get() != null);
        if (got.get() instanceof AssertionError) {
            throw (AssertionError) got.get();
        }
        @SuppressWarnings("unchecked") T bean = (T) got.get();
        return bean;
    }

    /** Signs in with the phone's SMS code through the app's own calls and stores the session as CodeLoginActivity does. */
    public static UserSession signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        AppRun.<UpdatePasswordBean>reply(l -> NetWorkUtil.SendCode(context, phone, 1, l));
        String code = TestApp.SERVER.smsCode(phone);
        assertNotNull(code);
        LoginSuccessBean bean = AppRun.<LoginSuccessBean>reply(l -> NetWorkUtil.CodeLogin(context, phone, code, l));
        UserSession user = new UserSession(bean.getData().getInfo());
        user.phone = phone;
        SharedPreferencesUtil.putBean(context, "user", user);
        SharedPreferencesUtil.putString(context, "save_token", user.token);
        return user;
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also when it is Tool.ShowToast's own view; null when none was shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView(), R.id.text);
    }

    /** The laid-out row view at an adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen of that class that anything starts (others started before it are passed over), waiting for network replies. */
    public static Intent started(Class<?> cls) {
        AtomicReference<Intent> got = new AtomicReference<>();
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    got.set(i);
                    return true;
                }
            }
            return false;
        });
        return got.get();
    }

    /** Builds and shows the screen of that class that was started, with the intent it was started with; what it starts as it opens is passed over. */
    public static <T extends Activity> T open(Class<T> cls) {
        T screen = Robolectric.buildActivity(cls, started(cls)).setup().get();
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        return screen;
    }

    /** The platform WebView that a web screen puts in its my_webview container. */
    public static android.webkit.WebView web(Activity screen) {
        return (android.webkit.WebView) ((ViewGroup) screen.findViewById(R.id.my_webview)).getChildAt(0);
    }

    /** The page's start, which a WebView reports before the page's scripts run and Robolectric's WebView leaves out. */
    public static void pageStarted(Activity screen) {
        android.webkit.WebView view = web(screen);
        shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
    }

    /** WeChat's reply, sent through the opensdk's channel as WeChat sends it; returns the intent that starts the app's entry activity. */
    public static Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + Contants.APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return started(entry);
    }

    /** A screen's private field, for replies that change nothing on screen. */
    public static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
