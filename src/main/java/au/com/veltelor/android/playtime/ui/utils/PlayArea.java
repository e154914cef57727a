/*
 * Contract for a drawable area that can be redrawn and stopped.
 */
package au.com.veltelor.android.playtime.ui.utils;

import android.graphics.Canvas;

public interface PlayArea {
    boolean isValid();

    void postInvalidate();

    void updatePlayArea(Canvas canvas);

    void stop();
}
