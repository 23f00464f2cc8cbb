/*
 * Abstract base for the app's activities. onCreate sets the status bar, inflates the layout from
 * getLayoutId or, when that returns zero or less, from the @BindLayout annotation, and builds one
 * reusable centred toast. It then binds views with ButterKnife and finally calls the subclass hook
 * initEventAndData. The toolbar helpers look up the title and right-button views by id on each
 * call, and clicks on the right button reach the overridable onRightClick. onDestroy releases the
 * ButterKnife binding.
 */
package com.evnetro.project.Base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evnetro.project.R;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {
    private Context mContext;
    protected Unbinder mBind;
    /**
     * Picks in setStatusBar between the given colour (true) and a transparent bar (false); with
     * the default false, the gray passed by onCreate is not applied.
     */
    protected boolean useThemestatusBarColor = false;
    /**
     * When true on API 23 and above, setStatusBar ends by requesting dark status-bar icons,
     * replacing the visibility flags it set earlier.
     */
    protected boolean useStatusBarColor = true;
    private Toast toast;
    private TextView mToastTextView;
    private TextView tv_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBar(R.color.gray);//6.0以上时传入状态栏背景颜色
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getLayoutId is tried first; a subclass returning 0 or less must carry @BindLayout.
        setContentView(getLayoutId() > 0 ? getLayoutId() : getBindLayoutId());
        mContext = getApplicationContext();
        // Built once from the application context and reused by showToast, so each message only
        // changes the text of this same toast.
        toast = new Toast(mContext);
        View toastRoot = View.inflate(mContext, R.layout.toast, null);
        mToastTextView = toastRoot.findViewById(R.id.text);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        // Binding comes after setContentView so ButterKnife can find the views, and before
        // initEventAndData so subclasses can use bound fields there.
        mBind = ButterKnife.bind(this);
        initEventAndData();
    }


    protected void setTitle(String title) {
        // tv_toolbar_title is assigned only here, so getTitleText needs setTitle to have run
        // first.
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(title);
    }

    protected String getTitleText() {
        return tv_toolbar_title.getText().toString();
    }

    /**
     * 获取全局上下文
     */
    public Context getAntContext() {
        return mContext;
    }

    public void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    protected void setRightTitle(String title) {
        TextView rightTitle =  findViewById(R.id.btn_toolbar_right);
        rightTitle.setText(title);
        rightTitle.setVisibility(View.VISIBLE);
    }

    protected void setRightTitleColor(@ColorRes int color) {
        TextView rightTitle = findViewById(R.id.btn_toolbar_right);
        rightTitle.setTextColor(getResources().getColor(color));
    }

    @OnClick(R.id.btn_toolbar_right)
    void right() {
        onRightClick();
    }

    protected void onRightClick() {
    }

    protected abstract void initEventAndData();


    public int getBindLayoutId() {
        BindLayout annotation = getClass().getAnnotation(BindLayout.class);
        return annotation.value();
    }

    protected abstract int getLayoutId();

    /**
     * 窗体注销要注意解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBind is null only if onCreate did not reach the bind call.
        if (mBind != null) {
            mBind.unbind();
        }
    }


    //设置状态栏颜色
    public void setStatusBar(@ColorRes int statusId) {
        if (Build.VERSION.SDK_INT >= 21) {
            //设置状态栏透明
            View decorView = getWindow().getDecorView();
            // Lets content draw under the status bar while keeping layout insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //根据上面设置是否对状态栏单独设置颜色
            if (useThemestatusBarColor) {
                if (statusId == 0) {
                    getWindow().setStatusBarColor(0);
                } else {
                    getWindow().setStatusBarColor(getResources().getColor(statusId));//设置状态栏背景色

                }
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏背景色
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (useStatusBarColor) {
                // This replaces the flags set above, dropping LAYOUT_STABLE but keeping the
                // full-screen layout.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public void showToast(String text) {
        mToastTextView.setText(text);
        toast.show();
    }
}
