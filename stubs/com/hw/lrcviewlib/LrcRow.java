// Stand-in for LrcView's LrcRow (com.hw.lrcviewlib; not served by any registry here): one timed line of lyrics.
package com.hw.lrcviewlib;

public class LrcRow {
    final long time;
    final String text;

    LrcRow(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
