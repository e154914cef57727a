/*
 * Lists the bottom-border drawables and hands them out in random order without repeats until every
 * one has been used, then starts over.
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

public enum StickerBottomBorderType {
    SQUARES_1(R.drawable.sticker_bottom_border_squares_1),
    SQUARES_2(R.drawable.sticker_bottom_border_squares_2);

    /**
     * Static, so the record of used types is shared by all callers for the life of the process.
     */
    private static Set<StickerBottomBorderType> PREVIOUSLY_USED = new HashSet<StickerBottomBorderType>();

    public static StickerBottomBorderType nextRandom() {
        List<StickerBottomBorderType> stickerBottomBorderTypes = new ArrayList<StickerBottomBorderType>(Arrays.asList(StickerBottomBorderType.values()));
        // The list is a fresh copy, so shuffling it leaves values() untouched. A new Random seeded
        // from RandomNumberUtil is created on each call.
        Collections.shuffle(stickerBottomBorderTypes, new Random(RandomNumberUtil.getRandomNumber()));

        StickerBottomBorderType selected = null;
        for (StickerBottomBorderType stickerBottomBorderType : stickerBottomBorderTypes) {
            if (! PREVIOUSLY_USED.contains(stickerBottomBorderType)) {
                selected = stickerBottomBorderType;
                PREVIOUSLY_USED.add(selected);
                break;
            }
        }

        // every type has been used once, so start a new round
        if (selected == null) {
            PREVIOUSLY_USED.clear();
            // After clearing, the first type in the new shuffle is unused, so the recursion goes
            // only one level deep. With two types, calls come in pairs that use each type once.
            selected = nextRandom();
        }

        return selected;
    }

    private int imageResourceId;

    StickerBottomBorderType(int bottomBorder) {
        this.imageResourceId = bottomBorder;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
