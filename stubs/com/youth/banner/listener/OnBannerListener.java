// Stand-in for youth banner 1.4.x OnBannerListener (com.youth.banner.listener; not served by any registry here).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
