// Stand-in for Umeng push's UMessage (the Umeng service can't be had here): a push message as Umeng's JSON gives it.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    /** What a click opens: "go_app", "go_url", "go_activity" or "go_custom" (from body.after_open). */
    public String after_open;
    /** The message's custom key/value pairs. */
    public Map<String, String> extra = new HashMap<>();

    /** From {"body": {"after_open": ...}, "extra": {...}}. */
    public UMessage(JSONObject json) throws JSONException {
        after_open = json.getJSONObject("body").optString("after_open", "go_app");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
