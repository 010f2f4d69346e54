/*
 * Builds the RemoteViews of the ongoing notification and the PendingIntents its taps fire.
 * loadRemoteViews picks one of three layouts (a row of per-item buttons when the multi-icon bean
 * has an item list, else the single bean's title and content, else default strings) and hands the
 * result to the callback before returning. applyRemoteViews then puts those views on a builder as
 * an ongoing notification. Tap targets come from the static activity classes set beforehand; when
 * those are unset, taps use package-scoped or launch intents instead.
 */
package com.dalrevex.clearmaster.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dalrevex.clearmaster.R;
import com.systanti.fraud.InitApp;
import com.systanti.fraud.bean.MultiIconOngoingNotificationBean;
import com.systanti.fraud.bean.OngoingNotificationBean;

/**
 * Builds the ongoing notification's view from the config: one button per item of the multi-icon
 * bean, or the single bean's title and text, or else a default view opening the main screen.
 */
public class NotificationFactory {
    /**
     * Target of the body tap and of the default view; when null, the package's launch intent is
     * used.
     */
    private static Class<?> sMainActivity;
    /**
     * Explicit receiver of deep-link taps; when null, the ACTION_VIEW intent is only limited to
     * this package.
     */
    private static Class<?> sDeepLinkActivity;

    public interface IFactoryCallback {
        void onLoad(RemoteViews remoteViews);
    }

    public static void setMainActivity(Class<?> mainActivity) {
        sMainActivity = mainActivity;
    }

    public static void setDeepLinkActivity(Class<?> deepLinkActivity) {
        sDeepLinkActivity = deepLinkActivity;
    }

    public static void loadRemoteViews(Context context, MultiIconOngoingNotificationBean multiIconBean,
                                       OngoingNotificationBean ongoingBean, IFactoryCallback callback) {
        String packageName = context.getPackageName();
        RemoteViews views;
        // An item list wins over the single bean even when it is empty, and an empty list gives a
        // layout with no buttons.
        if (multiIconBean != null && multiIconBean.getItems() != null) {
            views = new RemoteViews(packageName, R.layout.notification_multi_icon);
            // Each item gets its own request code (0, 1, 2, ...), so two items with the same deep
            // link still get separate PendingIntents.
            int requestCode = 0;
            for (MultiIconOngoingNotificationBean.ItemBean item : multiIconBean.getItems()) {
                RemoteViews itemView = new RemoteViews(packageName, R.layout.notification_icon_item);
                itemView.setTextViewText(R.id.tv_item, item.getTitle());
                itemView.setOnClickPendingIntent(R.id.tv_item, deepLinkIntent(context, item.getDeepLink(), requestCode++));
                views.addView(R.id.ll_items, itemView);
            }
        } else if (ongoingBean != null) {
            views = new RemoteViews(packageName, R.layout.notification_ongoing);
            views.setTextViewText(R.id.tv_title, ongoingBean.getTitle());
            views.setTextViewText(R.id.tv_content, ongoingBean.getContent());
            views.setOnClickPendingIntent(R.id.ll_root, deepLinkIntent(context, ongoingBean.getDeepLink(), 0));
        } else {
            views = new RemoteViews(packageName, R.layout.notification_ongoing);
            views.setTextViewText(R.id.tv_title, context.getString(R.string.notification_default_title));
            views.setTextViewText(R.id.tv_content, context.getString(R.string.notification_default_content));
            views.setOnClickPendingIntent(R.id.ll_root, mainIntent(context));
        }
        // The callback runs on the caller's thread, before loadRemoteViews returns.
        callback.onLoad(views);
    }

    public static NotificationCompat.Builder applyRemoteViews(NotificationCompat.Builder builder, RemoteViews remoteViews) {
        // The content intent uses the application context, so no caller context is needed; clicks
        // on the custom view's own items still fire their own intents.
        return builder.setCustomContentView(remoteViews)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setContentIntent(mainIntent(InitApp.getAppContext()));
    }

    private static PendingIntent deepLinkIntent(Context context, String deepLink, int requestCode) {
        // Uri.parse throws on a null link, so every item and bean here needs a deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        if (sDeepLinkActivity != null) {
            intent.setClass(context, sDeepLinkActivity);
        } else {
            intent.setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes a matching existing PendingIntent with this intent, and
        // FLAG_IMMUTABLE is required when targeting API 31 and up.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static PendingIntent mainIntent(Context context) {
        Intent intent = sMainActivity != null ? new Intent(context, sMainActivity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the empty Intent keeps getActivity from receiving null.
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One fixed request code, so each call updates the same PendingIntent.
        return PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
