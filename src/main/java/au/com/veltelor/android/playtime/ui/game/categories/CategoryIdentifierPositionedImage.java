/*
 * Represents one category's drop slot on the sorting board: a rounded rectangle outlined in the
 * category's hex colour, plus the category's identifying picture. Callers hit-test finger
 * positions against the slot with isOnTopOf and handleTouched. They record each correct drop with
 * addFinished and ask getFinalDestinationXFor and getFinalDestinationYFor where a placed picture
 * should settle. Once as many pictures as countOfTargetImages have been added, or markAsFinished
 * is called, the outline turns solid and the identifier is drawn larger and more opaque.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationHorizontalJiggler;

import java.util.ArrayList;
import java.util.List;

public class CategoryIdentifierPositionedImage {

    /**
     * Set by handleTouched while the finger is over the slot; draw only enlarges the identifier
     * when the shared QuickTouchCache flag also says a picture is being dragged.
     */
    private boolean touched = false;

    private final int countOfTargetImages;
    /**
     * True once the slot holds its target count or markAsFinished was called; nothing here ever
     * sets it back to false.
     */
    private boolean gotAllObjects;
    /**
     * Pictures dropped here, in drop order; their count picks the layout cell in the destination
     * methods. getFinishedImages hands out this same list, not a copy.
     */
    private final List<CategoryPositionedImage> finishedImages;

    private final int bitmapX;
    private int bitmapY;
    private final Bitmap normalBitmap;
    private final Bitmap biggerBitmap;
    private final int slotAreaX;
    private int slotAreaY;
    private final int slotAreaWidth;
    private final int slotAreaHeight;

    private final int category_slot_area_line_width;
    private int category_slot_area_dashed_line_space;
    private int category_slot_area_dashed_line_rounded_corner;

    private final CategoryForGame categoryForGame;

    private final int normalBitmapWidth;
    private final int normalBitmapHeight;
    private final int biggerBitmapWidth;
    private final int biggerBitmapHeight;
    private final int widthToMoveNormalBitmapAcross;
    private final int widthToMoveNormalBitmapDown;

    private AnimationHorizontalJiggler horizontalJiggler;

    public CategoryIdentifierPositionedImage(int imageBitmapX, int imageBitmapY, Bitmap normalBitmap, Bitmap biggerBitmap, int slotAreaX, int slotAreaY, int slotAreaWidth, int slotAreaHeight, int category_slot_area_line_width, int category_slot_area_dashed_line_space, int category_slot_area_dashed_line_rounded_corner, CategoryForGame categoryForGame, int countOfTargetImages, Context context) {

        // One jiggler per slot, given to every picture added in addFinished, so all pictures in
        // this slot share it.
        horizontalJiggler = AnimationHorizontalJiggler.forTreading(context, 100L);

        this.countOfTargetImages = countOfTargetImages;
        this.finishedImages = new ArrayList<>();

        this.bitmapX = imageBitmapX;
        this.bitmapY = imageBitmapY;
        this.normalBitmap = normalBitmap;
        this.biggerBitmap = biggerBitmap;
        this.slotAreaX = slotAreaX;
        this.slotAreaY = slotAreaY;
        this.slotAreaWidth = slotAreaWidth;
        this.slotAreaHeight = slotAreaHeight;
        this.category_slot_area_line_width = category_slot_area_line_width;
        this.category_slot_area_dashed_line_space = category_slot_area_dashed_line_space;
        this.category_slot_area_dashed_line_rounded_corner = category_slot_area_dashed_line_rounded_corner;
        this.categoryForGame = categoryForGame;

        normalBitmapWidth = normalBitmap.getWidth();
        normalBitmapHeight = normalBitmap.getHeight();

        biggerBitmapWidth = biggerBitmap.getWidth();
        biggerBitmapHeight = biggerBitmap.getHeight();

        // Half the size difference between the two bitmaps, so the smaller one is centred in the
        // larger one's footprint; bitmaps 120 and 100 pixels wide give an offset of 10.
        widthToMoveNormalBitmapAcross = (biggerBitmapWidth - normalBitmapWidth)/2;
        widthToMoveNormalBitmapDown = (biggerBitmapHeight - normalBitmapHeight)/2;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public int getBitmapY() {
        return bitmapY;
    }

    public int getStartY() {
        return slotAreaY;
    }

    public int getEndY() {
        return slotAreaY + slotAreaHeight;
    }

    public void setSlotAreaY(int newSlotAreaY) {
        this.slotAreaY = newSlotAreaY;
    }

    public List<CategoryPositionedImage> getFinishedImages() {
        return finishedImages;
    }

    public CategoryForGame getCategoryForGame() {
        return categoryForGame;
    }

    public void setBitmapY(int bitmapY) {
        this.bitmapY = bitmapY;
    }

    /**
     * Draws the identifier bitmap first and the slot outline over it, building new paints on each
     * call.
     */
    public void draw(Canvas canvas, boolean finished) {
        Paint opacity = new Paint();

        if (gotAllObjects) {
            opacity.setAlpha(200);
        } else {
            opacity.setAlpha(120);
        }

        // Enlarged while a drag hovers over this slot; otherwise the normal bitmap is shifted by
        // the precomputed offsets so both sizes share the same centre.
        if (touched && QuickTouchCache.isSomethingTouched()) {
            canvas.drawBitmap(biggerBitmap, bitmapX, bitmapY, opacity);
        } else {
            if (gotAllObjects) {
                canvas.drawBitmap(biggerBitmap, bitmapX, bitmapY, opacity);
            } else {
                canvas.drawBitmap(normalBitmap, bitmapX + widthToMoveNormalBitmapAcross, bitmapY + widthToMoveNormalBitmapDown, opacity);
            }

        }

        Paint paint = new Paint();
        // Color.parseColor throws IllegalArgumentException if the category's hex string is not a
        // colour it accepts.
        paint.setColor(Color.parseColor(categoryForGame.getHexColor()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(category_slot_area_line_width);

        // Equal dash and gap lengths give an evenly dashed outline while the slot still expects
        // pictures; once complete the outline is solid.
        if (!gotAllObjects) {
            paint.setPathEffect(new DashPathEffect(new float[] {category_slot_area_dashed_line_space, category_slot_area_dashed_line_space}, 0f));
        }

        int endX = slotAreaX + slotAreaWidth;
        int endY = slotAreaY + slotAreaHeight;

        canvas.drawRoundRect(new RectF(slotAreaX, slotAreaY, endX, endY), category_slot_area_dashed_line_rounded_corner, category_slot_area_dashed_line_rounded_corner, paint);
    }

    /**
     * Bounds are inclusive on all four edges and cover only the slot area, not the identifier
     * bitmap.
     */
    public boolean isOnTopOf(int motionX, int motionY) {
        boolean isXMatching = motionX >= slotAreaX && motionX <= (slotAreaX + slotAreaWidth);
        boolean isYMatching = motionY >= slotAreaY && motionY <= (slotAreaY + slotAreaHeight);

        return isXMatching && isYMatching;
    }

    /**
     * Completion uses >=, so drops past the target keep gotAllObjects true, and a target of zero
     * or less makes it true on the first drop.
     */
    public void addFinished(CategoryPositionedImage finishedImage) {
        finishedImages.add(finishedImage);

        if (finishedImages.size() >= countOfTargetImages) {
            gotAllObjects = true;
        }

        finishedImage.setPositionAdjuster(horizontalJiggler);
    }

    /**
     * The result depends on how many pictures are already recorded: one goes in the left column,
     * two in the right, and any other count, including zero, is centred. Padding splits the width
     * left over by two pictures into three gaps; a 300-pixel slot and 80-pixel pictures give
     * padding 46 and x offsets of 46, 172 and 110. Padding goes negative when two pictures are
     * wider than the slot.
     */
    public int getFinalDestinationXFor(CategoryPositionedImage categoryPositionedImage) {
        int finishedImageX;
        int imageCount = finishedImages.size();
        
        int paddingBetweenImages = (slotAreaWidth - categoryPositionedImage.getImageBitmapWidth() * 2)/3;

        if (imageCount == 1) {
            finishedImageX = slotAreaX + paddingBetweenImages;
        } else if (imageCount == 2) {
            finishedImageX = slotAreaX + paddingBetweenImages * 2 + categoryPositionedImage.getImageBitmapWidth();
        } else {
            int widthCategoryImage = categoryPositionedImage.getImageBitmapWidth();
            int halfWidthCategoryImage = widthCategoryImage / 2;
            int widthCategorySlot = slotAreaWidth;
            int halfWidthSlot = widthCategorySlot / 2;

            finishedImageX = slotAreaX + halfWidthSlot - halfWidthCategoryImage;
        }

        return finishedImageX;
    }

    /**
     * Counts 1 and 2 share the top row and any other count uses the row below; the padding is
     * added once more at the end. A 250-pixel slot and 80-pixel pictures give padding 30 and y
     * offsets of 30 for the first two and 140 otherwise.
     */
    public int getFinalDestinationYFor(CategoryPositionedImage categoryPositionedImage) {
        int finishedImageY;
        int imageCount = finishedImages.size();

        int paddingBetweenImages = (slotAreaHeight - categoryPositionedImage.getImageBitmapHeight() * 2)/3;

        if (imageCount == 1) {
            finishedImageY = slotAreaY;
        } else if (imageCount == 2) {
            finishedImageY = slotAreaY;
        } else {
            finishedImageY = slotAreaY + paddingBetweenImages + categoryPositionedImage.getImageBitmapHeight();
        }

        finishedImageY += paddingBetweenImages;

        return finishedImageY;
    }

    /**
     * Forces the completed look without recording any pictures; playEndAnimation uses it when the
     * round ends.
     */
    public void markAsFinished() {
        this.gotAllObjects = true;
    }

    public void handleTouched(int motionX, int motionY) {
        boolean onTopOf = isOnTopOf(motionX, motionY);

        if (onTopOf) {
            setTouched(true);
        } else {
            setTouched(false);
        }
    }
}
