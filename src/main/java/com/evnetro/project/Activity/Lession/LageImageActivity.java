/*
 * Displays one image full screen in a zoomable PhotoView, loading it with Glide from the address
 * passed in the "image" extra, and closes when the toolbar back button is tapped.
 */
package com.evnetro.project.Activity.Lession;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class LageImageActivity extends BaseActivity implements View.OnClickListener {
    private PhotoView photoView;
    private ImageView back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.looklageimage_text));
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        photoView = (PhotoView) findViewById(R.id.photoview);
        // getExtras() is used without a null check, so the activity must be started with extras; a
        // missing "image" key passes the default to Glide.
        Glide.with(this).load(getIntent().getExtras().getString("image", "")).into(photoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lageimage;
    }
}
