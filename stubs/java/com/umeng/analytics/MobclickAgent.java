/*
 * Stand-in for the analytics SDK, which can't be had: records the pages resumed and paused and the
 * events it is given, and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One recorded call: what it was ("resume", "pause" or "event"), its event id and values. */
    public static class Record {
        public final String kind;
        public final String eventId;
        public final Map<String, String> values;

        Record(String kind, String eventId, Map<String, String> values) {
            this.kind = kind;
            this.eventId = eventId;
            this.values = values;
        }
    }

    private static final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());

    private static void record(String kind, String eventId, Map<String, String> values) {
        records.add(new Record(kind, eventId, values));
        Log.d("MobclickAgent", kind + " " + eventId + (values != null ? " " + values : ""));
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName(), null);
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("label", label);
        record("event", eventId, values);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        record("event", eventId, new HashMap<String, String>(values));
    }
}
