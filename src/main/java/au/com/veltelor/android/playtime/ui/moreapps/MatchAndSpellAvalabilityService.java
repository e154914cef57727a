/*
 * Tells whether a separate match app is installed by querying its content provider, and either
 * starts it or opens its store listing.
 */
package au.com.veltelor.android.playtime.ui.moreapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class MatchAndSpellAvalabilityService {
    private static final Uri APP_URI = Uri.parse("content://au.com.veltelor.android.match.providers.AvalabilityProvider");
    private final Activity activity;

    public MatchAndSpellAvalabilityService(Activity activity) {
        this.activity = activity;
    }


    /**
     * A null cursor or one with zero rows means the app is treated as not installed.
     */
    public boolean isAvailable() {
        final Cursor query = activity.managedQuery(APP_URI, null, null, null, null);
        return query != null && query.getCount() > 0;
    }

    /**
     * Opens the store listing for the match package through a market URI.
     */
    public void findApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String urlWithPackage = "market://details?id=" + "au.com.veltelor.android.match";
        intent.setData(Uri.parse(urlWithPackage));
        activity.startActivity(intent);
    }

    /**
     * Starts the match app's activity by its flattened package/class component name, with the main
     * action and launcher category.
     */
    public void openApp() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        final ComponentName unflattenFromString = ComponentName.unflattenFromString("au.com.veltelor.android.match/au.com.veltelor.android.match.ui.BootstrapActivity");
        intent.setComponent(unflattenFromString);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.activity.startActivity(intent);
    }
}
