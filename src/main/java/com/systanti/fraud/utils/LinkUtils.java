/*
 * Opens a URL in whichever app handles ACTION_VIEW and shows a toast if the start fails.
 */
package com.systanti.fraud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkUtils {

    /** Opens the link with whatever handles it, from any context. */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, such as the application or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("无法打开链接");
        }
    }
}
