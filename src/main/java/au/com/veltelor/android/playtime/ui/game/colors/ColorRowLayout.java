/*
 * Lays out three horizontal coloured bands, one per game colour, and tracks which images have been
 * dropped onto each. setTouchedByFingerAt and onFingerUp set per-row highlight flags, and draw
 * reads them. isOnTopOfCorrectRow decides whether a drop lands on the right band. addToRow records
 * the drop and marks a band finished once it holds every image the session gave that colour. The
 * two destination methods say where the dropped image settles. Band start and end Y have setters
 * so another object, such as the winning animation, can move or shrink the bands.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationHorizontalJiggler;

import java.util.ArrayList;
import java.util.List;

public class ColorRowLayout {

    private final ColorForGame row1;
    private final ColorForGame row2;
    private final ColorForGame row3;
    /**
     * Images dropped on each band, in drop order; their count sets the finished flags and the X
     * layout in getFinalDestinationXFor.
     */
    private final List<ColorPositionedImage> row1Images;
    private final List<ColorPositionedImage> row2Images;
    private final List<ColorPositionedImage> row3Images;
    private final int color_row_border_width;
    private int color_row_distance_between_final_images;
    private final ColorsGameSession gameSession;
    /**
     * Band height minus the separator, which is the painted height; the centers below are computed
     * from the full height passed in.
     */
    private final int heightOfARow;
    private final int rowSeperatorHeight;
    /**
     * Centers of each full slot, separator included; they are final, so moving a band with the
     * setters does not move where images are aimed.
     */
    private final int centerYOfRow1;
    private final int centerYOfRow2;
    private final int centerYOfRow3;
    private final Context context;
    private GameBoundry gameBoundry;
    /**
     * Current bounds of the painted bands, changed through the setters.
     */
    private int row1StartY, row2StartY, row3StartY;
    private int row1EndY, row2EndY, row3EndY;
    private AnimationHorizontalJiggler horizontalJiggler;
    /**
     * Highlight flags: setTouchedByFingerAt leaves at most one true, while markAsFinished sets all
     * three.
     */
    private boolean isTouchedOnRow1 = false;
    private boolean isTouchedOnRow2 = false;
    private boolean isTouchedOnRow3 = false;
    /**
     * Set by addToRow once a band holds all its images; nothing here resets them, so a finished
     * band stays in its on colour.
     */
    private boolean isFinishedRow1 = false;
    private boolean isFinishedRow2 = false;
    private boolean isFinishedRow3 = false;

    public ColorRowLayout(ColorForGame row1, ColorForGame row2, ColorForGame row3, GameBoundry gameBoundaries, int startY1, int startY2, int startY3, int heightOfARow, int heightOfSeperator, int color_row_border_width, int color_row_distance_between_final_images, ColorsGameSession gameSession, Context context) {

        horizontalJiggler = AnimationHorizontalJiggler.forTreading(context, 100);
        this.color_row_distance_between_final_images = color_row_distance_between_final_images;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.gameBoundry = gameBoundaries;
        this.color_row_border_width = color_row_border_width;
        this.gameSession = gameSession;
        this.context = context;

        // Each band starts below its separator strip: startY1 100 with separator 10 gives 110. The
        // end below stays at startY1 + full height, so the strip above each band is not painted.
        this.row1StartY = startY1 + heightOfSeperator;
        this.row2StartY = startY2 + heightOfSeperator;
        this.row3StartY = startY3 + heightOfSeperator;

        this.heightOfARow = heightOfARow - heightOfSeperator;
        this.rowSeperatorHeight = heightOfSeperator;
        row1Images = new ArrayList<>();
        row2Images = new ArrayList<>();
        row3Images = new ArrayList<>();

        // Uses the full height parameter, which shadows the field: startY1 100 and height 200 give
        // center 200 and end 300, while the field holds 190.
        int halfHeight = heightOfARow / 2;
        centerYOfRow1 = startY1 + halfHeight;
        centerYOfRow2 = startY2 + halfHeight;
        centerYOfRow3 = startY3 + halfHeight;

        row1EndY = startY1 + heightOfARow;
        row2EndY = startY2 + heightOfARow;
        row3EndY = startY3 + heightOfARow;
    }

    public List<ColorPositionedImage> getRow1Images() {
        return row1Images;
    }

    public List<ColorPositionedImage> getRow2Images() {
        return row2Images;
    }

    public List<ColorPositionedImage> getRow3Images() {
        return row3Images;
    }

    /**
     * A band uses its on colour while the finger is over it or once it is finished, else its off
     * colour; each rectangle spans the boundary's full X range between the band's current start
     * and end Y.
     */
    public void draw(Canvas canvas) {
        Paint row1Paint = new Paint();
        row1Paint.setColor(Color.parseColor(row1.getOffHexColor()));
        if (isTouchedOnRow1 || isFinishedRow1) {
            row1Paint.setColor(Color.parseColor(row1.getOnHexColor()));
        } else {
            row1Paint.setColor(Color.parseColor(row1.getOffHexColor()));
        }
        canvas.drawRect(gameBoundry.getStartX(), row1StartY,
                gameBoundry.getEndX(), row1EndY, row1Paint);

        Paint row2Paint = new Paint();
        row2Paint.setColor(Color.parseColor(row2.getOffHexColor()));
        if (isTouchedOnRow2 || isFinishedRow2) {
            row2Paint.setColor(Color.parseColor(row2.getOnHexColor()));
        } else {
            row2Paint.setColor(Color.parseColor(row2.getOffHexColor()));
        }
        canvas.drawRect(gameBoundry.getStartX(), row2StartY,
                gameBoundry.getEndX(), row2EndY, row2Paint);

        Paint row3Paint = new Paint();
        row3Paint.setColor(Color.parseColor(row3.getOffHexColor()));
        if (isTouchedOnRow3 || isFinishedRow3) {
            row3Paint.setColor(Color.parseColor(row3.getOnHexColor()));
        } else {
            row3Paint.setColor(Color.parseColor(row3.getOffHexColor()));
        }
        canvas.drawRect(gameBoundry.getStartX(), row3StartY,
                gameBoundry.getEndX(), row3EndY, row3Paint);

    }

    public void setRow1StartY(int row1StartY) {
        this.row1StartY = row1StartY;
    }

    public void setRow2StartY(int row2StartY) {
        this.row2StartY = row2StartY;
    }

    public void setRow3StartY(int row3StartY) {
        this.row3StartY = row3StartY;
    }

    public void setRow3EndY(int row3EndY) {
        this.row3EndY = row3EndY;
    }

    public void setRow2EndY(int row2EndY) {
        this.row2EndY = row2EndY;
    }

    public void setRow1EndY(int row1EndY) {
        this.row1EndY = row1EndY;
    }

    public int getRow1EndY() {
        return row1EndY;
    }

    public int getRow2EndY() {
        return row2EndY;
    }

    public int getRow3EndY() {
        return row3EndY;
    }

    public int getRow1StartY() {
        return row1StartY;
    }

    public int getRow2StartY() {
        return row2StartY;
    }

    public int getRow3StartY() {
        return row3StartY;
    }

    public int getHeightOfARow() {
        return heightOfARow;
    }

    /**
     * Only Y is tested; x is ignored. Bounds are strict, so a finger exactly on a start or end Y
     * lights nothing. The first matching band wins. When QuickTouchCache reports nothing touched,
     * all flags clear whatever the position.
     */
    public void setTouchedByFingerAt(int x, int y) {
        if (QuickTouchCache.isSomethingTouched() == false) {
            isTouchedOnRow1 = false;
            isTouchedOnRow2 = false;
            isTouchedOnRow3 = false;
        } else if (y > row1StartY && y < row1EndY) {
            isTouchedOnRow1 = true;
            isTouchedOnRow2 = false;
            isTouchedOnRow3 = false;

        } else if (y > row2StartY && y < row2EndY) {
            isTouchedOnRow1 = false;
            isTouchedOnRow2 = true;
            isTouchedOnRow3 = false;

        } else if (y > row3StartY && y < row3EndY) {
            isTouchedOnRow1 = false;
            isTouchedOnRow2 = false;
            isTouchedOnRow3 = true;

        } else {
            isTouchedOnRow1 = false;
            isTouchedOnRow2 = false;
            isTouchedOnRow3 = false;

        }
    }

    /**
     * Lights all three bands through the touch flags; a later setTouchedByFingerAt or onFingerUp
     * clears them again, unlike the finished flags.
     */
    public void markAsFinished() {
        isTouchedOnRow1 = true;
        isTouchedOnRow2 = true;
        isTouchedOnRow3 = true;
    }

    public void onFingerUp() {

        isTouchedOnRow1 = false;
        isTouchedOnRow2 = false;
        isTouchedOnRow3 = false;

    }

    /**
     * Compares the image's middle Y with the center of its colour's band, accepting up to half the
     * shortened band height. Example: center 200 and band height 190 give 95, so middle Y 290
     * passes and 296 fails. A colour matching no band leaves -1000 as the target.
     */
    public boolean isOnTopOfCorrectRow(ColorPositionedImage draggedImage) {
        ColorForGame draggedImageColor = ColorForGame.fromColorImage(draggedImage.getGameImage());

        int startYToCompareTo = -1000;
        // == compares identity, so the band colour and the one looked up from the image must be
        // the same instance.
        if (row1 == draggedImageColor) {
            startYToCompareTo = centerYOfRow1;
        } else if (row2 == draggedImageColor) {
            startYToCompareTo = centerYOfRow2;
        } else if (row3 == draggedImageColor) {
            startYToCompareTo = centerYOfRow3;
        }
        int halfHeightOfRow = heightOfARow / 2;
        int distanceFromStart = Math.abs(draggedImage.getMiddleY() - startYToCompareTo);
        return distanceFromStart <= halfHeightOfRow;
    }

    /**
     * Appends the image to its colour's band list. The band is marked finished when the list size
     * equals the number of images the session gave that colour, so a colour with three images
     * finishes on the third drop. Every dropped image then gets the one shared horizontal jiggler
     * as its position adjuster.
     */
    public void addToRow(ColorPositionedImage draggedImage) {
        ColorForGame draggedImageColor = ColorForGame.fromColorImage(draggedImage.getGameImage());

        // Stays -1 when the colour matches no band, so such a drop cannot finish a band.
        int numberOfImages = -1;
        if (row1 == draggedImageColor) {
            row1Images.add(draggedImage);
            numberOfImages = row1Images.size();
        } else if (row2 == draggedImageColor) {
            row2Images.add(draggedImage);
            numberOfImages = row2Images.size();
        } else if (row3 == draggedImageColor) {
            row3Images.add(draggedImage);
            numberOfImages = row3Images.size();
        }

        List<ColorGameImage> imagesForColor = gameSession.getImagesFor(draggedImageColor);
        if (imagesForColor.size() == numberOfImages) {
            if (row1 == draggedImageColor) {
                isFinishedRow1 = true;
            } else if (row2 == draggedImageColor) {
                isFinishedRow2 = true;
            } else if (row3 == draggedImageColor) {
                isFinishedRow3 = true;
            }
        }

        draggedImage.setPositionAdjuster(horizontalJiggler);
    }

    /**
     * Adds one gap plus the bitmap width for each image already in the band, counting from X 0,
     * then subtracts the dragged image's width. Example: gap 20 and two 100-wide images give 240 -
     * 100 = 140; one 100-wide image gives 20. The dragged image sits last only if it is already in
     * the list, as after addToRow.
     */
    public int getFinalDestinationXFor(ColorPositionedImage draggedImage) {
        ColorForGame draggedImageColor = ColorForGame.fromColorImage(draggedImage.getGameImage());

        int sumWidthOfImages = 0;
        if (row1 == draggedImageColor) {
            for (ColorPositionedImage imagePlaced : row1Images) {
                sumWidthOfImages += color_row_distance_between_final_images;
                sumWidthOfImages += imagePlaced.getImageBitmapWidth();
            }

        } else if (row2 == draggedImageColor) {
            for (ColorPositionedImage imagePlaced : row2Images) {
                sumWidthOfImages += color_row_distance_between_final_images;
                sumWidthOfImages += imagePlaced.getImageBitmapWidth();
            }
        } else if (row3 == draggedImageColor) {
            for (ColorPositionedImage imagePlaced : row3Images) {
                sumWidthOfImages += color_row_distance_between_final_images;
                sumWidthOfImages += imagePlaced.getImageBitmapWidth();
            }
        }

        // the image's right edge lines up with the end of the images placed in the row
        int topLeftX = sumWidthOfImages - draggedImage.getImageBitmapWidth();

        return topLeftX;
    }

    /**
     * Centers the image on its band's fixed center: center 200 and a bitmap 80 high give 160. A
     * colour matching no band gets -1000.
     */
    public int getFinalDestinationYFor(ColorPositionedImage draggedImage) {
        ColorForGame draggedImageColor = ColorForGame.fromColorImage(draggedImage.getGameImage());
        int topLeftY = -1000;
        int imageHalfHeight = draggedImage.getImageBitmapHeight() / 2;

        if (row1 == draggedImageColor) {
            topLeftY = centerYOfRow1 - imageHalfHeight;
        } else if (row2 == draggedImageColor) {
            topLeftY = centerYOfRow2 - imageHalfHeight;
        } else if (row3 == draggedImageColor) {
            topLeftY = centerYOfRow3 - imageHalfHeight;
        }

        return topLeftY;

    }
}
