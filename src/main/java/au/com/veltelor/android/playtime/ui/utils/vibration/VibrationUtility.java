/*
 * Wraps the system vibrator for short click feedback: 50 ms for a normal click and 200 ms for a
 * longer one.
 */
package au.com.veltelor.android.playtime.ui.utils.vibration;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtility {

    private final Vibrator vibratorService;

    private static final long CLICK_VIBRATION = 50;
    private static final long CLICK_VIBRATION_LONGER = 200;

    public VibrationUtility(Context context) {
        super();
        // Looked up once at construction and reused by both vibrate methods.
        this.vibratorService = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrateClickObject() {
        vibratorService.vibrate(CLICK_VIBRATION);
    }

    public void vibrateClickObjectLonger() {
        vibratorService.vibrate(CLICK_VIBRATION_LONGER);
    }

}
