/*
 * Contract for a three-image side panel: initializeFrom builds it from the grid and the screen
 * sizes, then draw and the three progress-driven adjust methods animate it in and out.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree.leftpanel;

import android.content.Context;
import android.graphics.Canvas;

import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridLookupService;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeGridPositionedImage;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeLeftPanelImage;
import au.com.veltelor.android.playtime.ui.game.matchthree.MatchThreeSizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

import java.util.List;

//positions reference the image to display
//Add a config for each position.

public interface MatchThreeLeftPanelConfiguration {
    List<MatchThreeGridPositionedImage> getImages();

    List<MatchThreeLeftPanelImage> getLeftPanelImages();

    void draw(Canvas canvas);

    void adjustSlideInPosition(float value);

    void adjustSlideOutPosition(float value);

    void adjustSlideOutLeftPanelImages(float value);

    /**
     * In the abstract implementation, draw, the adjust methods and both getters read state set
     * here, so this must be called first; a second call rebuilds all of it.
     */
    void initializeFrom(MatchThreeGridLookupService matchService,GameBoundry borderStartingPoints,
                        MatchThreeSizingCalculator sizingCalculator, Context context);
}
