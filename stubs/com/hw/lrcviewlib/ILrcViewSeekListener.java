// Stand-in for LrcView's ILrcViewSeekListener (com.hw.lrcviewlib; not served by any registry here).
package com.hw.lrcviewlib;

public interface ILrcViewSeekListener {
    void onSeek(LrcRow currentRow, long time);
}
