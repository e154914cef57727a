/*
 * Renders a side-on strip of grassy hills and mountains once, then cuts it into tiles one unit
 * wide. The constructor caches dimensions from AnimatedMenuScaleCalculator and the grass colour
 * from the theme, then calls initializeMountainPieces. That method has createMountainBitmap paint
 * a full-width bitmap: a flat grass base, then four sections two units wide drawn left to right.
 * Each section returns the x where the next one starts and uses CLEAR paint to carve curves out of
 * grass rectangles. The bottom two level-heights are cropped out and sliced per unit by
 * splitMountainBitmap, and both large bitmaps are recycled, so only the slices survive for
 * getPieces.
 */
package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.ArrayList;
import java.util.List;

public class MountainBitmapPiecesCreator {

    private final int widthOfLandscape;
    private final int startY;
    private final int endY;
    private final int startYOfHalfWay;
    private final int startYOfOneQuarter;
    private final int startYOfThreeQuarter;
    /**
     * Twice one landscape level: the height of the cropped strip and so of every tile.
     */
    private final int heightOfMountainBackgroundBitmap;
    private final int heightOfEachLevel;
    /**
     * 35% larger than a level height and truncated, e.g. a 100 px level gives (int) 135.0 = 135
     * px; every carved or filled curve uses it.
     */
    private final int radiusOfHill;

    private final int animated_menu_unit_width;
    private final Paint grassPaint;
    private final AnimatedMenuScaleCalculator animatedMenuScaleCalculator;
    private AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration;

    /**
     * Indexed by unit column: entries 0 and 1 are null, entries 2 to 9 hold tiles.
     */
    private List<Bitmap> pieces;

    public MountainBitmapPiecesCreator(AnimatedMenuScaleCalculator animatedMenuScaleCalculator,
                                       AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration) {
        this.animatedMenuScaleCalculator = animatedMenuScaleCalculator;
        this.animatedMenuThemeConfiguration = animatedMenuThemeConfiguration;
        widthOfLandscape = animatedMenuScaleCalculator.getWidthOfLandscape();
        startY = animatedMenuScaleCalculator.getStartYOfLandscape();
        startYOfHalfWay = animatedMenuScaleCalculator.getStartYOfHalf();
        startYOfOneQuarter = animatedMenuScaleCalculator.getStartYOfOneQuarter();
        startYOfThreeQuarter = animatedMenuScaleCalculator.getStartYOfThreeQuarter();
        endY = animatedMenuScaleCalculator.getEndYOfLandscape();
        animated_menu_unit_width = animatedMenuScaleCalculator.getAnimated_menu_unit_width();
        // Depends on animatedMenuThemeConfiguration being assigned above, since createGrassPaint
        // reads the grass colour from it.
        grassPaint = createGrassPaint();

        heightOfMountainBackgroundBitmap = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel() * 2;
        heightOfEachLevel = animatedMenuScaleCalculator.getHeightOfEachLandscapeLevel();
        radiusOfHill = (int) (heightOfEachLevel * 1.35);
        // Runs last because the drawing reads every dimension field set above, radiusOfHill
        // included.
        initializeMountainPieces();
    }

    /**
     * Each call returns a new list, so callers may change it without touching this one; the Bitmap
     * objects are shared, and the two leading entries are null.
     */
    public List<Bitmap> getPieces() {
        return new ArrayList<Bitmap>(pieces);
    }

    private void initializeMountainPieces() {
        Bitmap mountainBitmap = createMountainBitmap();
        pieces = new ArrayList<Bitmap>();
        // Columns 0 and 1 get no tile, which keeps each list index equal to its unit column, since
        // the drawing starts at 2 units.
        pieces.add(null);
        pieces.add(null);
        pieces.add(splitMountainBitmap(mountainBitmap, 2));
        pieces.add(splitMountainBitmap(mountainBitmap, 3));
        pieces.add(splitMountainBitmap(mountainBitmap, 4));
        pieces.add(splitMountainBitmap(mountainBitmap, 5));
        pieces.add(splitMountainBitmap(mountainBitmap, 6));
        pieces.add(splitMountainBitmap(mountainBitmap, 7));
        pieces.add(splitMountainBitmap(mountainBitmap, 8));
        pieces.add(splitMountainBitmap(mountainBitmap, 9));
        // Recycled only after all eight tiles have copied their pixels from it; nothing reads it
        // afterwards.
        mountainBitmap.recycle();
    }

    /**
     * Copies unit column index into its own bitmap by drawing the full strip shifted left by index
     * units; pixels outside the tile fall off. Example: unit width 80 and index 3 give x = -240,
     * so source columns 240 to 319 land at 0 to 79.
     */
    private Bitmap splitMountainBitmap(Bitmap fullBitmap, int index) {
        int x = -index * animated_menu_unit_width;
        int height = fullBitmap.getHeight();
        Bitmap resizedBitmap = Bitmap.createBitmap(animated_menu_unit_width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(fullBitmap, x, 0, new Paint());
        return resizedBitmap;
    }

    private Paint createGrassPaint() {
        Paint grassPaint = new Paint();
        grassPaint.setColor(animatedMenuThemeConfiguration.getAnimated_menu_color_grass());
        grassPaint.setAntiAlias(true);
        return grassPaint;
    }
    private Bitmap createMountainBitmap() {
        GameBoundry truGameBoundry = animatedMenuScaleCalculator.getGameBoundry();
        Bitmap bitmap = Bitmap.createBitmap(widthOfLandscape,  truGameBoundry.getTruHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        // Grass base across the full width, from halfway down to the end of the landscape; the
        // sections below only add or carve above the halfway line.
        canvas.drawRect(0, startYOfHalfWay, widthOfLandscape, endY, grassPaint);
        // Sections run left to right from 2 units: hills 2–4, rise 4–6, valley 6–8, descent 8–10,
        // each starting at the previous end x, so tiles 2 to 9 cover every drawn feature.
        int nextStartX = drawUpDownhills(canvas, 2 * animated_menu_unit_width);
        nextStartX = drawRisingToFirstMountain(canvas, nextStartX);
        nextStartX = drawValleyBetweenTwoTopMountains(canvas, nextStartX);
        drawSteepDescent(canvas, nextStartX);

        // This local startY hides the field of the same name: it is the top of the landscape
        // inside the full-height bitmap, true height minus landscape height.
        int startY = truGameBoundry.getTruHeight() - animatedMenuScaleCalculator.getHeightOfLandscape();
        Bitmap finalBitmap = Bitmap.createBitmap(widthOfLandscape, heightOfMountainBackgroundBitmap, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        finalCanvas.drawARGB(0, 0, 0, 0);
        // Drawing at -startY moves that top row to y = 0; rows below
        // heightOfMountainBackgroundBitmap are cut off.
        finalCanvas.drawBitmap(bitmap, 0, -startY, new Paint());
        bitmap.recycle();
        return finalBitmap;
    }


    /**
     * Builds a two-step drop: an upper block half a unit wide and a lower block 1.5 units wide. A
     * CLEAR circle rounds each block's right edge, its lowest point resting on that block's bottom
     * line.
     */
    private int drawSteepDescent(Canvas canvas, int startX) {
        int endX = startX + (2 * animated_menu_unit_width);
        int startXOfHole = startX + (animated_menu_unit_width / 2);
        int endXOfHole = startX + (animated_menu_unit_width) + animated_menu_unit_width / 2;

        canvas.drawRect(startX, startYOfOneQuarter, endXOfHole, startYOfHalfWay, grassPaint);
        canvas.drawRect(startX, startY, startXOfHole, startYOfOneQuarter, grassPaint);
        canvas.drawCircle(startXOfHole, startYOfOneQuarter - radiusOfHill, radiusOfHill, createPunchHolePaint());
        canvas.drawCircle(endXOfHole, startYOfHalfWay - radiusOfHill, radiusOfHill, createPunchHolePaint());

        return endX;
    }

    /**
     * Fills the top band for two units and carves a dip from it with a circle centred 1.3 radii
     * in, e.g. radius 135 gives startX + 175. The lower band is drawn after the circle, so the
     * carve cannot remove it.
     */
    private int drawValleyBetweenTwoTopMountains(Canvas canvas, int startX) {
        int endX = startX + 2 * animated_menu_unit_width;

        canvas.drawRect(startX, startY, endX, startYOfOneQuarter, grassPaint);
        canvas.drawCircle((int) (startX + radiusOfHill + (radiusOfHill * 0.30)), startYOfOneQuarter - radiusOfHill, radiusOfHill, createPunchHolePaint());
        canvas.drawRect(startX, startYOfOneQuarter, endX, startYOfHalfWay, grassPaint);

        return endX;
    }

    /**
     * The lower band is solid for two units. In the top band the first 1.5 units are cleared and
     * grass fills the last half unit, whose left edge a CLEAR circle resting on startYOfOneQuarter
     * rounds off.
     */
    private int drawRisingToFirstMountain(Canvas canvas, int startX) {
        int endX = startX + 2 * animated_menu_unit_width;
        int startXOfHole = startX + animated_menu_unit_width + animated_menu_unit_width / 2;

        canvas.drawRect(startX, startYOfOneQuarter, endX, startYOfHalfWay, grassPaint);
        canvas.drawRect(startX, startY, startXOfHole, startYOfOneQuarter, createPunchHolePaint());
        canvas.drawRect(startXOfHole, startY, endX, startYOfOneQuarter, grassPaint);

        canvas.drawCircle(startXOfHole, startYOfOneQuarter - radiusOfHill, radiusOfHill, createPunchHolePaint());
        return endX;
    }

    /**
     * Fills the band between the quarter and half lines and clears its first unit plus one radius.
     * It then adds a grass circle touching the band's top-left corner, and carves a circle at
     * startX + unit + radius whose bottom touches the halfway line, giving a bump then a dip.
     */
    private int drawUpDownhills(Canvas canvas, int startX) {
        int endX = startX + 2 * animated_menu_unit_width;
        int radius = radiusOfHill;
        Paint circlePaint = createPunchHolePaint();

        canvas.drawRect(startX, startYOfOneQuarter, endX, startYOfHalfWay, grassPaint);
        canvas.drawRect(startX, startYOfOneQuarter, startX + animated_menu_unit_width + radius, startYOfHalfWay, circlePaint);
        canvas.drawCircle(startX + radius, startYOfOneQuarter + radius, radius, grassPaint);
        canvas.drawCircle(startX + animated_menu_unit_width + radius, startYOfHalfWay - radius, radius, circlePaint);

        return endX;
    }

    /**
     * CLEAR sets every covered pixel fully transparent, so the white colour has no visible effect;
     * each call builds a new Paint.
     */
    private Paint createPunchHolePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }
}
