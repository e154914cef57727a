/*
 * Panel layout with the bottom-left cell empty: image1 top-left, image2 top-right and image3
 * bottom-right, each placed in the panel where its cell sits in the grid block. Each offscreen Y
 * equals its panel Y, so the images slide in level.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel;

import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridLookupService;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridXY;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeLeftPanelImage;

// o o
// . o
public class MatchThreeLeftPanelEmptyBottomLeftConfiguration extends AbstractMatchThreeLeftPanelConfiguration implements
        MatchThreeLeftPanelConfiguration {

    /**
     * Takes the block's top-left, top-right and bottom-right cells in that order, so image n
     * becomes leftPanelImage n.
     */
    @Override
    protected void initializeMatchGridImages(MatchThreeGridLookupService matchService, int startY, int startX) {
        image1 = matchService.getByXY(new MatchThreeGridXY(startX, startY));
        image2 = matchService.getByXY(new MatchThreeGridXY(startX + 1, startY));
        image3 = matchService.getByXY(new MatchThreeGridXY(startX + 1, startY + 1));
    }

    @Override
    protected MatchThreeLeftPanelImage getRightMostImage() {
        return leftPanelImage2;
    }

    @Override
    protected int image1LeftPanelX(int gridWidthGap, int wholeWidthOfAGameRow) {
        return gridWidthGap;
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
        return topRowY;
    }

    @Override
    protected int image2OffscreenY(int topRowY, int bottomRowY) {
        return topRowY;
    }

    @Override
    protected int image3LeftPanelX(int wholeWidthOfAGameRow, int gridWidthGap) {
        return wholeWidthOfAGameRow;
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
