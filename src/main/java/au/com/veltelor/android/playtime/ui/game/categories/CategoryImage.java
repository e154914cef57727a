/*
 * Holds one sortable picture: its drawable resource, a vertical jiggle animation and a random UUID
 * that serves as its identity.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import au.com.veltelor.android.playtime.PlaytimeApplication;
import au.com.veltelor.android.playtime.ui.utils.animations.AnimationVerticalJiggler;
import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

public class CategoryImage {
    public static final int JIGGLE_DURATION_IN_MILLISECONDS = 750;

    private final int imageResourceId;
    private final PositionAdjuster positionAdjusterClass;
    private final String UUID;

    public CategoryImage(int imageResourceId, int imageJiggleDimenResourceId, long animationStartDelay) {
        this.imageResourceId = imageResourceId;

        // The jiggle height comes from a dimension resource converted to pixels through the
        // application context, so that context must exist before any instance is built.
        int dimenInPixels = PlaytimeApplication.getAppContext().getResources().getDimensionPixelSize(imageJiggleDimenResourceId);

        this.positionAdjusterClass = new AnimationVerticalJiggler(JIGGLE_DURATION_IN_MILLISECONDS, animationStartDelay, dimenInPixels);

        this.UUID = java.util.UUID.randomUUID().toString();
    }

    public PositionAdjuster getPositionAdjuster() {
        return positionAdjusterClass;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * Compares only the UUIDs made at construction, so two instances with the same resource are
     * never equivalent; a null argument throws NullPointerException.
     */
    public boolean isEquivalentTo(CategoryImage image) {
        return this.UUID.equals(image.UUID);
    }

    public String getUUID() {
        return UUID;
    }
}
