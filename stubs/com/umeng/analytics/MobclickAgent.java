// Stand-in for Umeng analytics' MobclickAgent (the Umeng service can't be had here): events are kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { LEGACY_MANUAL }

    /** What onEventObject received, oldest first: each entry is {event id, copy of its map}. */
    public static final List<Object[]> EVENTS = Collections.synchronizedList(new ArrayList<Object[]>());

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        EVENTS.add(new Object[]{eventId, new HashMap<>(map)});
    }
}
