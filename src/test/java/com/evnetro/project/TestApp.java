package com.evnetro.project;

import androidx.multidex.MultiDex;

import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.Controls.MyLifecycleHandler;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.youngfeng.snake.Snake;

import org.xutils.x;

import java.io.IOException;

import server.StubServer;

/**
 * The app as tests run it: Robolectric gives the app no signing certificate, so BaseApp.onCreate's signature check
 * (Tool.singCheck) refuses and exits. Tests begin behind the check: this does what BaseApp.onCreate does after it.
 * The stand-in backend (stubs/server) runs in-process on a free port, and Tools/Contants is pointed at it.
 */
public class TestApp extends BaseApp {
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.baseUrl", SERVER.baseUrl());
    }

    @Override
    public void onCreate() {
        SERVER.reset();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        Snake.init(this);
        MultiDex.install(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
        if (SharedPreferencesUtil.getBoolean(this, "agreement", false)) {
            init();
        }
    }
}
