/*
 * Shows one image in a zoomable PhotoView, loaded by Glide from the address in the "image" extra;
 * the back button closes the screen.
 */
package com.evnetro.project.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.github.chrisbanes.photoview.PhotoView;

public class LageImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lageimage;
    }

    @Override
    public void onClick(View view) {

        // Only back is given this listener, so its id is the only one handled.
        switch (view.getId()){

            case R.id.back:

                finish();

                break;

        }

    }

    @Override
    protected void initEventAndData() {

        AppManager.getAppManager().addActivity(this);

        title = findViewById(R.id.title);
        title.setText("查看大图");

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        photoView = findViewById(R.id.photoview);

        // The "image" extra defaults to an empty string when absent.
        Glide.with(this).load(getIntent().getExtras().getString("image", "")).into(photoView);


    }
}
