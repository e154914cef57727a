/*
 * Robolectric tests of the app's first launch. The launcher intent must point at
 * BootstrapActivity, which then starts AnimatedMenuActivity after creating the database at version
 * 3 with its recorded_stickers table and recording an install time. The second test pauses and
 * resumes the start screen before the menu opens, and checks that exactly one menu start follows.
 */
package au.com.veltelor.android.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.veltelor.android.playtime.database.PlaytimeDatabaseHelper;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.BootstrapActivity;
import au.com.veltelor.android.playtime.ui.menu.AnimatedMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherCreatesTheDatabaseThenOpensTheMenu() {
        // Gives every media source a 1000 ms length, so the shadow media player accepts the app's
        // sounds.
        Host.registerMedia();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(BootstrapActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(BootstrapActivity.class, launch).setup();
        // Polls the main looper for up to 5 seconds, so that work the start screen posts has time
        // to start the menu.
        Intent next = Host.nextStartedActivity(5000);

        assertEquals(AnimatedMenuActivity.class.getName(), next.getComponent().getClassName());
        SQLiteDatabase database = PlaytimeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(3, database.getVersion());
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'recorded_stickers'", null)) {
            assertEquals(1, cursor.getCount());
        }
        assertTrue(new PlaytimePreferences(RuntimeEnvironment.getApplication()).getInstalledTime() > 0);
    }

    @Test
    public void startScreenResumedAgainBeforeTheMenuOpensOpensOneMenu() {
        Host.registerMedia();
        Robolectric.buildActivity(BootstrapActivity.class).setup().pause().resume();

        assertEquals(AnimatedMenuActivity.class.getName(), Host.nextStartedActivity(5000).getComponent().getClassName());
        // A null after a further second shows that the resume started no second menu.
        assertNull(Host.nextStartedActivity(1000));
    }
}
