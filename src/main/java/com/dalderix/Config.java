/*
 * Holds shared constants: the GCM sender id, a log tag, and the broadcast action and extra key
 * that MainActivity's receiver uses.
 */
package com.dalderix;

public interface Config {
    static final String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";

    static final String TAG = "360 Health";

    static final String DISPLAY_MESSAGE_ACTION =
            "com.dalderix.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";
}
