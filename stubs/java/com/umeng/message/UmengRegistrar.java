/*
 * Stand-in for the push registration SDK, which can't be had: no device is ever registered with a
 * push service, so there is no registration id; it records who asked and sends nothing.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    private static int requests;

    /** "" : this stand-in registers with no push service. */
    public static String getRegistrationId(Context context) {
        requests++;
        return "";
    }
}
