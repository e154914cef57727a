/*
 * Hands out the five finish-screen plane images in a shuffled order that repeats. The list is
 * shuffled once at class initialization, and getNext takes the head and puts it back at the tail,
 * so every plane appears once before any repeats. With an order of 3, 1, 5, 2, 4, calls return 3,
 * 1, 5, 2, 4, then 3 again.
 */
package au.com.veltelor.android.playtime.ui.game.sea;

import au.com.veltelor.android.playtime.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public enum SeaFinishedPlaneType {

    PLANE_1(R.drawable.sea_finished_plane_1),
    PLANE_2(R.drawable.sea_finished_plane_2),
    PLANE_3(R.drawable.sea_finished_plane_3),
    PLANE_4(R.drawable.sea_finished_plane_4),
    PLANE_5(R.drawable.sea_finished_plane_5);

    private static final LinkedList<SeaFinishedPlaneType> PLANE_TYPES = new LinkedList<SeaFinishedPlaneType>(Arrays
            .asList(SeaFinishedPlaneType.values()));
    static {
        Collections.shuffle(PLANE_TYPES);
    }

    public static SeaFinishedPlaneType getNext() {
        SeaFinishedPlaneType firstPlaneType = PLANE_TYPES.removeFirst();
        PLANE_TYPES.addLast(firstPlaneType);
        return firstPlaneType;
    }

    private int imageResourceId;

    SeaFinishedPlaneType(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
