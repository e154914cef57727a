/*
 * Draws a one-second burst of fading, shrinking colored circles around a point onto an Android
 * Canvas, and is meant to be redrawn each frame until isExpired reports true. The constructor
 * fixes the burst center, a randomized spread and the start time from the elapsed-realtime clock.
 * draw then measures the elapsed time and passes it to seven group methods, each with its own
 * start delay, duration and center offset. Each group turns its progress into a radius, an alpha
 * and a path, and calls drawStars once per circle. Colors come from a class-wide shuffled queue
 * and are pinned per circle key in each instance, so a circle keeps its color across frames.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Every field is final and set in the constructor, so an instance cannot be restarted; a new burst
 * needs a new instance.
 */
public class SeaTopPanelImageStars {

  /**
   * Offset of the first group from the burst start; with DURATION_OF_FIRST_STARS it bounds
   * firstStars to 0..1000 ms.
   */
  private static final float RELATIVE_START_TIME_OF_STARS = 0; // ms
  /**
   * Total lifetime, used by isExpired and as the first group's duration; the other groups are
   * timed as offsets inside this window.
   */
  private static final float DURATION_OF_STARS = 1000; // ms
  /**
   * The top group reaches ratio 1 at 600 + 200 = 800 ms.
   */
  private static final float DURATION_OF_TOP_STARS = 200; // ms

  private static final float DURATION_OF_FIRST_STARS = DURATION_OF_STARS;
  private static final float RELATIVE_END_TIME_OF_FIRST_STARS = RELATIVE_START_TIME_OF_STARS + DURATION_OF_FIRST_STARS;

  /**
   * The second group starts 170 ms in and reaches ratio 1 after 500 ms, at 670 ms.
   */
  private static final float RELATIVE_START_TIME_OF_SECOND_STARS = 170; // ms
  private static final float DURATION_OF_SECOND_STARS = (float) (DURATION_OF_FIRST_STARS * 0.5);

  /**
   * The third group starts 340 ms in and reaches ratio 1 at 840 ms.
   */
  private static final float RELATIVE_START_TIME_OF_THIRD_STARS = 340; // ms
  private static final float DURATION_OF_THIRD_STARS = (float) (DURATION_OF_FIRST_STARS * 0.5);

  /**
   * Shared by fourthStars, fifthStars and sixthStars: all three start at 500 ms and reach ratio 1
   * after 300 ms, at 800 ms.
   */
  private static final float RELATIVE_START_TIME_OF_FOURTH_STARS = 500; // ms
  private static final float DURATION_OF_FOURTH_STARS = (float) (DURATION_OF_FIRST_STARS * 0.3);

  private static final float RELATIVE_START_TIME_OF_TOP_STARS = 600; // ms

  /**
   * Full opacity; ratio scales it down linearly, so ratio 0.4 gives 255 - 102 = 153.
   */
  private static final long MAX_ALPHA = 0xFF;

  /**
   * Color pool shared by every instance and used as a rotating queue by
   * createPaintWithRandomColor; some entries are equal, which makes those colors come up more
   * often.
   */
  private static final LinkedList<Integer> RANDOM_COLORS = new LinkedList<>(Arrays.asList(Color.WHITE,
          Color.parseColor("#EDAB78"),
          Color.parseColor("#82CBFE"),
          Color.parseColor("#A9E69C"),
          Color.parseColor("#FB668B"),
          Color.parseColor("#FE65FD"),
          Color.parseColor("#F38D2A"),
          Color.parseColor("#AA855B"),
          Color.parseColor("#B7425C"),
          Color.parseColor("#A7D574"),
          Color.parseColor("#A7D574"),
          Color.parseColor("#A7D574"),
          Color.parseColor("#18E79C"),
          Color.parseColor("#028BFE"),
          Color.parseColor("#E6DF6C"),
          Color.parseColor("#FDCDFD"),
          Color.parseColor("#36E7EC"),
          Color.parseColor("#F0B3CC"),
          Color.parseColor("#E44D2E"),
          Color.parseColor("#EC633F"),
          Color.parseColor("#F3D7BF"),
          Color.parseColor("#FAE4CC"),
          Color.parseColor("#C1BE97"),
          Color.parseColor("#9DC6D8"),
          Color.parseColor("#00B3CA"),
          Color.parseColor("#7DD0B6"),
          Color.parseColor("#1D4E89"),
          Color.parseColor("#D2B29B"),
          Color.parseColor("#E38690"),
          Color.parseColor("#F69256"),
          Color.parseColor("#965251"),
          Color.parseColor("#C6CCCC"),
          Color.MAGENTA));

  private final int maxWidthOfStars;
  private final int maxHeightOfStars;

  private final int radiusOfSplashBall;

  /**
   * Read from SystemClock.elapsedRealtime at construction; every frame measures its elapsed time
   * from here, so the burst begins when the object is created, not when it is first drawn.
   */
  private final long startTimeInMillis;

  private final int initialX;
  private final int initialY;

  private final long endTimeInMillis;

  static {
    // Runs once when the class loads, after RANDOM_COLORS is built because that field is declared
    // above; the shuffled order is shared by all instances in the process.
    Collections.shuffle(RANDOM_COLORS);
  }

  /**
   * Pins each circle key to the color it first received; without it each frame would advance the
   * shared queue and circles would change color every frame.
   */
  private final Map<Integer, Integer> indexToColor = new HashMap<>();

  /**
   * Horizontal reach of the spread, randomized once per burst to between 0.7 and just under 1.05
   * times the maximum width.
   */
  private final double widthOfSplashRight;
  private final int heightOfSplashRight;

  /**
   * One value in [0, 1) per burst that lengthens some circle paths by up to 20% or 40%, so bursts
   * differ in shape.
   */
  private final double randomSplashFactor;

  /**
   * Burst center in canvas pixels; the groups offset their own centers from it.
   */
  private final int halfY;
  private final int halfX;

  /**
   * The clock is read here, so construct the object at the moment the burst should begin; the
   * other arguments only shape the geometry.
   */
  public SeaTopPanelImageStars(final int initialX,
                               final int initialY,
                               final int maxWidthOfStars,
                               final int maxHeightOfStars,
                               final int radiusOfSplashBall) {
    this.maxWidthOfStars = maxWidthOfStars;
    this.maxHeightOfStars = maxHeightOfStars;
    this.radiusOfSplashBall = radiusOfSplashBall;
    this.startTimeInMillis = SystemClock.elapsedRealtime();
    this.initialX = initialX;
    this.initialY = initialY;
    this.endTimeInMillis = startTimeInMillis + (long) DURATION_OF_STARS;

    // Example: width 100 and Math.random 0.5 give 0.7 * (100 + 100 * 0.25) = 87.5; it stays a
    // double until drawStars truncates the travel.
    this.widthOfSplashRight = (0.7f * (maxWidthOfStars + maxWidthOfStars * (Math.random() / 2)));
    // Truncated to int once here; a maximum height of 100 gives 70.
    this.heightOfSplashRight = (int) (0.7f * maxHeightOfStars);

    this.randomSplashFactor = Math.random();

    // Middle of the box starting at initialX with the given width, using integer division that
    // rounds toward zero: initialX 100 and width 51 give (51 + 200) / 2 = 125.
    this.halfX = (maxWidthOfStars + initialX + initialX) / 2;
    this.halfY = (maxHeightOfStars + initialY + initialY) / 2;
  }

  public boolean isExpired() {
    // The comparison is strict, so at exactly 1000 ms one more frame is still drawn. Elapsed time
    // comes from the monotonic elapsed-realtime clock.
    return SystemClock.elapsedRealtime() - startTimeInMillis > DURATION_OF_STARS;
  }

  /**
   * Draws one frame for the current time; nothing here advances state, so calling it on each frame
   * is what animates the burst.
   */
  public void draw(final Canvas canvas) {

    // Once expired, draw paints nothing.
    if (isExpired()) {
      return;
    }

    // The clock is read again here, so this value can be slightly past the one isExpired tested;
    // firstStars' own bound still covers that case.
    final long currentTimeMillis = SystemClock.elapsedRealtime();
    final long timePassedSince = currentTimeMillis - startTimeInMillis;

    // The call order is the paint order: later groups are drawn over earlier ones, so topStars
    // ends up on top. Each later group returns early until its start time.
    firstStars(canvas, timePassedSince);
    secondStars(canvas, timePassedSince);
    thirdStars(canvas, timePassedSince);
    fourthStars(canvas, timePassedSince);
    fifthStars(canvas, timePassedSince);
    sixthStars(canvas, timePassedSince);
    topStars(canvas, timePassedSince);
  }

  /**
   * Eight circles from the burst center over the full 1000 ms (two vertical, two horizontal and
   * four diagonal), all shrinking from radiusOfSplashBall and fading from full alpha as ratio goes
   * from 0 to 1.
   */
  private void firstStars(final Canvas canvas, final long timePassedSince) {
    // Uses >, so at exactly 1000 ms it still draws with ratio 1, which gives radius 0 and alpha 0.
    if (timePassedSince > RELATIVE_END_TIME_OF_FIRST_STARS) {
      return;
    }

    // Example: at 400 ms ratio is 0.4, the radius is 60% of radiusOfSplashBall and alpha is 153.
    final float ratio = timePassedSince / DURATION_OF_FIRST_STARS;
    final float radius = radiusOfSplashBall - radiusOfSplashBall * ratio;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = this.halfX;
    final int halfY = this.halfY;

    // Zero travel keeps x at the center, so these two move straight up and down; both use the same
    // random lengthening, so they stay equal.
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 0), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 1);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 1), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 1);

    // A yDirection of 0 keeps these on the center row; the left one may travel up to 20% further.
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 2), halfX, halfY, 1, 0, widthOfSplashRight, 1);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 3), halfX, halfY, -1, 0, widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 1);

    // Diagonals use 0.75 of the horizontal reach; keys 4..7 differ from the others, so each
    // diagonal keeps its own color.
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 4), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight * 0.75, 1);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 5), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor) * 0.75, 1);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 6), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor) * 0.75, 1);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 7), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight * 0.75, 1);
  }

  /**
   * Ten circles with the same center as the first group but paths scaled by 0.7, starting 170 ms
   * in; this adds two shallow pairs at 20% of the height on each side.
   */
  private void secondStars(final Canvas canvas, final long timePassedSince) {
    // Only the start is checked, so this group keeps drawing until draw stops at expiry.
    if (timePassedSince < RELATIVE_START_TIME_OF_SECOND_STARS) {
      return;
    }

    // Example: at 400 ms this is 230, giving ratio 230 / 500 = 0.46.
    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_SECOND_STARS));

    final float ratio = effectiveTimePassedSince / DURATION_OF_SECOND_STARS;
    final float radius = radiusOfSplashBall - radiusOfSplashBall * ratio;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = this.halfX;
    final int halfY = this.halfY;

    // yFactor 0.7 scales both reaches: a height of 70 becomes an upward travel of 49 in drawStars.
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 10), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 11), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.7f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 12), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 13), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.7f);
    // Keys 18 and 19 sit between 13 and 14 here; for the color map only distinctness matters.
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 18), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 19), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.7f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 14), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 15), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 16), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.7f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 17), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.7f);
  }

  /**
   * The same ten paths at 0.35 scale, starting 340 ms in, from a center shifted right by 30% of
   * the reach and up by 30% of the height.
   */
  private void thirdStars(final Canvas canvas, final long timePassedSince) {
    if (timePassedSince < RELATIVE_START_TIME_OF_THIRD_STARS) {
      return;
    }

    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_THIRD_STARS));

    final float ratio = effectiveTimePassedSince / DURATION_OF_THIRD_STARS;
    final float radius = radiusOfSplashBall - radiusOfSplashBall * ratio;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    // Example: center x 125 and reach 87.5 give (int) 151.25 = 151. Canvas y grows downward, so
    // the subtraction below moves this center up.
    final int halfX = (int) (this.halfX + widthOfSplashRight * 0.3f);
    final int halfY = (int) (this.halfY - heightOfSplashRight * 0.3f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 20), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 21), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.35f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 22), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 23), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 28), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 29), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.35f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 24), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 25), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 26), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.35f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 27), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.35f);
  }

  /**
   * Ten circles at 0.25 scale, starting 500 ms in and lasting 300 ms, from a center shifted left
   * and down by 30%.
   */
  private void fourthStars(final Canvas canvas, final long timePassedSince) {
    if (timePassedSince < RELATIVE_START_TIME_OF_FOURTH_STARS) {
      return;
    }

    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_FOURTH_STARS));

    final float ratio = effectiveTimePassedSince / DURATION_OF_FOURTH_STARS;
    // Halved after the shrink, so at ratio 0.5 the radius is a quarter of radiusOfSplashBall.
    final float radius = (radiusOfSplashBall - radiusOfSplashBall * ratio)/2;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = (int) (this.halfX - widthOfSplashRight * 0.3f);
    final int halfY = (int) (this.halfY + heightOfSplashRight * 0.3f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 30), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 31), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 32), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 33), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 38), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 39), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 34), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 35), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 36), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 37), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.25f);
  }

  /**
   * Same timing and scale as fourthStars but from a center right and down by 30%; it reads the
   * fourth group's constants, so changing them moves this group too.
   */
  private void fifthStars(final Canvas canvas, final long timePassedSince) {
    if (timePassedSince < RELATIVE_START_TIME_OF_FOURTH_STARS) {
      return;
    }

    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_FOURTH_STARS));

    final float ratio = effectiveTimePassedSince / DURATION_OF_FOURTH_STARS;
    final float radius = (radiusOfSplashBall - radiusOfSplashBall * ratio)/2;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = (int) (this.halfX + widthOfSplashRight * 0.3f);
    final int halfY = (int) (this.halfY + heightOfSplashRight * 0.3f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 40), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 41), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 42), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 43), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 48), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 49), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 44), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 45), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 46), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 47), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.25f);
  }

  /**
   * Same timing again, from a center left and up by 35%, so the three groups that start at 500 ms
   * appear together around the center.
   */
  private void sixthStars(final Canvas canvas, final long timePassedSince) {
    if (timePassedSince < RELATIVE_START_TIME_OF_FOURTH_STARS) {
      return;
    }

    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_FOURTH_STARS));

    final float ratio = effectiveTimePassedSince / DURATION_OF_FOURTH_STARS;
    final float radius = (radiusOfSplashBall - radiusOfSplashBall * ratio)/2;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = (int) (this.halfX - widthOfSplashRight * 0.35f);
    final int halfY = (int) (this.halfY - heightOfSplashRight * 0.35f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 50), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 51), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 52), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 53), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 58), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 59), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.25f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 54), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 55), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 56), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.25f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 57), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.25f);
  }

  /**
   * Shortest group: from 600 ms for 200 ms, centered half the height above the burst center, at
   * 0.4 scale and half radius.
   */
  private void topStars(final Canvas canvas, final long timePassedSince) {
    if (timePassedSince < RELATIVE_START_TIME_OF_TOP_STARS) {
      return;
    }

    final long effectiveTimePassedSince = ((long) (timePassedSince - RELATIVE_START_TIME_OF_TOP_STARS));

    // Example: at 700 ms ratio is 100 / 200 = 0.5.
    final float ratio = effectiveTimePassedSince / DURATION_OF_TOP_STARS;
    final float radius = (radiusOfSplashBall - radiusOfSplashBall * ratio)/2;
    final int alpha = (int) (MAX_ALPHA - ratio * MAX_ALPHA);
    final int halfX = this.halfX;
    final int halfY = (int) (this.halfY - heightOfSplashRight * 0.5f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 60), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 61), halfX, halfY, 1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), 0, 0.4f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 62), halfX, halfY, 1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 63), halfX, halfY, -1, (int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 68), halfX, halfY, 1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight, 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 69), halfX, halfY, -1, -(int) (heightOfSplashRight * 0.2f), widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor, 0.4f);

    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 64), halfX, halfY, 1, (int) (heightOfSplashRight + heightOfSplashRight * 0.4 * randomSplashFactor), widthOfSplashRight, 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 65), halfX, halfY, 1, -heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.4 * randomSplashFactor), 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 66), halfX, halfY, -1, heightOfSplashRight, (widthOfSplashRight + widthOfSplashRight * 0.2 * randomSplashFactor), 0.4f);
    drawStars(canvas, ratio, radius, createPaintWithRandomColor(alpha, 67), halfX, halfY, -1, -(int) (heightOfSplashRight + heightOfSplashRight * 0.2 * randomSplashFactor), widthOfSplashRight, 0.4f);
  }

  /**
   * Returns a new Paint for each call, with the color pinned to key i and the given alpha. The
   * first request for a key takes the queue head and moves it to the tail, so colors cycle through
   * the shuffled order across keys and across instances.
   */
  private Paint createPaintWithRandomColor(final int alpha, final int i) {

    final int color;

    final Integer intColor = indexToColor.get(i);

    if (intColor == null) {
      // This rotation changes the shared static list, so each new burst continues from where
      // earlier bursts left the queue.
      color = RANDOM_COLORS.removeFirst();
      RANDOM_COLORS.addLast(color);
      indexToColor.put(i, color);
    } else {
      color = intColor;
    }

    final Paint paint;
    paint = new Paint();
    paint.setColor(color);
    // Must come after setColor, which also sets alpha from the color value; reversing the two
    // calls would lose the fade.
    paint.setAlpha(alpha);
    return paint;
  }

  /**
   * Draws one circle between the center and the end of its path: x moves linearly with ratio while
   * y follows a decelerating curve, so the path bends and slows vertically toward its end.
   */
  private void drawStars(final Canvas canvas, final float ratio, final float radius, final Paint paint, final int halfX, final int halfY, final int xDirection, final int yDirection, final double maxTravelDistance, final float yFactor) {

    // With its default factor this computes 1 - (1 - ratio)^2, so ratio 0.5 gives 0.75.
    final float interpolationValue = new DecelerateInterpolator().getInterpolation(ratio);

    // Both offsets are truncated to int before the sign is applied, so left and right paths of
    // equal reach stay mirror images; a positive yDirection moves up. Example: center (125, 125),
    // reach 87.5, yFactor 1, ratio 0.5, xDirection -1 and yDirection 70 give x = 125 - 43 = 82 and
    // y = 125 - 0.75 * 70 = 72.5.
    canvas.drawCircle(halfX + (int) (maxTravelDistance * yFactor * ratio) * xDirection, halfY - (interpolationValue * (int) (yDirection * yFactor)), radius, paint);
  }
}
