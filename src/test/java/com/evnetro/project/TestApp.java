package com.evnetro.project;

import androidx.multidex.MultiDex;

import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.Controls.MyLifecycleHandler;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.youngfeng.snake.Snake;

import org.xutils.x;

/**
 * The app as tests run it: Robolectric gives the app no signing certificate, so BaseApp.onCreate's signature check
 * (Tool.singCheck) refuses and exits. Tests begin behind the check: this does what BaseApp.onCreate does after it.
 */
public class TestApp extends BaseApp {
    @Override
    public void onCreate() {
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
