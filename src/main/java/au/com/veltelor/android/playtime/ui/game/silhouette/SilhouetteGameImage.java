/*
 * Pairs an image resource id with a PositionAdjuster and a random identifier created at
 * construction, so every instance has its own identity even when two share a resource.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette;

import au.com.veltelor.android.playtime.ui.utils.animations.PositionAdjuster;

/**
 * Silhouette game images.
 */
public class SilhouetteGameImage {
    
    private final int imageResourceId;
    private final PositionAdjuster positionAdjusterClass;
    private final String UUID;
    
    public SilhouetteGameImage(int imageResourceId, PositionAdjuster positionAdjusterClass) {
        this.imageResourceId = imageResourceId;
        this.positionAdjusterClass = positionAdjusterClass;
        
        // A new random identifier per instance, so copies built from the same resource never count
        // as equivalent.
        this.UUID = java.util.UUID.randomUUID().toString();
    }
    
    public PositionAdjuster getPositionAdjuster() {
        return positionAdjusterClass;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * Compares only the random identifiers, not resource ids; a null argument throws
     * NullPointerException.
     */
    public boolean isEquivalentTo(SilhouetteGameImage imageToCompareTo) {
        return this.UUID.equals(imageToCompareTo.UUID);
    }

    public String getUUID() {
        return UUID;
    }
}
