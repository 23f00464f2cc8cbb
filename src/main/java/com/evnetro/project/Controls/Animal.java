/*
 * Builds and starts a one-shot frame animation on an ImageView from seven mipmap images chosen by
 * a flag. The animation is kept in a static field, so each call replaces the previous one.
 */
package com.evnetro.project.Controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/*home 打开动画*/
public class Animal {
    /**
     * Shared across callers and replaced on each call to Home_Check_StartAnimal.
     */
    public static MyFrameAnimation HomeOpenanimation;
    public static void Home_Check_StartAnimal(Context context, ImageView imageView, int flag) {
        HomeOpenanimation = new MyFrameAnimation();
        HomeOpenanimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }


        });
        String name = "";
        // Loads frames 1 through 7 at 50 ms each, about 350 ms in total. Only flags 0, 1 and 2
        // select a name prefix.
        for (int i = 1; i < 8; i++) {
            if (flag == 0) {
                name = "homebecome" + i;
            } else if (flag == 1) {
                name = "classbecome" + i;
            } else if (flag == 2) {
                name = "centerbecome" + i;
            }
            // Resolves the image by name at run time in the mipmap type of the com.evnetro.project
            // package.
            int id = context.getResources().getIdentifier(name, "mipmap", "com.evnetro.project");
            Drawable drawable = context.getResources().getDrawable(id);
            HomeOpenanimation.addFrame(drawable, 50);
        }
        // 设置是否执行一次，还是执行多次； 默认false,多次执行；
        HomeOpenanimation.setOneShot(true);
        imageView.setImageDrawable(HomeOpenanimation);
        HomeOpenanimation.start();

    }
}
