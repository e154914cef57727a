package au.com.veltelor.android.playtime.ui.utils;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import au.com.veltelor.android.playtime.utils.ThreadUtil;

/**
 * Redraws a play area on its surface until it is told to stop. Drawing happens on this thread
 * while touches arrive on the UI thread.
 */
public class GameThread extends Thread {

    private static final long FRAME_TIME = 16; // in milliseconds

    private final PlayArea playArea;
    private final SurfaceHolder surfaceHolder;
    private volatile boolean running;

    public GameThread(PlayArea playArea, SurfaceHolder surfaceHolder) {
        this.playArea = playArea;
        this.surfaceHolder = surfaceHolder;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            if (playArea.isValid()) {
                // The canvas is null while the surface is not there.
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (surfaceHolder) {
                            playArea.updatePlayArea(canvas);
                        }
                    } finally {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            ThreadUtil.sleep(FRAME_TIME);
        }
    }
}
