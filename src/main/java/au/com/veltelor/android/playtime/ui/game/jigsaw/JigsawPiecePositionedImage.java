/*
 * Holds one draggable jigsaw piece: its full-color bitmap, a single-color version, its position
 * and the state of a drag. handleActionDown checks whether a press lands on the piece and records
 * where inside the piece it was pressed. setTouchedByFingerAt then moves the piece so that same
 * point stays under the finger. Both do nothing while the piece is disabled or marked correctly
 * positioned. draw crossfades from the single-color image to the bitmap by a 0 to 100 progress
 * value, can fade the bitmap out by a zoom-out value, and shifts horizontally by adjustedX.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * This class maintains all "jigsaw" logic for the image
 * piece, i.e. shadow
 */
public class JigsawPiecePositionedImage {

    public static final float MAX_ALPHA = 255;

    private Bitmap bitmap;
    private Bitmap singleColor;
    private int imageBitmapX;
    private int imageBitmapY;
    private boolean touched = false;
    /**
     * Offset of the press inside the piece, set by handleActionDown. setTouchedByFingerAt uses it
     * to keep the grab point under the finger.
     */
    private int pressedXFromImageBitmapX;
    private int pressedYFromImageBitmapY;
    private int jigsawPieceId;
    private boolean correctlyPositioned;
    /**
     * Starts false, so the piece neither draws nor reacts to touch until it is enabled.
     */
    private boolean enabled = false;
    /**
     * Horizontal shift used only when drawing; hit tests and dragging use the unshifted
     * imageBitmapX.
     */
    private int adjustedX = 0;
    /**
     * At 0 only the single-color image shows, at 100 only the bitmap shows, and values in between
     * blend the two.
     */
    private int finishedInProgressPercentageFromZeroTo100 = 0;
    private float zoomOutPercentageFromZeroTo1 = 0;
    private final int imageBitmapWidth;
    private final int imageBitmapHeight;

    public JigsawPiecePositionedImage(int imageBitmapX,
                                      int imageBitmapY,
                                      Bitmap bitmap,
                                      Bitmap singleColor,
                                      int jigsawPieceId) {
        this.bitmap = bitmap;
        this.imageBitmapX = imageBitmapX;
        this.imageBitmapY = imageBitmapY;
        this.singleColor = singleColor;
        this.jigsawPieceId = jigsawPieceId;

        this.imageBitmapWidth = bitmap.getWidth();
        this.imageBitmapHeight = bitmap.getHeight();
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdjustedX(int adjustedX) {
        this.adjustedX = adjustedX;
    }

    public void setZoomOutPercentageFromZeroTo1(float zoomOutPercentageFromZeroTo1) {
        this.zoomOutPercentageFromZeroTo1 = zoomOutPercentageFromZeroTo1;
    }

    public void setFinishedInProgressPercentageFromZeroTo100(int finishedInProgressPercentageFromZeroTo100) {
        this.finishedInProgressPercentageFromZeroTo100 = finishedInProgressPercentageFromZeroTo100;
    }

    /**
     * A touch outside the bounding box clears touched. A touch rejected by the pixel test leaves
     * the earlier touched state unchanged.
     */
    public boolean handleActionDown(final int touchedX, final int touchedY) {
        if (!enabled) {
            return false;
        }

        if (correctlyPositioned) {
            return false;
        }

        if (touchedX < getMinX() || touchedX > getMaxX()) {
            // not touched
            setTouched(false);
            return false;
        }

        if (touchedY < getMinY() || touchedY > getMaxY()) {
            // not touched
            setTouched(false);
            return false;
        }

        if (!isNotTransparentPixel(touchedX, touchedY)) {
            return false;
        }

        setTouched(true);

        // Example: a piece at (100, 200) pressed at (130, 250) stores the offset (30, 50).
        pressedXFromImageBitmapX = touchedX - getMinX();
        pressedYFromImageBitmapY = touchedY - getMinY();

        return true;
    }

    /**
     * So if we touch on a transparent pixel in the image
     * then it cannot be considered a "touch" event.
     */
    private boolean isNotTransparentPixel(int touchedX, int touchedY) {
        int pixelToPickX = touchedX - imageBitmapX;
        int pixelToPickY = touchedY - imageBitmapY;

        try {
            int pixel = bitmap.getPixel(pixelToPickX, pixelToPickY);
            int maskedPixelBaluesOnly = pixel & 0xFF000000;

            int shiftedAlphaValueDownTo1Byte = maskedPixelBaluesOnly >> 24;

            // the shift keeps the sign, so only alpha values below 0x80 land between 0 and 0xFF
            return !(shiftedAlphaValueDownTo1Byte >= 0x00 && shiftedAlphaValueDownTo1Byte <= 0xFF);
        } catch (Exception e) {
            // outside the bitmap range
            return true;
        }
    }

    public int getJigsawPieceId() {
        return jigsawPieceId;
    }

    public void setImageBitmapY(int imageBitmapY) {
        this.imageBitmapY = imageBitmapY;
    }


    private int getMaxY() {
        return getMinY() + imageBitmapHeight;
    }

    private int getMaxX() {
        return getMinX() + imageBitmapWidth;
    }

    private int getMinX() {
        return imageBitmapX;
    }

    private int getMinY() {
        return imageBitmapY;
    }

    public void setTouchedByFingerAt(final int touchedX, final int touchedY) {
        if (!enabled) {
            return;
        }

        if (correctlyPositioned) {
            // cannot move it anymore
            return;
        }

        // center the jigsaw piece on the place where the finger touched
        imageBitmapX = touchedX - imageBitmapWidth / 2;
        imageBitmapY = touchedY - imageBitmapHeight / 2;

        // Example: a piece 80 by 60 dragged to (300, 400) is first centered at (260, 370). With
        // the stored offset (30, 50), the adjustments are -10 and 20, giving (270, 350). The net
        // result is the touch point minus the stored offset.
        if (touched) {
            // now, we want to re-adjust the imageBitmapX/Y based on NOT
            // having a finger pressed at the center of this bitmap
            int xAdjust = (pressedXFromImageBitmapX + imageBitmapX - touchedX);
            int yAdjust = (pressedYFromImageBitmapY + imageBitmapY - touchedY);

            imageBitmapX -= xAdjust;
            imageBitmapY -= yAdjust;
        }


    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public int getImageBitmapHeight() {
        return imageBitmapHeight;
    }

    public int getImageBitmapWidth() {
        return imageBitmapWidth;
    }

    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        Paint paintSingleColor = new Paint();

        int adjustedImageBitmapX = imageBitmapX + adjustedX;
        int adjustedImageBitmapY = imageBitmapY;

        final int percentBarDeterminesHowOlIsPieceIsRelativeToFinalPiece = finishedInProgressPercentageFromZeroTo100;
        // Example: progress 40 gives alpha 102, so the single-color layer draws at 153 and the
        // bitmap at 102.
        float alpha = ((percentBarDeterminesHowOlIsPieceIsRelativeToFinalPiece / (float) 100) * MAX_ALPHA);

        // At 100 the single-color layer is skipped; at 0 the bitmap layer below is skipped.
        if (percentBarDeterminesHowOlIsPieceIsRelativeToFinalPiece != 100) {
            paintSingleColor.setAlpha((int) (MAX_ALPHA - alpha));
            canvas.drawBitmap(singleColor, adjustedImageBitmapX, adjustedImageBitmapY, paintSingleColor);
        }

        if (percentBarDeterminesHowOlIsPieceIsRelativeToFinalPiece > 0) {
            Paint paintBitmap = new Paint();
            // A positive zoom-out replaces the progress alpha for the bitmap: 0.25 draws it at
            // 191, and 1 or more skips it. It only applies while progress is above 0.
            if (zoomOutPercentageFromZeroTo1 > 0) {
                final float transparentness = 1 - zoomOutPercentageFromZeroTo1;
                if (transparentness>0) {
                    paintBitmap = new Paint();
                    paintBitmap.setAlpha((int) (MAX_ALPHA * transparentness));
                    canvas.drawBitmap(bitmap, adjustedImageBitmapX, adjustedImageBitmapY, paintBitmap);
                }
            } else {
                paintBitmap.setAlpha((int) (alpha));
                canvas.drawBitmap(bitmap, adjustedImageBitmapX, adjustedImageBitmapY, paintBitmap);
            }
        }


    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Width and height keep the values taken from the constructor's bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageBitmapX() {
        return imageBitmapX;
    }

    public void setImageBitmapX(int imageBitmapX) {
        this.imageBitmapX = imageBitmapX;
    }

    public int getImageBitmapY() {
        return imageBitmapY;
    }

    /**
     * While true, handleActionDown returns false and setTouchedByFingerAt leaves the position
     * unchanged.
     */
    public void setCorrectlyPositioned(boolean correctlyPositioned) {
        this.correctlyPositioned = correctlyPositioned;
    }
}
