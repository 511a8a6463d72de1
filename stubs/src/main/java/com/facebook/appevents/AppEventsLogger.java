// Stand-in for the Facebook Android SDK (com.facebook.appevents.AppEventsLogger): app events are
// dropped; nothing is recorded or sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
    }
}
