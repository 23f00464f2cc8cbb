// Stand-in for Tencent X5's WebSettings (the X5 engine can't be had here): hands each setting to the platform WebView's settings.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    /**
     * Only ON exists here, and valueOf works because the name matches the platform's constant;
     * X5's PluginState, like the platform's, also offers ON_DEMAND and OFF.
     */
    public enum PluginState { ON }

    /**
     * Only HIGH exists here, unlike X5 and the platform, which also have NORMAL and LOW.
     */
    public enum RenderPriority { HIGH }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setPluginState(PluginState state) {
        settings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setRenderPriority(RenderPriority priority) {
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) { settings.setMediaPlaybackRequiresUserGesture(require); }

    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }

    public void setDomStorageEnabled(boolean flag) { settings.setDomStorageEnabled(flag); }

    public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }

    public void setBlockNetworkImage(boolean flag) { settings.setBlockNetworkImage(flag); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public void setLoadsImagesAutomatically(boolean flag) { settings.setLoadsImagesAutomatically(flag); }

    public boolean getLoadsImagesAutomatically() { return settings.getLoadsImagesAutomatically(); }

    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }

    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }

    public void setDefaultTextEncodingName(String encoding) { settings.setDefaultTextEncodingName(encoding); }

    public void setAllowContentAccess(boolean allow) { settings.setAllowContentAccess(allow); }

    public void setAllowFileAccess(boolean allow) { settings.setAllowFileAccess(allow); }

    public void setAllowFileAccessFromFileURLs(boolean flag) { settings.setAllowFileAccessFromFileURLs(flag); }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) { settings.setAllowUniversalAccessFromFileURLs(flag); }

    public void setSupportZoom(boolean support) { settings.setSupportZoom(support); }

    public void setCacheMode(int mode) { settings.setCacheMode(mode); }

    public String getUserAgentString() { return settings.getUserAgentString(); }

    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
}
