/*
 * Lists four star side-border images and deals them in random order without repeats until every
 * one has been used.
 */
package au.com.veltelor.android.playtime.ui.stickers;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public enum StickerRightBorderType {
    STARS_1 (R.drawable.sticker_side_border_stars_1),
    STARS_3 (R.drawable.sticker_side_border_stars_3),
    STARS_4 (R.drawable.sticker_side_border_stars_4),
    STARS_2 (R.drawable.sticker_side_border_stars_2);

    /**
     * Static, so one no-repeat round is shared by every caller in the process.
     */
    private static Set<StickerRightBorderType> previouslyUsed = new HashSet<StickerRightBorderType>();

    public static StickerRightBorderType nextRandom() {
        List<StickerRightBorderType> types = new ArrayList<StickerRightBorderType>(Arrays.asList(values()));
        // A fresh list is shuffled with a Random seeded from RandomNumberUtil, then the first type
        // not yet used this round is taken and recorded.
        Collections.shuffle(types, new Random(RandomNumberUtil.getRandomNumber()));

        StickerRightBorderType nextType = null;
        for (StickerRightBorderType type : types) {
            if (!previouslyUsed.contains(type)) {
                nextType = type;
                previouslyUsed.add(type);
                break;
            }
        }
        // all types used: start a new round
        if (nextType == null) {
            previouslyUsed.clear();
            // After clearing, the recursive call always finds an unused type, so it returns after
            // one extra level.
            nextType = nextRandom();
        }
        return nextType;
    }

    private int imageResourceId;

    private StickerRightBorderType(int imageId) {
        this.imageResourceId = imageId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

}
