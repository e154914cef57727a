/*
 * Turns the progress of an achievement row's circular sweep animation into up to three stars. Each
 * star is revealed as the swept fraction of a full circle crosses a fixed threshold. Callbacks
 * change views only through runOnUiThread, so the animation driver may call them from any thread.
 * setTargetSweepAngle must come before the sweep passes the two-thirds mark, because the third
 * star reads the target to choose between a full and a half star. onFinishedAnimation then sets
 * the final star images directly from the target angle, without fading.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.achievements.AchievementAnimationProgressListener;

public class MyAchievementAnimationProgressListener implements AchievementAnimationProgressListener {

    /**
     * As angles, the thresholds are about 0.36, 118.8, 237.6 and 342 degrees, so a 1-degree sweep
     * lights the first star and 119 degrees lights the second.
     */
    private final static double FIRST_STAR_THRESHOLD = .001;
    private final static double SECOND_STAR_THRESHOLD = .33;
    private final static double SECOND_HALF_STAR_THRESHOLD = .66;
    private final static double THREE_STAR_THRESHOLD = .95;
    public static final float DEGREES_IN_A_CIRCLE = 360.0f;

    private final GameActivity activity;
    private View achivements_game_row_game_stars_container;
    private View achivements_game_row_game_stars_container_on;
    private final ImageView achievements_game_row_stars_on_1;
    private final ImageView achievements_game_row_stars_on_2;
    private final ImageView achievements_game_row_stars_on_3;
    /**
     * The fraction from the previous sweep callback, starting at zero, so each threshold fires
     * only when a later callback moves from below it to at or above it.
     */
    private float previousPercentFromZeroToOne;
    private final ImageView stars_1;
    private final ImageView stars_2;
    private final ImageView stars_3;

    /**
     * The final sweep angle in degrees that the third-star check measures against.
     */
    private int targetSweepAngle;

    public MyAchievementAnimationProgressListener(GameActivity activity,
                                                  View achivements_game_row_game_stars_container,
                                                  View achivements_game_row_game_stars_container_on,
                                                  ImageView stars1,
                                                  ImageView stars2,
                                                  ImageView stars3,
                                                  final ImageView achievements_game_row_stars_on_1,
                                                  final ImageView achievements_game_row_stars_on_2,
                                                  final ImageView achievements_game_row_stars_on_3) {
        this.achivements_game_row_game_stars_container_on = achivements_game_row_game_stars_container_on;
        this.achievements_game_row_stars_on_1 = achievements_game_row_stars_on_1;
        this.achievements_game_row_stars_on_2 = achievements_game_row_stars_on_2;
        this.achievements_game_row_stars_on_3 = achievements_game_row_stars_on_3;
        this.previousPercentFromZeroToOne = .0f;
        this.activity = activity;
        this.achivements_game_row_game_stars_container = achivements_game_row_game_stars_container;
        this.stars_1 = stars1;
        this.stars_2 = stars2;
        this.stars_3 = stars3;
    }

    @Override
    public void setTargetSweepAngle(final int targetSweepAngle) {
        this.targetSweepAngle = targetSweepAngle;
    }

    @Override
    public void onStartBackgroundFadeIn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets the three base stars to their off images before the container fades in.
                stars_1.setImageResource(R.drawable.achievements_star_off);
                stars_2.setImageResource(R.drawable.achievements_star_off);
                stars_3.setImageResource(R.drawable.achievements_star_off);
                Animation animationFadein = AnimationUtils.loadAnimation(activity, R.anim.achievements_stars_fade_in);
                // The listener makes the container visible as soon as the fade starts.
                animationFadein.setAnimationListener(new MakeVisibleAnimationListener(achivements_game_row_game_stars_container));
                achivements_game_row_game_stars_container.startAnimation(animationFadein);
            }
        });
    }

    @Override
    public void onSweepAngleChanged(int sweepAngle) {
        // Convert the sweep angle to a fraction of a full circle and light each star as its threshold is crossed.
        float previousSweepAnglePercent = previousPercentFromZeroToOne;
        // For example, a sweep of 180 degrees gives 0.5, which is past the first and second
        // thresholds.
        float sweepAnglePercent = sweepAngle / DEGREES_IN_A_CIRCLE;
        previousPercentFromZeroToOne = sweepAnglePercent;

        // If one callback jumps past several thresholds, each matching block fires in that same
        // call.
        if (previousSweepAnglePercent < FIRST_STAR_THRESHOLD && sweepAnglePercent >= FIRST_STAR_THRESHOLD) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation animationFadein = AnimationUtils.loadAnimation(activity, R.anim.achievements_stars_fade_in);
                    achievements_game_row_stars_on_1.setImageResource(R.drawable.achievements_star_on);
                    achievements_game_row_stars_on_1.startAnimation(animationFadein);
                }
            });
        }
        if (previousSweepAnglePercent < SECOND_STAR_THRESHOLD && sweepAnglePercent >= SECOND_STAR_THRESHOLD) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation animationFadein = AnimationUtils.loadAnimation(activity, R.anim.achievements_stars_fade_in);
                    achievements_game_row_stars_on_2.setImageResource(R.drawable.achievements_star_on);
                    achievements_game_row_stars_on_2.startAnimation(animationFadein);
                }
            });
        }
        if (previousSweepAnglePercent < SECOND_HALF_STAR_THRESHOLD && sweepAnglePercent >= SECOND_HALF_STAR_THRESHOLD) {
            // Computed from the target, not the current sweep: a 300-degree target gives 0.833, so
            // a half star appears when the sweep passes about 238 degrees.
            final float percentOfTargetSweepAngleCompletion = targetSweepAngle/DEGREES_IN_A_CIRCLE;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation animationFadein = AnimationUtils.loadAnimation(activity, R.anim.achievements_stars_fade_in);
                    // The double threshold is cast to float so that it is compared at the same
                    // precision as the float fraction.
                    int starId = percentOfTargetSweepAngleCompletion >= (float) THREE_STAR_THRESHOLD ? R.drawable.achievements_star_on : R.drawable.achievements_star_half;
                    achievements_game_row_stars_on_3.setImageResource(starId);
                    achievements_game_row_stars_on_3.startAnimation(animationFadein);
                }
            });
        }
    }

    @Override
    public void onFinishedAnimation(final int targetSweepAngle) {
        // For example, a 120-degree target gives 0.333 and sets two full stars, and a zero target
        // sets none.
        final float targetSweepAnglePercentage = targetSweepAngle/DEGREES_IN_A_CIRCLE;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (targetSweepAnglePercentage > FIRST_STAR_THRESHOLD) {
                    achievements_game_row_stars_on_1.setImageResource(R.drawable.achievements_star_on);
                }
                if (targetSweepAnglePercentage >= SECOND_STAR_THRESHOLD) {
                    achievements_game_row_stars_on_2.setImageResource(R.drawable.achievements_star_on);
                }
                if (targetSweepAnglePercentage >= SECOND_HALF_STAR_THRESHOLD) {
                    if (targetSweepAnglePercentage >= (float) THREE_STAR_THRESHOLD) {
                        achievements_game_row_stars_on_3.setImageResource(R.drawable.achievements_star_on);
                    } else {
                        achievements_game_row_stars_on_3.setImageResource(R.drawable.achievements_star_half);
                    }
                }
            }
        });
    }

    /**
     * Makes its view visible when the animation starts, so the view appears as the fade begins.
     * The end and repeat callbacks do nothing.
     */
    private class MakeVisibleAnimationListener implements Animation.AnimationListener {

        private final View view;

        private MakeVisibleAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
