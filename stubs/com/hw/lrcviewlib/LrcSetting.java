// Stand-in for LrcView's settings object (com.hw.lrcviewlib; not served by any registry here): colours and sizes (px) that LrcView draws with.
package com.hw.lrcviewlib;

public class LrcSetting {
    int timeTextSize = 30, timeTextColor = 0xFFFFFFFF;
    int selectLineColor = 0xFFFFFFFF, selectLineTextSize = 1;
    int heightRowColor = 0xFFFFFFFF, heightLightRowTextSize = 48;
    int normalRowColor = 0x99FFFFFF, normalRowTextSize = 40;
    int messagePaintTextSize = 40, messageColor = 0xFFFFFFFF;
    int trySelectRowTextSize = 48, trySelectRowColor = 0xFFFFFFFF;

    public LrcSetting setTimeTextSize(int size) { timeTextSize = size; return this; }

    public LrcSetting setTimeTextColor(int color) { timeTextColor = color; return this; }

    public LrcSetting setSelectLineColor(int color) { selectLineColor = color; return this; }

    /** Thickness of the line drawn across the middle while the lyrics are dragged. */
    public LrcSetting setSelectLineTextSize(int size) { selectLineTextSize = size; return this; }

    public LrcSetting setHeightRowColor(int color) { heightRowColor = color; return this; }

    public LrcSetting setNormalRowColor(int color) { normalRowColor = color; return this; }

    public LrcSetting setNormalRowTextSize(int size) { normalRowTextSize = size; return this; }

    public LrcSetting setHeightLightRowTextSize(int size) { heightLightRowTextSize = size; return this; }

    public LrcSetting setMessagePaintTextSize(int size) { messagePaintTextSize = size; return this; }

    public LrcSetting setMessageColor(int color) { messageColor = color; return this; }

    public LrcSetting setTrySelectRowTextSize(int size) { trySelectRowTextSize = size; return this; }

    public LrcSetting setTrySelectRowColor(int color) { trySelectRowColor = color; return this; }
}
