/*
 * Callbacks that the circle view's rendering thread invokes as its sweep animation advances, so
 * they run off the UI thread.
 */
package au.com.veltelor.android.playtime.ui.achievements;

public interface AchievementAnimationProgressListener {
    void onFinishedAnimation(int sweepAngle);

    void onStartBackgroundFadeIn();

    void onSweepAngleChanged(int sweepAngle);

    void setTargetSweepAngle(int sweepAngle);
}
