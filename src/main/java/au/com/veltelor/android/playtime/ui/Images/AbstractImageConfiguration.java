/*
 * Holds an item's reference x and y position for subclasses, fixed at construction and divided by
 * a shared scaling factor.
 */
package au.com.veltelor.android.playtime.ui.Images;

/**
 * Stores common configuration for each mini game item
 */
public abstract class AbstractImageConfiguration {

    public static final int SCALING_DOWN_FACTOR = 1;

    public static final float REFERENCE_WIDTH = 2048;

    private final int referenceXPosition;
    private final int referenceYPosition;

    public AbstractImageConfiguration(int referenceXPosition, int referenceYPosition) {
        // Integer division: with the factor at 1 the positions are kept as given, while a larger
        // factor would truncate, e.g. 1023 / 2 = 511.
        this.referenceXPosition = referenceXPosition / SCALING_DOWN_FACTOR;
        this.referenceYPosition = referenceYPosition / SCALING_DOWN_FACTOR;
    }

    public int getReferenceXPosition() {
        return referenceXPosition;
    }

    public int getReferenceYPosition() {
        return referenceYPosition;
    }
}
