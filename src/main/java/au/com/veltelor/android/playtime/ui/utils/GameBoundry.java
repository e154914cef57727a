package au.com.veltelor.android.playtime.ui.utils;

/**
 * The area a play area draws in, in pixels. The constructor takes the height before the width.
 */
public class GameBoundry {

    /**
     * The sorting games keep their images in a drawer below the top three of their five rows.
     */
    private static final int SORTING_ROWS_ABOVE_DRAWER = 3;
    private static final int SORTING_ROWS = 5;

    private final int startX;
    private final int startY;
    private final int height;
    private final int width;

    public GameBoundry(int startX, int startY, int height, int width) {
        this.startX = startX;
        this.startY = startY;
        this.height = height;
        this.width = width;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return startX + width;
    }

    public int getEndY() {
        return startY + height;
    }

    public int getTruWidth() {
        return width;
    }

    public int getTruHeight() {
        return height;
    }

    public int getHalfY() {
        return startY + height / 2;
    }

    public int getBottomDrawerForSortingGame() {
        return startY + height * SORTING_ROWS_ABOVE_DRAWER / SORTING_ROWS;
    }
}
