/*
 * Fetches a game's detail by the intent's "id" extra and shows its name, plus an image loaded from
 * the description field. Tapping play opens a web view on the game's url. Results arrive through
 * the RetrofitListener callbacks, which fill gameDetailBean, and the play handler reads that
 * field. A static flag makes this screen close itself the next time it resumes.
 */
package com.evnetro.project.Activity.Center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.GameDetailBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView fanhui;
    private ImageView detail_image;
    private ImageView play;
    private TextView title;
    private Intent intent;
    private GameDetailBean gameDetailBean;
    /**
     * Checked and reset in onResume. When it is true there, AppManager's finishActivity is called
     * as soon as this screen returns to the foreground.
     */
    public static Boolean GameFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gamedetail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.play:
                // Taps made before a successful response with data arrives are ignored, so no web
                // view is opened without a url.
                if (gameDetailBean == null || !gameDetailBean.isSuccess() || gameDetailBean.getData() == null) break;
                intent = new Intent(GameDetailActivity.this, ClassWebviewActivity.class);
                intent.putExtra("url", gameDetailBean.getData().getUrl());
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GameFlag){
            GameFlag = false;
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);

        fanhui = findViewById(R.id.fanhui);
        detail_image = findViewById(R.id.detail_image);
        play = findViewById(R.id.play);
        title = findViewById(R.id.title);

        play.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        hideStatusBar();

        // The id defaults to 0 if absent. The response comes back through onSuccess or onError.
        NetWorkUtil.GetGameDetail(this, getIntent().getExtras().getInt("id", 0), this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof GameDetailBean) {
            gameDetailBean = (GameDetailBean) object;
            if (gameDetailBean.isSuccess()) {
                // Only a successful response updates the views. A failed one still replaces
                // gameDetailBean, so the guard in onClick keeps ignoring play taps.
                Glide.with(this).load(gameDetailBean.getData().getDescription()).centerInside().into(detail_image);
                title.setText(gameDetailBean.getData().getName());
            }
        }
    }

    @Override
    public void onError(String msg) {
        Tool.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }
}
