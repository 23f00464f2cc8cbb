// Stand-in for Material's AppBarLayout: only the names that jetified SmartRefreshLayout (DesignUtil) links against; no screen has one.
package com.google.android.material.appbar;

public class AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
