/*
 * Pairs a drawable resource id with its own vertical jiggle animation and a random identifier. The
 * constructor reads the jiggle amount from app resources and builds an AnimationVerticalJiggler
 * lasting 750 ms that starts after the given delay. The identifier lets isEquivalentTo and
 * ColorPositionedImage tell instances apart.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.content.res.Resources;

import au.com.veltelor.android.playtime.PlaytimeApplication;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class ColorGameImage {
    public static final int JIGGLE_DURATION_IN_MILLISECONDS = 750;

    private final int imageResourceId;
    private final PositionAdjuster positionAdjusterClass;
    private final String UUID;

    public ColorGameImage(int imageResourceId, int amountToJiggleDimenResourceId, long positionAdjusterStartDelayInMillis) {
        this.imageResourceId = imageResourceId;
        Resources res = PlaytimeApplication.getAppContext().getResources();
        // getDimensionPixelSize converts the dimension to whole pixels, so the jiggler receives a
        // pixel amount.
        int amountToJiggleInDp = res.getDimensionPixelSize(amountToJiggleDimenResourceId);
        this.positionAdjusterClass = new AnimationVerticalJiggler(JIGGLE_DURATION_IN_MILLISECONDS, positionAdjusterStartDelayInMillis, amountToJiggleInDp);
        this.UUID = java.util.UUID.randomUUID().toString();
    }

    public PositionAdjuster getPositionAdjuster() {
        return positionAdjusterClass;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * Two instances match only when they share an identifier, and each constructor draws a fresh
     * random UUID.
     */
    public boolean isEquivalentTo(ColorGameImage colorGameImage) {
        return UUID.equals(colorGameImage.UUID);
    }

    public String getUUID() {
        return UUID;
    }
}
