/*
 * Banner image loader that creates rounded-corner image views and fills them with Glide, showing
 * the singleimage resource while each path loads; displayImage casts its view to ImageView, so it
 * expects views made by createImageView.
 */
package com.evnetro.project.Base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnetro.project.R;
import com.xw.banner.loader.ImageLoaderInterface;
import com.xw.banner.view.RoundAngleImageView;

public  class CustomRoundedImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        Glide.with(context).load(path).placeholder(R.mipmap.singleimage).into((ImageView) imageView);
    }
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView= new RoundAngleImageView(context);
        return imageView;
    }
}
