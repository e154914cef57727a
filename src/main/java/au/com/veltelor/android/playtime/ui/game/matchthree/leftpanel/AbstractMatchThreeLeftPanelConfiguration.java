/*
 * Builds and animates a side panel that shows three images from a two-by-two block of the
 * match-three grid over a rounded, fixed-colour background. initializeFrom picks the block from
 * the clock and lets a subclass fetch the three grid images and choose their panel rows and
 * columns. It then derives the background bounds and parks the background and the images one
 * background width to the left. The adjust methods map an animation progress onto positions:
 * slide-in moves everything right by that width, and slide-out moves the background left and the
 * images upward. draw paints the background and then the images from the fields shared by these
 * steps.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridLookupService;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridPositionedImage;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeLeftPanelImage;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeSizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMatchThreeLeftPanelConfiguration implements MatchThreeLeftPanelConfiguration {

    /**
     * Current background rectangle used by drawBackground; the slide methods rewrite the X pair,
     * while the Y pair keeps the values set in positionBackgroundImage.
     */
    protected int backgroundStartX;
    protected int backgroundStartY;
    protected int backgroundEndX;
    protected int backgroundEndY;

    /**
     * Resting X bounds once fully slid in; backgroundWidth is their difference.
     */
    protected int finalBackgroundEndX;
    protected int finalBackgroundStartX;

    /**
     * Start and end X when fully slid out to the left, exactly one backgroundWidth left of the
     * resting bounds.
     */
    protected int offScreenBackgroundStartX;
    protected int offScreenBackgroundEndX;

    protected int backgroundWidth;

    /**
     * Built from image1..image3 in positionLeftPanelImages; each leftPanelImage n wraps image n.
     */
    protected MatchThreeLeftPanelImage leftPanelImage1;
    protected MatchThreeLeftPanelImage leftPanelImage2;
    protected MatchThreeLeftPanelImage leftPanelImage3;
    protected MatchThreeGridPositionedImage image1;
    protected MatchThreeGridPositionedImage image2;
    protected MatchThreeGridPositionedImage image3;
    /**
     * Both lists hold their three images in order 1, 2, 3 and are rebuilt on each initializeFrom.
     */
    protected List<MatchThreeGridPositionedImage> images;
    protected List<MatchThreeLeftPanelImage> leftPanelImages;
    /**
     * Corner radius in pixels; it is also the distance the resting background's left edge sits
     * left of x=0.
     */
    protected int category_slot_area_dashed_line_rounded_corner;

    public List<MatchThreeGridPositionedImage> getImages() {
        return this.images;

    }

    @Override
    public List<MatchThreeLeftPanelImage> getLeftPanelImages() {
        return leftPanelImages;
    }

    @Override
    public void initializeFrom(MatchThreeGridLookupService matchService, GameBoundry borderStartingPoints,
                               MatchThreeSizingCalculator sizingCalculator, Context context) {

        // Read first because positionBackgroundImage uses it for both backgroundWidth and the
        // resting start X.
        category_slot_area_dashed_line_rounded_corner = context.getResources().getDimensionPixelSize(R.dimen
                .category_slot_area_dashed_line_rounded_corner);

        int randMaxY = matchService.getMaxY();
        int randMaxX = matchService.getMaxX();
        // Each start coordinate is the clock in milliseconds modulo the grid maximum, so it lies
        // in 0..max-1; for example 1234567 ms with a maximum of 8 gives 7. A maximum of zero makes
        // the modulo throw ArithmeticException.
        int startY = (int) (System.currentTimeMillis() % randMaxY);
        int startX = (int) (System.currentTimeMillis() % randMaxX);

        // Must run before the lists and positioning below, which read image1..image3 and their
        // bitmaps.
        initializeMatchGridImages(matchService, startY, startX);

        images = new ArrayList<>();
        images.add(image1);
        images.add(image2);
        images.add(image3);

        // Order matters: the background bounds need the placed panel images, and the offscreen
        // shift needs backgroundWidth.
        positionLeftPanelImages(borderStartingPoints, sizingCalculator, context);

        positionBackgroundImage(sizingCalculator);
        positionLeftPanelImagesOffscreen();

    }

    /**
     * Subclass hook that must assign image1, image2 and image3 from the block whose top-left cell
     * is (startX, startY).
     */
    protected abstract void initializeMatchGridImages(MatchThreeGridLookupService matchService, int startY, int startX);

    /**
     * Subclass hooks pick each image's row and column from the two row Ys and two column Xs
     * computed here.
     */
    protected void positionLeftPanelImages(GameBoundry gameBorder, MatchThreeSizingCalculator sizingCalculator, Context context) {

        int halfY = gameBorder.getHalfY();

        int heightOfAGridImage = sizingCalculator.getHeightOfAGridImage();
        int widthOfAGridImage = sizingCalculator.getWidthOfAGridImage();
        int gridWidthGap = sizingCalculator.getMatch_three_grid_gap_width();
        int gridHeightGap = sizingCalculator.getMatch_three_grid_gap_height() / 2;

        // The rows straddle halfY with a full grid gap between them; for example halfY 400, gap
        // height 20 and image height 60 give topRowY 330, ending at 390, and bottomRowY 410.
        int topRowY = halfY - gridHeightGap - heightOfAGridImage;
        int bottomRowY = halfY + gridHeightGap;

        // X of the second column: the first column starts at gridWidthGap, and the second starts
        // one image width and one gap after it; for example width 60 and gap 10 give columns at 10
        // and 80.
        int wholeWidthOfAGameRow = widthOfAGridImage + gridWidthGap + gridWidthGap;

        int widthOfUnderline = context.getResources().getDimensionPixelSize(R.dimen.match_three_width_of_underline);
        int widthPaddingOfUnderline = context.getResources().getDimensionPixelSize(R.dimen
                .match_three_width_padding_of_underline);

        leftPanelImage1 = new MatchThreeLeftPanelImage(image1.getBitmap(), image1.getGridImage(),
                -2000, image1OffscreenY(topRowY),
                image1LeftPanelX(gridWidthGap, wholeWidthOfAGameRow), image1LeftPanelY(topRowY),
                widthOfUnderline, widthOfUnderline, widthPaddingOfUnderline, image1);

        leftPanelImage2 = new MatchThreeLeftPanelImage(image2.getBitmap(), image2.getGridImage(),
                -2000, image2OffscreenY(topRowY, bottomRowY),
                image2LeftPanelX(wholeWidthOfAGameRow, gridWidthGap), image2LeftPanelY(topRowY, bottomRowY),
                widthOfUnderline, widthOfUnderline, widthPaddingOfUnderline, image2);


        leftPanelImage3 = new MatchThreeLeftPanelImage(image3.getBitmap(), image3.getGridImage(),
                -2000, image3OffscreenY(bottomRowY),
                image3LeftPanelX(wholeWidthOfAGameRow, gridWidthGap), image3LeftPanelY(bottomRowY),
                widthOfUnderline, widthOfUnderline, widthPaddingOfUnderline, image3);

        leftPanelImages = new ArrayList<>();
        leftPanelImages.add(leftPanelImage1);
        leftPanelImages.add(leftPanelImage2);
        leftPanelImages.add(leftPanelImage3);

    }

    /**
     * Pads one full grid gap above image1 and below image3, which every subclass places on the top
     * and bottom rows.
     */
    private void positionBackgroundImage(MatchThreeSizingCalculator calculator) {

        backgroundStartY = leftPanelImage1.getLeftPanelY() - calculator.getMatch_three_grid_gap_height();
        backgroundEndY = leftPanelImage3.getLeftPanelEndY() + calculator.getMatch_three_grid_gap_height();

        MatchThreeLeftPanelImage rightMostImage = getRightMostImage();

        int gapBetweenImageHalf = calculator.getMatch_three_grid_gap_width() / 2;
        // The right edge sits one and a half grid gaps past the rightmost image; for example gap
        // width 10, image end 100 and corner 8 give finalBackgroundEndX 115, backgroundWidth 123
        // and finalBackgroundStartX -8.
        finalBackgroundEndX = rightMostImage.getLeftPanelEndX() + calculator.getMatch_three_grid_gap_width() + gapBetweenImageHalf;
        backgroundWidth = finalBackgroundEndX + category_slot_area_dashed_line_rounded_corner;
        // A negative start places the left rounded corners left of x=0.
        finalBackgroundStartX = - category_slot_area_dashed_line_rounded_corner;

        //adjust the position to be offscreen
        backgroundEndX = finalBackgroundEndX- backgroundWidth;
        // With the numbers above, backgroundEndX becomes -8 and the start -131, exactly one
        // backgroundWidth left of the resting -8..115.
        offScreenBackgroundStartX = finalBackgroundStartX - backgroundWidth;
        offScreenBackgroundEndX = backgroundEndX;
        backgroundStartX = offScreenBackgroundStartX;

    }

    /**
     * Subclass hook naming the panel image whose end X sets the background's right edge.
     */
    protected abstract MatchThreeLeftPanelImage getRightMostImage();

    @Override
    public void draw(Canvas canvas) {
        drawBackground(canvas);
        leftPanelImage1.draw(canvas);
        leftPanelImage2.draw(canvas);
        leftPanelImage3.draw(canvas);
    }

    @Override
    public void adjustSlideInPosition(float progress) {

        //adjust the background
        float xOffset = backgroundWidth * progress;
        this.backgroundStartX = (int) (offScreenBackgroundStartX+ xOffset);
        this.backgroundEndX = (int) (offScreenBackgroundEndX+ xOffset);

        adjustSlideInOfLeftPanelImage(progress, leftPanelImage1);
        adjustSlideInOfLeftPanelImage(progress, leftPanelImage2);
        adjustSlideInOfLeftPanelImage(progress, leftPanelImage3);
    }

    @Override
    public void adjustSlideOutPosition(float progress) {

        //adjust the background
        float xOffset = finalBackgroundEndX * progress;
        this.backgroundStartX = (int) (finalBackgroundStartX - xOffset);
        this.backgroundEndX = (int) (finalBackgroundEndX - xOffset);

    }

    @Override
    public void adjustSlideOutLeftPanelImages(float progress) {

        adjustSlideOutOfLeftPanelImage(progress, leftPanelImage1);
        adjustSlideOutOfLeftPanelImage(progress, leftPanelImage2);
        adjustSlideOutOfLeftPanelImage(progress, leftPanelImage3);

    }

    /**
     * Interpolates bitmap X from the offscreen X to the panel X; the distance equals
     * backgroundWidth as set in positionLeftPanelImagesOffscreen, so the images keep pace with the
     * background.
     */
    private void adjustSlideInOfLeftPanelImage(float progress, MatchThreeLeftPanelImage leftPanelImage1) {
        int offscreenX = leftPanelImage1.getOffscreenX();
        int xDistance = leftPanelImage1.getLeftPanelX() - offscreenX;
        float xOffset = xDistance * progress;

        leftPanelImage1.setBitmapX((int) (offscreenX + xOffset));

    }

    /**
     * Moves the image up from its panel Y to twice its bitmap height above y=0; for example height
     * 50 and panel Y 300 give a distance of 400, so progress 0.5 sets Y to 100.
     */
    private void adjustSlideOutOfLeftPanelImage(float progress, MatchThreeLeftPanelImage leftPanelImage1) {
        int offscreenY = -leftPanelImage1.getBitmapHeight() * 2;
        int yDistance = leftPanelImage1.getLeftPanelY() - offscreenY;
        float yOffset = yDistance * progress;

        leftPanelImage1.setBitmapY((int) (leftPanelImage1.getLeftPanelY() - yOffset));
    }

    /**
     * Fills the current background rectangle, with both corner radii taken from the dimension read
     * in initializeFrom.
     */
    private void drawBackground(Canvas canvas) {
        Paint paintMenu = new Paint();
        paintMenu.setColor(Color.parseColor("#FCF8DA"));
        paintMenu.setStyle(Paint.Style.FILL);
        paintMenu.setStrokeWidth(1);

        //set up Canvas canvas for blocks
        RectF rectF = new RectF(backgroundStartX, backgroundStartY, backgroundEndX, backgroundEndY);
        canvas.drawRoundRect(rectF, category_slot_area_dashed_line_rounded_corner, category_slot_area_dashed_line_rounded_corner,
                paintMenu);

    }

    /**
     * Parks each image one backgroundWidth left of its panel X, the same offset as the parked
     * background, and sets bitmap X there too so that a draw before any slide keeps it hidden.
     */
    private void positionLeftPanelImagesOffscreen() {

        int offScreen = leftPanelImage1.getLeftPanelX() - backgroundWidth;
        leftPanelImage1.setOffscreenX(offScreen);
        leftPanelImage1.setBitmapX(offScreen);


        offScreen = leftPanelImage2.getLeftPanelX() - backgroundWidth;
        leftPanelImage2.setOffscreenX(offScreen);
        leftPanelImage2.setBitmapX(offScreen);

        offScreen = leftPanelImage3.getLeftPanelX() - backgroundWidth;
        leftPanelImage3.setOffscreenX(offScreen);
        leftPanelImage3.setBitmapX(offScreen);
    }

    /**
     * Hooks give each image's panel column (gridWidthGap for the first, wholeWidthOfAGameRow for
     * the second), row Y and offscreen Y; the parameter order for image1 differs from that for
     * images 2 and 3.
     */
    protected abstract int image1LeftPanelX(int gridWidthGap, int wholeWidthOfAGameRow);

    protected abstract int image1LeftPanelY(int topRowY);

    protected abstract int image1OffscreenY(int topRowY);

    protected abstract int image2LeftPanelX(int wholeWidthOfAGameRow, int gridWidthGap);

    protected abstract int image2LeftPanelY(int topRowY, int bottomRowY);

    protected abstract int image2OffscreenY(int topRowY, int bottomRowY);

    protected abstract int image3LeftPanelX(int wholeWidthOfAGameRow, int gridWidthGap);

    protected abstract int image3LeftPanelY(int bottomRowY);

    protected abstract int image3OffscreenY(int bottomRowY);
}
