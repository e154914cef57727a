/*
 * Launches the app from its launcher intent and follows up to two screens. Each activity is built
 * with the intent that started it, given its surface callbacks, run for 1.5 seconds and
 * screenshotted. The next intent is then taken from the activity's own record of started
 * activities, or else by polling the main looper.
 */
package au.com.veltelor.android.playtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, with Robolectric as its host, and reports each screen it
 * reaches with a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Host.registerMedia();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The loop stops early when no further activity starts within the wait.
        for (int screen = 1; intent != null && screen <= 2; screen++) {
            // The intent's component names the class to build, so whatever screen the app moves to
            // can be driven.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.createSurfaces(activity.getWindow().getDecorView());
            Host.run(1500);
            System.out.println("Screen reached: " + type.getSimpleName() + " (screenshot "
                    + Host.screenshot(activity, screen + "-" + type.getSimpleName()) + ")");
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = Host.nextStartedActivity(5000);
            }
        }
    }
}
