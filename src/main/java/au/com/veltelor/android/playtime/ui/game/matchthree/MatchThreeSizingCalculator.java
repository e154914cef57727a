/*
 * Works out the match-three board layout once, in the constructor, from the usable game area, a
 * pixel gap read from resources and the difficulty stored in preferences. A sample drawable is
 * decoded only to read its size, so each grid image keeps that drawable's aspect ratio after being
 * scaled to a fixed row height. The results are image size, left panel width, grid area width and
 * origin, column count and total cell count. They are stored in fields and read back through
 * getters, and nothing recomputes them, so a change of screen size or difficulty needs a new
 * instance.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class MatchThreeSizingCalculator {

    /**
     * Two image-width columns, plus their gaps, are taken from the left edge for the side panel
     * before any grid columns are counted.
     */
    private final int NUMBER_OF_COLUMNS_TO_RESERVE_FOR_LEFT_PANEL = 2;

    private final GameBoundry gameBoundry;
    private final Activity activity;

    private final MatchGameDifficulty matchGameDiffulty;

    private int numberOfRows;
    private int numberOfColumns;
    private int heightOfAGridImage;
    private int widthOfAGridImage;
    private int widthOfLeftPanel;
    private int widthOfGridArea;
    private int startingXForGridArea;
    private int startingYForGridArea;

    private float scalingRatio;
    private int totalGridImages;

    private final int match_three_grid_gap_height;
    private final int match_three_grid_gap_width;

    public MatchThreeSizingCalculator(GameBoundry gameBoundry, Activity activity) {
        this.gameBoundry = gameBoundry;
        this.activity = activity;

        this.match_three_grid_gap_height =
                activity.getResources().getDimensionPixelSize(R.dimen.match_three_grid_gap_height);
        // Horizontal and vertical gaps always have the same pixel size.
        this.match_three_grid_gap_width = this.match_three_grid_gap_height;

        this.matchGameDiffulty = new PlaytimePreferences(activity).getMatchGameDiffulty();

        // The row count comes straight from the difficulty; the column count is only known after
        // the width calculation in initializeVariables.
        this.numberOfRows = matchGameDiffulty.getNumberOfRows();

        initializeVariables();
    }

    private void initializeVariables() {
        // Decoded only to read its width and height for the aspect ratio; none of its pixels are
        // used.
        Bitmap bm =
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.silluoette_sample);

        int originalHeight = bm.getHeight();

        int currHeight = gameBoundry.getTruHeight();

        // Height is always split as if five rows and six gaps fill it, whatever numberOfRows is.
        // Example: a height of 1000 with a gap of 10 gives (1000 - 50 - 10) / 5 = 188 pixels per
        // image.
        this.heightOfAGridImage =
                (currHeight - (match_three_grid_gap_height * 5) - match_three_grid_gap_height) / 5;

        this.scalingRatio = (float) this.heightOfAGridImage / (float) originalHeight;
        // Width is scaled by the same ratio as height, so the sample's aspect ratio carries over,
        // truncated to whole pixels.
        this.widthOfAGridImage = (int) (bm.getWidth() * scalingRatio);
        int truWidth = gameBoundry.getTruWidth();

        // Two image widths and three gaps: one gap before, one between and one after the two
        // reserved columns. With width 150 and gap 10 that is 300 + 20 + 10 = 330.
        this.widthOfLeftPanel =
                (this.widthOfAGridImage * NUMBER_OF_COLUMNS_TO_RESERVE_FOR_LEFT_PANEL)
                        + (this.match_three_grid_gap_width *
                        NUMBER_OF_COLUMNS_TO_RESERVE_FOR_LEFT_PANEL) +
                        this.match_three_grid_gap_width;

        this.widthOfGridArea = truWidth - widthOfLeftPanel;

        // Counts how many image-plus-gap slots fit after one leading gap, using integer division.
        // Continuing the example, a width of 1920 leaves 1590 for the grid, and (1590 - 10) / 160
        // = 9 columns.
        int numberOfSpplieColumnsForGrid =
                ((widthOfGridArea - this.match_three_grid_gap_width)) /
                        (this.widthOfAGridImage + this.match_three_grid_gap_width);

        this.startingXForGridArea = this.widthOfLeftPanel;

        this.startingYForGridArea = this.match_three_grid_gap_height;
        // With three or four rows the grid starts one row lower, leaving a band of one image
        // height plus a gap above it.
        if ((numberOfRows == 3 || numberOfRows == 4)) {
            startingYForGridArea += heightOfAGridImage + this.match_three_grid_gap_height;
        }

        int suggestedNumberOfColumns = this.matchGameDiffulty.getSuggestedNumberOfColumns();

        // FINAL ignores the suggested count and fills every column that fits; other difficulties
        // use the suggestion capped at what fits.
        if (MatchGameDifficulty.FINAL == this.matchGameDiffulty) {
            this.numberOfColumns = numberOfSpplieColumnsForGrid;
        } else {
            if (suggestedNumberOfColumns <= numberOfSpplieColumnsForGrid) {
                this.numberOfColumns = suggestedNumberOfColumns;
            } else {
                this.numberOfColumns = numberOfSpplieColumnsForGrid;
            }
        }

        // When fewer columns are used than fit, the grid moves right by one image width and two
        // gaps.
        if (this.numberOfColumns < numberOfSpplieColumnsForGrid) {
            this.startingXForGridArea +=
                    this.match_three_grid_gap_width + this.widthOfAGridImage
                            + this.match_three_grid_gap_width;
        }

        this.totalGridImages = this.numberOfColumns * this.numberOfRows;
    }

    public int getStartingYForGridArea() {
        return startingYForGridArea;
    }

    public int getMatch_three_grid_gap_height() {
        return match_three_grid_gap_height;
    }

    public int getMatch_three_grid_gap_width() {
        return match_three_grid_gap_width;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public int getHeightOfAGridImage() {
        return heightOfAGridImage;
    }

    public int getWidthOfAGridImage() {
        return widthOfAGridImage;
    }

    public int getWidthOfLeftPanel() {
        return widthOfLeftPanel;
    }

    public int getWidthOfGridArea() {
        return widthOfGridArea;
    }

    public int getStartingXForGridArea() {
        return startingXForGridArea;
    }

    public float getScalingRatio() {
        return scalingRatio;
    }

    public int getTotalGridImages() {
        return totalGridImages;
    }
}
