// Stand-in for youth banner 1.4.x BannerConfig (com.youth.banner; not served by any registry here).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
