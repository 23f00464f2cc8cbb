// Stand-in for youth banner 1.4.x ImageLoaderInterface (com.youth.banner.loader; not served by any registry here).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
