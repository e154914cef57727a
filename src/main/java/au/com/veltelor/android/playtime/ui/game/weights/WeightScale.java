/*
 * Models and draws a two-armed balance: the left arm carries the visible weight images and the
 * right arm carries the same number of empty slots, paired by index in each of two stacked rows.
 * calculateLeftScaleY sets the left arm's Y from how much weight sits in the slots, and the right
 * arm mirrors it. After markEmptyScalesChanged the arm eases to its new spot over 500 ms. When
 * that movement ends with every slot filled, the scale takes its SUCCESS or FAILURE color and
 * fires the matching listener. While intro is true, draw uses an arm Y pushed in from outside
 * instead.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AnticipateOvershootInterpolator;

import au.com.veltelor.android.playtime.utils.GeneralListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeightScale {

    /**
     * Marks that there is no result yet; drawCenterCircle swaps it for a fixed fill, while the
     * lines paint the raw value.
     */
    private static final int NEUTRAL = -1;
    private static final int FAILURE = Color.parseColor("#F42A5F");
    private static final int SUCCESS = Color.parseColor("#1BB06C");

    /**
     * Length of the eased arm movement after markEmptyScalesChanged, and also the delay before the
     * balance check runs.
     */
    private static final float DURATION_IN_MILLISECONDS_TO_MOVE_SCALE_INTO_NEW_POSITION = 500f;

    private final int startXOfLeftScale;
    private final float startXOfRightScale;

    private final float middleXOfLeftScale;
    private final float middleXOfRightScale;

    private float widthOfScale;
    /**
     * Sum of the weight indexes of every image added through addRow1Image and addRow2Image;
     * calculateLeftScaleY divides by it to set how far one unit of placed weight moves the arm.
     */
    private int weightOfVisibles = 0;

    private List<WeightVisibleScalePositionImage> visibleRow1Images;
    private List<WeightVisibleScalePositionImage> visibleRow2Images;
    /**
     * Layout images that the filled slots must cover for the scale to count as balanced; as a set,
     * a layout image shared by two visible images counts once.
     */
    private final Set<WeightLayoutImage> visibleImagesCache ;

    private List<WeightEmptyScalePositionImage> emptyRow1Images;
    private List<WeightEmptyScalePositionImage> emptyRow2Images;

    private final float scaleMovementBottomY;
    private final float scaleMovementTopY;

    private int weight_scale_underline_height;
    private int weight_scale_connecting_line_height;
    private int weight_scale_balancing_dot_radius;
    private int weight_scale_balancing_dot_top_padding;
    private int weight_scale_boxs_seperator;
    private int weight_scale_boxes_border_padding;

    private int scaleColor = NEUTRAL;

    /**
     * Start time of the current arm movement; at zero, calculateLeftScaleY sees no movement until
     * the first markEmptyScalesChanged.
     */
    private long timeOfLastChangeToEmptyScaleInMilliseconds = 0;

    /**
     * Arm Y captured when the last change was marked; the eased movement starts from here.
     */
    private int timeOfLastChangeLeftScaleY;
    /**
     * Stays false from markEmptyScalesChanged until the movement has ended and checkForFinishing
     * has run, so the check fires once per marked change.
     */
    private boolean timeOfLastChangeHasFinished = true;

    private GeneralListener failureListener;
    private GeneralListener successListener;

    /**
     * When true, draw stops recomputing image positions and redraws each image where it was last
     * placed.
     */
    private boolean finished = false;
    /**
     * While true, draw uses introLeftScaleY rather than the weight-derived arm position.
     */
    private boolean intro = true;
    private int introLeftScaleY;

    public WeightScale(int startXOfLeftScale,
                       int startXOfRightScale,
                       float scaleMovementTopY,
                       float scaleMovementBottomY,
                       float widthOfScale,
                       int weight_scale_underline_height,
                       int weight_scale_connecting_line_height,
                       int weight_scale_balancing_dot_radius,
                       int weight_scale_balancing_dot_top_padding,
                       int weight_scale_boxs_seperator,
                       GeneralListener failureListener,
                       GeneralListener successListener,
                       int weight_scale_boxes_border_padding) {
        this.weight_scale_boxs_seperator = weight_scale_boxs_seperator;
        this.failureListener = failureListener;
        this.successListener = successListener;
        this.weight_scale_boxes_border_padding = weight_scale_boxes_border_padding;
        this.visibleRow1Images = new ArrayList<>();
        this.visibleRow2Images = new ArrayList<>();
        this.visibleImagesCache = new HashSet<>();
        this.emptyRow1Images = new ArrayList<>();
        this.emptyRow2Images = new ArrayList<>();
        this.startXOfLeftScale = startXOfLeftScale;
        this.startXOfRightScale = startXOfRightScale;
        this.scaleMovementTopY = scaleMovementTopY;
        this.scaleMovementBottomY = scaleMovementBottomY;
        this.widthOfScale = widthOfScale;
        this.weight_scale_underline_height = weight_scale_underline_height;
        this.weight_scale_connecting_line_height = weight_scale_connecting_line_height;
        this.weight_scale_balancing_dot_radius = weight_scale_balancing_dot_radius;
        this.weight_scale_balancing_dot_top_padding = weight_scale_balancing_dot_top_padding;
        float halfWidthOfScale = widthOfScale / 2;
        this.middleXOfLeftScale = startXOfLeftScale + halfWidthOfScale;
        this.middleXOfRightScale = startXOfRightScale + halfWidthOfScale;
        // The intro arm starts level; the start animation then moves it through
        // setIntroLeftScaleY.
        this.introLeftScaleY = getYPositionOfEvenScale();
    }

    public void setIntroLeftScaleY(int introLeftScaleY) {
        this.introLeftScaleY = introLeftScaleY;
    }

    /**
     * Midpoint of the arm's travel, where both arms sit level: top 100 and bottom 300 give 300 -
     * 100 = 200.
     */
    public int getYPositionOfEvenScale() {
        return (int) (scaleMovementBottomY - (scaleMovementBottomY - scaleMovementTopY) / 2) ;
    }

    public void setIntro(boolean intro) {
        this.intro = intro;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The start Y is taken from the slots' current contents, so this must be called before the
     * contents change; called afterwards, start and target match and the arm lands at once with no
     * easing.
     */
    public void markEmptyScalesChanged() {
        this.timeOfLastChangeLeftScaleY = calculateLeftScaleY();
        this.timeOfLastChangeToEmptyScaleInMilliseconds = System.currentTimeMillis();
        this.timeOfLastChangeHasFinished = false;
    }

    public void draw(Canvas canvas) {
        // draw calls this every frame, so outside intro it also drives the eased movement and,
        // once that ends, the one-time balance check.
        final int leftScaleY = getLeftScaleY();
        // Mirrors the left arm inside the travel range: with top 100 and bottom 300, a left arm at
        // 300 puts the right arm at 100, and a level left arm at 200 gives 200.
        final int rightScaleY = (int) (scaleMovementTopY + (scaleMovementBottomY - leftScaleY));
        drawCenterCircle(canvas, leftScaleY, rightScaleY);
        drawConnectingLine(canvas, leftScaleY, rightScaleY);
        drawSideScales(canvas, leftScaleY, rightScaleY);
        int xPosOfLeftBoxes = startXOfLeftScale + weight_scale_boxs_seperator;
        int xPosOfRightBoxes = (int) (startXOfRightScale + weight_scale_boxs_seperator);
        int xShift = 0;
        // First row-1 visible image; row 2 stacks on its height, so row 1 must hold an image
        // whenever row 2 does.
        WeightVisibleScalePositionImage top = null;
        //Draw Row 1 boxes
        for (int in = 0; in < visibleRow1Images.size(); in++) {
            WeightVisibleScalePositionImage v1 = visibleRow1Images.get(in);
            // Visible and empty images share an index because addRow1Image appends both together.
            WeightEmptyScalePositionImage e1 = emptyRow1Images.get(in);
            if (!finished) {
                final int widthOfVisibleImage = v1.getWidthOfBitmap();
                final int heightOfVisibleImage = v1.getHeightOfBitmap();
                //Calculate image position
                final int visibleYPos = calculateVisiblePositionYFor(leftScaleY, v1);
                v1.setBitmapY(visibleYPos);
                if(top == null) {
                    top = v1;
                }
                v1.setBitmapX(xPosOfLeftBoxes + xShift);
                // The slot rests on the right arm using the height of the visible image it pairs
                // with, so matching boxes sit at matching heights.
                int empty1YPos = rightScaleY - heightOfVisibleImage - weight_scale_boxs_seperator - weight_scale_underline_height;
                e1.setBitmapX(xPosOfRightBoxes + xShift);
                e1.setBitmapY(empty1YPos);
                // Each box advances by its width plus the separator and both border paddings:
                // width 80, separator 10 and padding 5 give steps of 100.
                xShift += widthOfVisibleImage + weight_scale_boxs_seperator + (2 * weight_scale_boxes_border_padding);
            }
            v1.draw(canvas);
            e1.draw(canvas);
        }
        //Draw Row 2 boxes
        xShift = 0;
        for (int in = 0; in < visibleRow2Images.size(); in++) {
            WeightVisibleScalePositionImage v2 = visibleRow2Images.get(in);
            WeightEmptyScalePositionImage e2 = emptyRow2Images.get(in);
            if (!finished) {
                final int widthOfVisibleImage = v2.getWidthOfBitmap();
                final int heightOfVisibleImage = v2.getHeightOfBitmap();
                //Calculate image position
                final int visible2YPos = calculateVisiblePositionYForRow2(leftScaleY, top, v2);
                v2.setBitmapY(visible2YPos);
                v2.setBitmapX(xPosOfLeftBoxes + xShift);
                // The second-row slot sits above the first row: subtract the first row's height,
                // separator and underline, then this image's height, another separator and both
                // paddings.
                int empty2YPos = rightScaleY -top.getHeightOfBitmap() - weight_scale_boxs_seperator- weight_scale_underline_height - heightOfVisibleImage - weight_scale_boxs_seperator -  (2 * weight_scale_boxes_border_padding);
                e2.setBitmapX(xPosOfRightBoxes + xShift);
                e2.setBitmapY(empty2YPos);
                xShift += widthOfVisibleImage + weight_scale_boxs_seperator + (2 * weight_scale_boxes_border_padding);
            }
            v2.draw(canvas);
            e2.draw(canvas);
        }
    }

    /**
     * Takes the arm from calculateLeftScaleY, ignoring intro, and stacks on the first row-1 image,
     * so row 1 must not be empty.
     */
    public int calculateVisiblePositionYForRow2(WeightVisibleScalePositionImage p) {
        final int leftScaleY = calculateLeftScaleY();
        final WeightVisibleScalePositionImage firstVisibleImage = visibleRow1Images.get(0);
        return calculateVisiblePositionYForRow2(leftScaleY, firstVisibleImage, p);
    }

    private int calculateVisiblePositionYForRow2(int leftScaleY, WeightVisibleScalePositionImage p1, WeightVisibleScalePositionImage p2) {
        final int row1VisibleYPos = calculateVisiblePositionYFor(leftScaleY, p1);
        // The image's top sits its own height, a separator and both border paddings above the
        // row-1 top.
        return row1VisibleYPos - p2.getHeightOfBitmap() - weight_scale_boxs_seperator -  (2 * weight_scale_boxes_border_padding);
    }

    private int calculateVisiblePositionYFor(int leftScaleY, WeightVisibleScalePositionImage p) {
        // The image's bottom rests a separator above the underline: arm 300, height 80, separator
        // 10 and underline 4 give 206.
        return leftScaleY - p.getHeightOfBitmap() - weight_scale_boxs_seperator - weight_scale_underline_height;
    }

    public int calculateVisiblePositionYFor(WeightVisibleScalePositionImage p) {
        final int leftScaleY = calculateLeftScaleY();
        return calculateVisiblePositionYFor(leftScaleY, p);
    }

    private int getLeftScaleY() {
        return intro? introLeftScaleY : calculateLeftScaleY();
    }

    public int calculateLeftScaleY() {
        int y;
        // Half the travel range, which is the full drop from level to bottom: top 100 and bottom
        // 300 give 100.
        float fullDistanceBetweenScales = (scaleMovementBottomY - scaleMovementTopY) / 2;
        //Calculate the left arm's new position.  The left arm rises as weight is added to the right scale.
        int weightOfEmpties = 0;
        // Only slots holding a left-panel image add weight; unfilled slots count zero.
        for (WeightEmptyScalePositionImage e : getAllEmptyRowImages()) {
            if (e.getLeftPanelImage() != null) {
                weightOfEmpties += e.getLeftPanelImage().getWeightLayoutImage().getSize().getWeightIndex() ;
            }
        }
        float percentageOfWeight = fullDistanceBetweenScales / (float)weightOfVisibles;
        float shift = percentageOfWeight * (float)weightOfEmpties;
        // With 6 visible units and 3 placed, each unit moves 100 / 6 ≈ 16.7, so the shift is 50
        // and y is 250. With 6 placed y reaches the level 200, and with none it stays at the
        // bottom, 300.
        y = (int)(scaleMovementBottomY - shift);
        //See if we were recently changed
        float timeSinceLastChange = System.currentTimeMillis() - timeOfLastChangeToEmptyScaleInMilliseconds;
        // Inside the window the arm eases from the captured start toward this target instead of
        // jumping.
        if (timeSinceLastChange < DURATION_IN_MILLISECONDS_TO_MOVE_SCALE_INTO_NEW_POSITION) {
            int scalePositionDiff = timeOfLastChangeLeftScaleY - y;
            //calculate the eased percentage of time that has elapsed
            float interpolationPercent = new AnticipateOvershootInterpolator().getInterpolation(timeSinceLastChange / DURATION_IN_MILLISECONDS_TO_MOVE_SCALE_INTO_NEW_POSITION);
            //Calculate the amount of the difference is relative to the interpolation
            float amount = interpolationPercent * scalePositionDiff;
            //Calculate our new position.
            y = (int)(timeOfLastChangeLeftScaleY - amount);
        } else {
            // The balance check runs only on the first call after the movement ends; setting the
            // flag below keeps later frames from firing the listeners again.
            if(!timeOfLastChangeHasFinished) {
                checkForFinishing(weightOfEmpties);
            }
            timeOfLastChangeHasFinished = true;
        }
        return y;
    }

    private void checkForFinishing(int weightOfEmpties) {
        // Works on a copy so the cache keeps every visible layout image for later checks.
        Set<WeightLayoutImage> cloneCache = new HashSet<>();
        cloneCache.addAll(visibleImagesCache);
        for (WeightEmptyScalePositionImage e : getAllEmptyRowImages()) {
            // Any unfilled slot ends the check with the color and listeners untouched; the next
            // markEmptyScalesChanged arms it again.
            if (e.getLeftPanelImage() == null) {
                //Not every empty box has been filled yet
                return;
            }
            cloneCache.remove(e.getLeftPanelImage().getWeightLayoutImage());
        }
        // Balanced means every visible layout image was found among the placed images; placed
        // images that match nothing do not count against it.
        boolean balanced = cloneCache.isEmpty();

        if (balanced) {
            scaleColor = SUCCESS;
            successListener.onEvent();
        } else {
            scaleColor = FAILURE;
            failureListener.onEvent();
        }

    }

    private void drawCenterCircle(Canvas canvas, int leftScaleY, int rightScaleY) {
        int fillColor = scaleColor;
        // NEUTRAL gets its own fill here; the plank and arm lines take scaleColor as it is.
        if (NEUTRAL == fillColor) {
            fillColor = Color.parseColor("#5E064A");
        }
        float middleXOfPlank = middleXOfRightScale - middleXOfLeftScale;
        float halfOfPlant = middleXOfPlank / 2;
        // Midpoint between the two arm centers.
        float centerXOfBall = halfOfPlant + middleXOfLeftScale;
        float plankLength = leftScaleY - rightScaleY;
        float halfPlankLenght = (int) (plankLength / 2);
        // Half the arm Y difference, truncated, finds the plank's middle, and radius plus padding
        // moves the dot below it: left 250 and right 150 give 200 plus those two.
        float centerYOfBall = leftScaleY - halfPlankLenght + weight_scale_balancing_dot_radius +  weight_scale_balancing_dot_top_padding;
        //the center ball that balances on
        Paint fillCirclePaint = new Paint();
        fillCirclePaint.setColor(fillColor);
        fillCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillCirclePaint.setAntiAlias(true);
        canvas.drawCircle(centerXOfBall, centerYOfBall, weight_scale_balancing_dot_radius, fillCirclePaint);
    }

    private void drawConnectingLine(Canvas canvas, int leftScaleY, int rightScaleY) {
        Paint connectingLinePaint = new Paint();
        connectingLinePaint.setAntiAlias(true);
        // Color ints are packed ARGB, so NEUTRAL's -1 paints as opaque white here.
        connectingLinePaint.setColor(scaleColor);
        connectingLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        connectingLinePaint.setStrokeWidth(weight_scale_connecting_line_height );
        // The plank runs between the arm centers, so it tilts with the arms.
        canvas.drawLine(middleXOfLeftScale, leftScaleY, middleXOfRightScale, rightScaleY, connectingLinePaint);
    }

    private void drawSideScales(Canvas canvas, int leftScaleY, int rightScaleY) {
        Paint linesPaint = new Paint();
        linesPaint.setColor(scaleColor);
        linesPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linesPaint.setStrokeWidth(weight_scale_underline_height);
        linesPaint.setAntiAlias(true);
        // Each arm is a horizontal line widthOfScale long at its own Y.
        canvas.drawLine(startXOfLeftScale, leftScaleY, startXOfLeftScale + widthOfScale, leftScaleY, linesPaint);
        canvas.drawLine(startXOfRightScale, rightScaleY, startXOfRightScale + widthOfScale, rightScaleY, linesPaint);
    }

    public List<WeightVisibleScalePositionImage> getAllVisibleRowImages() {
        // Builds a new list on each call, row 1 first and then row 2; the single-row getters
        // return the live lists.
        List<WeightVisibleScalePositionImage> allImages = new ArrayList<>();
        allImages.addAll(getVisibleRow1Images());
        allImages.addAll(getVisibleRow2Images());
        return  allImages;
    }

    public List<WeightVisibleScalePositionImage> getVisibleRow1Images() {
        return visibleRow1Images;
    }

    /**
     * Same row order as above; calculateLeftScaleY and checkForFinishing iterate this list.
     */
    public List<WeightEmptyScalePositionImage> getAllEmptyRowImages() {
        List<WeightEmptyScalePositionImage> allImages = new ArrayList<>();
        allImages.addAll(getEmptyRow1Images());
        allImages.addAll(getEmptyRow2Images());
        return  allImages;
    }

    public List<WeightEmptyScalePositionImage> getEmptyRow1Images() {
        return emptyRow1Images;
    }

    public List<WeightVisibleScalePositionImage> getVisibleRow2Images() {
        return visibleRow2Images;
    }

    public List<WeightEmptyScalePositionImage> getEmptyRow2Images() {
        return emptyRow2Images;
    }

    public void addRow1Image(WeightVisibleScalePositionImage visibleImage, WeightEmptyScalePositionImage p) {
        int height = visibleImage.getHeightOfBitmap();
        // Resting Y against the arm's intro position at the time of the call; the start animation
        // compares the falling image with it.
        int y = introLeftScaleY - height - weight_scale_boxs_seperator - weight_scale_underline_height;
        visibleImage.setIntroHalfBitmapY(y);
        // Registers the layout image that some slot must later hold for checkForFinishing to
        // report success.
        visibleImagesCache.add(visibleImage.getWeightLayoutImage());
        this.visibleRow1Images.add(visibleImage);
        // Raises the divisor in calculateLeftScaleY, so adding images shrinks how far each placed
        // unit moves the arm.
        weightOfVisibles += visibleImage.getWeightLayoutImage().getSize().getWeightIndex();
        // Appending both here keeps the visible and empty lists index-aligned, which draw relies
        // on.
        this.emptyRow1Images.add(p);
    }

    public void resetScaleColor() {
        scaleColor = NEUTRAL;
    }

    public void addRow2Image(WeightVisibleScalePositionImage visibleImage, WeightEmptyScalePositionImage p) {
        int height = visibleImage.getHeightOfBitmap();
        // Uses the same formula as row 1, not the stacked row-2 position.
        int y = introLeftScaleY - height - weight_scale_boxs_seperator - weight_scale_underline_height;
        visibleImage.setIntroHalfBitmapY(y);
        visibleImagesCache.add(visibleImage.getWeightLayoutImage());
        this.visibleRow2Images.add(visibleImage);
        weightOfVisibles += visibleImage.getWeightLayoutImage().getSize().getWeightIndex();
        // Keeps the row-2 pairs index-aligned for the second loop in draw.
        this.emptyRow2Images.add(p);
    }
}
