/*
 * Routes deep-link intents to in-app screens. A path-to-activity table is filled once, when the
 * lazily created singleton is built. route() checks the intent's data URI against the expected
 * scheme and host and an exact path in that table. It then copies the MIME type and every query
 * parameter onto a new explicit intent. That intent is started only if CleanPolicy's policy check
 * passes; otherwise the splash screen opens instead.
 */
package com.dalrevex.clearmaster.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrevex.clearmaster.activity.CleanTencentActivity;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.activity.SafeScanActivity;
import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.activity.VirusUpdateActivity;
import com.dalrevex.clearmaster.activity.detail.SettingsActivity;
import com.dalrevex.clearmaster.model.Constants;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;
import com.dalrevex.clearmaster.quick.power.PowerActivity;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UriRouter {

    /**
     * Static but filled by the private constructor, so it stays empty until getInstance() first
     * loads InstanceHolder and builds the single instance.
     */
    private static final Map<String, Class> routes = new HashMap<>();

    /**
     * Keys are compared by exact string equality with Uri.getPath(), so "/storage/power/" with a
     * trailing slash does not match "/storage/power".
     */
    private UriRouter() {
        addRoute("/storage/setting", SettingsActivity.class);
        addRoute("/storage/main", MindClearActivity.class);
        addRoute("/storage/quickclean", QuickCleanActivity.class);
        addRoute("/storage/accelerate", AccelerateActivity.class);
        addRoute("/storage/cooldown", CoolDownActivity.class);
        addRoute("/storage/wechat", CleanTencentActivity.class);
        addRoute("/storage/virusupdate", VirusUpdateActivity.class);
        addRoute("/storage/power", PowerActivity.class);
        addRoute("/storage/safescan", SafeScanActivity.class);
        addRoute("/storage/virusdetection", VirusDetectionActivity.class);
    }

    /**
     * Adding a path twice replaces the earlier class.
     */
    private void addRoute(String path, Class activityClass) {
        routes.put(path, activityClass);
    }

    /**
     * The holder class is loaded on first call, which builds the instance and its routes once
     * without explicit locking.
     */
    public static UriRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void route(Context ctx, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils.debug(getClass().getSimpleName(), "open action: " + action);

            // When the intent has no data, uri is null and the next line throws; the catch at the
            // end logs the stack trace and nothing is started.
            Uri uri = intent.getData();
            LogUtils.debug(getClass().getSimpleName(), "open: " + uri);

            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            LogUtils.debug(getClass().getSimpleName(), "scheme: " + scheme);
            LogUtils.debug(getClass().getSimpleName(), "host: " + host);
            LogUtils.debug(getClass().getSimpleName(), "path: " + path);

            // Any missing part, any other scheme or host, or an unregistered path ends routing
            // silently after a debug log.
            if (scheme == null
                    || host == null
                    || path == null
                    || !scheme.equals(Constants.DEEP_LINK_SCHEME)
                    || !host.equals(Constants.DEEP_LINK_HOST)
                    || !routes.containsKey(path)) {
                LogUtils.debug(getClass().getSimpleName(), "illegal uri");
                return;
            }

            // For example "<DEEP_LINK_SCHEME>://<DEEP_LINK_HOST>/storage/power?from=push" gives an
            // intent for PowerActivity.
            Intent newIntent = new Intent(ctx, routes.get(path));
            newIntent.setType(intent.getType());

            // Every query parameter becomes a String extra, so with the example above the target
            // reads getStringExtra("from") as "push"; for a repeated name only the value
            // getQueryParameter returns is kept.
            for (String param : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(param);
                newIntent.putExtra(param, value);
            }

            // When the policy check fails, the built intent with its extras is dropped and a plain
            // splash intent is started.
            if (CleanPolicy.getInstance().isPolicyPassed()) {
                LogUtils.debug(getClass().getSimpleName(), "router start activity success");
                ctx.startActivity(newIntent);
            } else {
                LogUtils.debug(getClass().getSimpleName(), "router not pass policy start main activity");
                ctx.startActivity(new Intent(ctx, SplashActivityNew.class));
            }

            LogUtils.debug(getClass().getSimpleName(), "start activity: " + newIntent.toString());
            if (newIntent.getExtras() != null) {
                LogUtils.debug(getClass().getSimpleName(), "extras: " + newIntent.getExtras());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class InstanceHolder {

        private static final UriRouter INSTANCE = new UriRouter();

    }

}
