/*
 * Panel layout with the top-left cell empty: image1 top-right, image2 bottom-right and image3
 * bottom-left, each placed in the panel where its cell sits in the grid block. Each offscreen Y
 * equals its panel Y, so the images slide in level.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel;

import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridLookupService;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridXY;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeLeftPanelImage;

// . o
// o o
public class MatchThreeLeftPanelEmptyTopLeftConfiguration extends AbstractMatchThreeLeftPanelConfiguration implements
        MatchThreeLeftPanelConfiguration {

    /**
     * Only image3 comes from column startX; image1 and image2 share column startX+1.
     */
    @Override
    protected void initializeMatchGridImages(MatchThreeGridLookupService matchService, int startY, int startX) {
        image1 = matchService.getByXY(new MatchThreeGridXY(startX + 1, startY));
        image2 = matchService.getByXY(new MatchThreeGridXY(startX + 1, startY + 1));
        image3 = matchService.getByXY(new MatchThreeGridXY(startX, startY + 1));
    }

    @Override
    protected MatchThreeLeftPanelImage getRightMostImage() {
        return leftPanelImage1;
    }

    @Override
    protected int image1LeftPanelX(int gridWidthGap, int wholeWidthOfAGameRow) {
        return wholeWidthOfAGameRow;
    }

    @Override
    protected int image1LeftPanelY(int topRowY) {
        return topRowY;
    }

    @Override
    protected int image1OffscreenY(int topRowY) {
        return topRowY;
    }

    @Override
    protected int image2LeftPanelX(int wholeWidthOfAGameRow, int gridWidthGap) {
        return wholeWidthOfAGameRow;
    }

    @Override
    protected int image2LeftPanelY(int topRowY, int bottomRowY) {
        return bottomRowY;
    }

    @Override
    protected int image2OffscreenY(int topRowY, int bottomRowY) {
        return bottomRowY;
    }

    @Override
    protected int image3LeftPanelX(int wholeWidthOfAGameRow, int gridWidthGap) {
        return gridWidthGap;
    }

    @Override
    protected int image3LeftPanelY(int bottomRowY) {
        return bottomRowY;
    }

    @Override
    protected int image3OffscreenY(int bottomRowY) {
        return bottomRowY;
    }

}
