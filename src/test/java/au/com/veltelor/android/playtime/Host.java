package au.com.veltelor.android.playtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import au.com.veltelor.android.playtime.ui.utils.PlayArea;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of the device for the app under Robolectric: media info, surfaces, the main
 * looper, and screenshots.
 */
public class Host {

    public static void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper for the given time, letting background threads post to it meanwhile. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    /** Runs the main looper until the app starts an activity, and returns its intent. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            sleep(20);
        }
        return null;
    }

    /** Gives each surface of the hierarchy the callbacks the device would give it. */
    public static void createSurfaces(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        for (SurfaceView surfaceView : surfaceViews(root, new ArrayList<SurfaceView>())) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
            if (holder.getCallbacks().isEmpty()) {
                continue;
            }
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    public static List<SurfaceView> surfaceViews(View view, List<SurfaceView> found) {
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfaceViews(group.getChildAt(i), found);
            }
        }
        return found;
    }

    /** Draws the window and each ready play area's frame into target/screenshots/name.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A surface shows through the window behind it, so the backgrounds over it are left out.
        List<View> holders = new ArrayList<>();
        List<Drawable> backgrounds = new ArrayList<>();
        for (SurfaceView surfaceView : surfaceViews(root, new ArrayList<SurfaceView>())) {
            if (surfaceView instanceof PlayArea && ((PlayArea) surfaceView).isValid()) {
                for (View v = surfaceView; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    holders.add(v);
                    backgrounds.add(v.getBackground());
                    v.setBackground(null);
                }
                int[] location = new int[2];
                surfaceView.getLocationInWindow(location);
                canvas.save();
                canvas.translate(location[0], location[1]);
                ((PlayArea) surfaceView).updatePlayArea(canvas);
                canvas.restore();
            }
        }
        root.draw(canvas);
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).setBackground(backgrounds.get(i));
        }
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper like run(), drawing a frame of the window and of each ready play area
     * every 20 ms as a device would: the host's surfaces give a GameThread no canvas, and view
     * animations (and the listeners at their end) only move on as frames are drawn.
     */
    public static void runDrawing(View root, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + millis;
        do {
            for (SurfaceView surfaceView : surfaceViews(root, new ArrayList<SurfaceView>())) {
                if (surfaceView instanceof PlayArea && ((PlayArea) surfaceView).isValid()) {
                    ((PlayArea) surfaceView).updatePlayArea(canvas);
                }
            }
            // The frame's time, which a device's window sets on each draw, moves view animations on.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            run(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Sends the event, given in the view's own coordinates, to the view's window (the decor view)
     * at the view's place there, as a finger's touch reaches the app: whatever lies on top there
     * takes it.
     */
    public static boolean touch(View view, MotionEvent event) {
        shadowOf(Looper.getMainLooper()).idle(); // lets a window just shown lay itself out
        int[] location = new int[2];
        view.getLocationInWindow(location);
        event.offsetLocation(location[0], location[1]);
        boolean handled = view.getRootView().dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    public static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return touch(view, MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger's tap on the middle of the view, through its window. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits, as a user does, for the activity's curtain to rise and go before touching what lies under it. */
    public static void awaitCurtainRisen(Activity activity) {
        long end = System.currentTimeMillis() + 15000;
        while (activity.findViewById(R.id.curtain_Area).getVisibility() != View.GONE) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the curtain did not rise");
            }
            run(50);
        }
        run(200);
    }

    /** A finger's drag through the window, from one point of the view to another, held still at its end. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        touch(view, MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
        touch(view, MotionEvent.obtain(down, down + 520, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Drags the scroll view that holds the view, as a finger does, until the view shows whole. */
    public static void scrollIntoView(View view) {
        View scroll = view;
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        int[] at = new int[2];
        int[] in = new int[2];
        for (int drags = 0; drags < 20; drags++) {
            view.getLocationInWindow(at);
            scroll.getLocationInWindow(in);
            int below = at[1] + view.getHeight() - (in[1] + scroll.getHeight());
            int by = below > 0 ? below : Math.min(0, at[1] - in[1]);
            if (by == 0) {
                return;
            }
            by = Math.max(-scroll.getHeight() / 3, Math.min(scroll.getHeight() / 3, by));
            float x = scroll.getWidth() / 2f;
            drag(scroll, x, scroll.getHeight() / 2f + by / 2f, x, scroll.getHeight() / 2f - by / 2f);
        }
    }
}
