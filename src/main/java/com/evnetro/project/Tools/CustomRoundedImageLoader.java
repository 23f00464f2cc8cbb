/*
 * Loads banner images with Glide into plain ImageViews made by createImageView, showing the
 * singleimage mipmap until each image arrives; no rounding or other transformation is applied.
 */
package com.evnetro.project.Tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evnetro.project.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class CustomRoundedImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // 这里是用的glide加载方式 合理利用Glide自身的缓存机制
        RequestBuilder options = Glide.with(context).load(path)
                .placeholder(R.mipmap.singleimage)
                ;
        // The cast relies on the view coming from createImageView below.
        options.into((ImageView) imageView);

    }

    @Override
    public ImageView createImageView(Context context) {

        return new ImageView(context);
    }

}
