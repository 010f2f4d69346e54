/*
 * Reports an event named page_resume_ followed by the resumed activity's simple class name, so
 * each screen class gets its own event.
 */
package com.dalrevex.clearmaster.utils;

import android.app.Activity;

public class ResumeHelper {

    public static void onResume(Activity activity) {
        EventReporter.getInstance().reportEvent(activity, "page_resume_" + activity.getClass().getSimpleName());
    }
}
