/*
 * Draws one still triangle for the animated menu, with no trunk and no movement, in the theme's
 * colour for a tree without trunk. Its vertical geometry is fixed in the constructor from the base
 * Y and height. reCalculate(scrollOffset) slides it left from its original start X and must run
 * before draw, since the right and middle X stay zero until it does.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;

/**
 * Java Class to represent a tree without trunk image to be displayed in the animated menu.
 */
public class AnimatedMenuTreeWithoutTrunkImage {

    public static final double WIDTH_FACTOR_OF_HEIGHT = 1.3;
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

    public AnimatedMenuTreeWithoutTrunkImage(int bottomY,
                                          int heightOfImage,
                                          int startX,
                                          AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration) {
        this.bottomY = bottomY;
        this.heightOfImage = heightOfImage;
        // The width is the height divided by 1.3 and truncated, e.g. 65 high gives 50 wide.
        this.widthOfImage = (int)((double)heightOfImage/WIDTH_FACTOR_OF_HEIGHT);
        this.originalStartX = startX;
        this.leftX = startX;
        this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;

        this.topY = bottomY - heightOfImage;
        // The triangle's base sits one fifth of the height above bottomY, e.g. 13 above for 65,
        // leaving that strip beneath it empty.
        this.bottomYOfTree = bottomY - heightOfImage/5;
        this.bottomYOfTrunk = bottomY;
    }

    public void reCalculate(int scrollOffset) {
        // A start of 200 and an offset of 80 give leftX 120, rightX 170 and midX 145 for a width
        // of 50.
        this.leftX = originalStartX - scrollOffset;
        this.rightX = leftX + widthOfImage;
        this.midX = leftX + widthOfImage/2;
    }

    public void draw(Canvas canvas) {
        drawTheTree(canvas);
    }

    private void drawTheTree(Canvas canvas) {
        Paint paint = createTreeTrunkPaint();

        // The base corners sit at the left and right edges and the apex at the centre top, giving
        // an upward-pointing triangle.
        Point left = new Point(leftX, bottomYOfTree);
        Point mid = new Point(midX, topY);
        Point right = new Point(rightX, bottomYOfTree);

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
        paint.setColor(animatedMenuThemeConfiguration.getAnimated_menu_color_tree_without_trunk_tree());
        paint.setAntiAlias(true);
        return paint;
    }

}
