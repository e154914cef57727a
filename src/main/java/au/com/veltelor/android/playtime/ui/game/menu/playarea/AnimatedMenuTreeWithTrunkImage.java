/*
 * Draws one tree of the animated menu: a triangular canopy that bobs up and back down on a
 * one-second cycle, with a rounded trunk underneath that does not move. The vertical geometry is
 * fixed in the constructor from the base Y and height, and only the horizontal position changes.
 * reCalculate(scrollOffset) slides the tree left from its original start X and must run before
 * draw, since the right and middle X stay zero until it does. The canopy is drawn first and the
 * trunk second, so the trunk is painted over the lower part of the canopy.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

/**
 * Java Class to represent a tree with trunk image to be displayed in the animated menu.
 */
public class AnimatedMenuTreeWithTrunkImage {

    /**
     * The height is divided by this to get the width, e.g. 130 high gives 100 wide.
     */
    public static final double WIDTH_FACTOR_OF_HEIGHT = 1.3;
    /**
     * Length of one full bobble cycle in milliseconds; the canopy rises during the first half and
     * sinks back during the second.
     */
    private static final float DURATION_OF_TREE_BOBBLE = 1000;
    private static final int TRUNK_WIDTH_FACTOR_OF_TOTAL_WIDTH = 6;
    private final int heightOfImage;
    private final int widthOfImage;

    private final int topY;
    private final int bottomYOfTrunk;
    private final int bottomYOfTree;
    private final int bottomY;
    private final int originalStartX;
    private int leftX;
    private int midX;
    private int rightX;
    private AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;
    private final int menu_animated_tree_with_trunk_bobble_height;
    /**
     * Each tree times its bobble from its own creation, so trees made at different moments bob out
     * of step.
     */
    private final long startTimeInMillis = System.currentTimeMillis();


    public AnimatedMenuTreeWithTrunkImage(int bottomY,
                                          int heightOfImage,
                                          int startX,
                                          AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration,
                                          AnimatedMenuScaleCalculator animatedMenuScaleCalculator) {
        this.bottomY = bottomY;
        this.heightOfImage = heightOfImage;
        this.widthOfImage = (int)((double)heightOfImage/WIDTH_FACTOR_OF_HEIGHT);
        this.originalStartX = startX;
        this.leftX = startX;
        this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;
        this.menu_animated_tree_with_trunk_bobble_height = animatedMenuScaleCalculator.getMenu_animated_tree_with_trunk_bobble_height();

        this.topY = bottomY - heightOfImage;
        // The canopy's base sits one fifth of the height above the bottom, e.g. 26 above for a
        // height of 130.
        this.bottomYOfTree = bottomY - heightOfImage/5;
        this.bottomYOfTrunk = bottomY;
    }

    public void reCalculate(int scrollOffset) {
        // The offset is subtracted from the original start, so a growing offset moves the tree
        // left; e.g. a start of 300 and an offset of 120 give leftX 180, rightX 280 and midX 230
        // for a width of 100.
        this.leftX = originalStartX - scrollOffset;
        this.rightX = leftX + widthOfImage;
        this.midX = leftX + widthOfImage/2;
    }

    public void draw(Canvas canvas) {
        drawTheTree(canvas);
        drawTheTrunk(canvas);
    }

    private void drawTheTrunk(Canvas canvas) {
        Paint paint = createTreeTrunkPaint();

        // width of trunk
        int treeTrunkWidth = widthOfImage/TRUNK_WIDTH_FACTOR_OF_TOTAL_WIDTH;
        int radiusOfRoundedTrunkCorners = treeTrunkWidth/2;

        int topLeftX = midX - radiusOfRoundedTrunkCorners;
        // The trunk's top lies as far above the canopy base as the base lies above the bottom,
        // e.g. bottomY minus 52 for a height of 130, so it reaches up behind the canopy.
        int topLeftY = bottomYOfTree - (bottomYOfTrunk - bottomYOfTree);
        int bottomRightX = topLeftX + treeTrunkWidth;
        int bottomRightY = bottomYOfTrunk;
        RectF trunkRectangle = new RectF(topLeftX, topLeftY, bottomRightX, bottomRightY);
        canvas.drawRoundRect(trunkRectangle, radiusOfRoundedTrunkCorners, radiusOfRoundedTrunkCorners, paint);
    }

    private void drawTheTree(Canvas canvas) {
        Paint paint = createTreePaint();

        // Position within the current one-second cycle, from 0 up to 999.
        double elapsedTimeInMillis = (System.currentTimeMillis() - startTimeInMillis) % DURATION_OF_TREE_BOBBLE;
        int midPoint = (int)(DURATION_OF_TREE_BOBBLE /2);
        int yOffset;
        // With a bobble height of 10, 250 ms in gives an offset of -5, i.e. 5 pixels up, and 500
        // ms reaches the full -10.
        if(elapsedTimeInMillis < midPoint) {
            // increasing 0 to -N
            float percentageOfIncrease = (float)elapsedTimeInMillis/midPoint;
            yOffset = -(int)(percentageOfIncrease * menu_animated_tree_with_trunk_bobble_height);
        }else{
            // decreasing -N to 0
            yOffset = (int)(-menu_animated_tree_with_trunk_bobble_height + ((int)(elapsedTimeInMillis - midPoint)/(float)midPoint ) * menu_animated_tree_with_trunk_bobble_height);
        }

        // The offset is applied to all three corners, so the whole canopy moves and keeps its
        // shape, while the trunk is drawn at a fixed position.
        Point left = new Point(leftX, bottomYOfTree + yOffset);
        Point mid = new Point(midX, topY + yOffset);
        Point right = new Point(rightX, bottomYOfTree + yOffset);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(left.x, left.y);
        path.lineTo(mid.x, mid.y);
        path.lineTo(right.x, right.y);
        path.lineTo(left.x, left.y);
        path.close();

        canvas.drawPath(path, paint);
    }

    private Paint createTreeTrunkPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(animatedMenuThemeConfiguration.getAnimated_menu_color_tree_with_trunk_trunk());
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint createTreePaint() {
        Paint paint = new Paint();
        paint.setColor(animatedMenuThemeConfiguration.getAnimated_menu_color_tree_with_trunk_tree());
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        return paint;
    }
}
