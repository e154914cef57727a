/*
 * Turns a JigsawImage into a shuffled list of groupings in a fixed sequence. It loads all sixteen
 * pieces through the BitmapScalingCalculator and notes which of them the image reports as
 * transparent. It then asks the subclass's createGroupings to lay the loaded bitmaps out into
 * groupings. Finally it drops each grouping made wholly of transparent pieces and shuffles what is
 * left. Subclasses choose only the layout; loading, filtering and shuffling run here for every
 * subclass.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.content.Context;
import android.graphics.Bitmap;

import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawImage;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractJigsawImageGroupingFactory implements JigsawImageGroupingFactory {
    /**
     * Shared with subclasses; used here to load every piece bitmap before any grouping exists.
     */
    protected final BitmapScalingCalculator bitmapScalingCalculator;

    protected AbstractJigsawImageGroupingFactory(BitmapScalingCalculator bitmapScalingCalculator) {
        this.bitmapScalingCalculator = bitmapScalingCalculator;
    }

    /**
     * applicationContext is accepted but not read here; the result depends only on jigsawImage and
     * the scaling calculator.
     */
    @Override
    public List<JigsawImageGrouping> createGroupings(Context applicationContext, JigsawImage jigsawImage) {
        Bitmap a_1 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getA_1());
        Bitmap a_2 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getA_2());
        Bitmap a_3 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getA_3());
        Bitmap a_4 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getA_4());

        Bitmap b_1 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getB_1());
        Bitmap b_2 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getB_2());
        Bitmap b_3 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getB_3());
        Bitmap b_4 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getB_4());

        Bitmap c_1 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getC_1());
        Bitmap c_2 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getC_2());
        Bitmap c_3 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getC_3());
        Bitmap c_4 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getC_4());

        Bitmap d_1 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getD_1());
        Bitmap d_2 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getD_2());
        Bitmap d_3 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getD_3());
        Bitmap d_4 = bitmapScalingCalculator.loadBitmapWithRawPixelCalculation(jigsawImage.getD_4());

        // Transparency is checked on the values jigsawImage returns, but the set stores the loaded
        // bitmaps, because the later filter compares against the bitmaps each grouping holds. The
        // order of the checks does not matter, since the set only records membership.
        final Set<Bitmap> transparentPieces = new HashSet<>();
        if (jigsawImage.isTransparent(jigsawImage.getD_1())) {
            transparentPieces.add(d_1);
        }

        if (jigsawImage.isTransparent(jigsawImage.getD_2())) {
            transparentPieces.add(d_2);
        }

        if (jigsawImage.isTransparent(jigsawImage.getD_3())) {
            transparentPieces.add(d_3);
        }

        if (jigsawImage.isTransparent(jigsawImage.getD_4())) {
            transparentPieces.add(d_4);
        }

        if (jigsawImage.isTransparent(jigsawImage.getC_1())) {
            transparentPieces.add(c_1);
        }

        if (jigsawImage.isTransparent(jigsawImage.getC_2())) {
            transparentPieces.add(c_2);
        }

        if (jigsawImage.isTransparent(jigsawImage.getC_3())) {
            transparentPieces.add(c_3);
        }

        if (jigsawImage.isTransparent(jigsawImage.getC_4())) {
            transparentPieces.add(c_4);
        }

        if (jigsawImage.isTransparent(jigsawImage.getA_1())) {
            transparentPieces.add(a_1);
        }

        if (jigsawImage.isTransparent(jigsawImage.getA_2())) {
            transparentPieces.add(a_2);
        }

        if (jigsawImage.isTransparent(jigsawImage.getA_3())) {
            transparentPieces.add(a_3);
        }

        if (jigsawImage.isTransparent(jigsawImage.getA_4())) {
            transparentPieces.add(a_4);
        }

        if (jigsawImage.isTransparent(jigsawImage.getB_1())) {
            transparentPieces.add(b_1);
        }

        if (jigsawImage.isTransparent(jigsawImage.getB_2())) {
            transparentPieces.add(b_2);
        }

        if (jigsawImage.isTransparent(jigsawImage.getB_3())) {
            transparentPieces.add(b_3);
        }

        if (jigsawImage.isTransparent(jigsawImage.getB_4())) {
            transparentPieces.add(b_4);
        }

        // The subclass receives the same bitmap objects that went into the transparent set. The
        // list it returns must be modifiable, because the filter removes from it and
        // Collections.shuffle reorders it in place; createListFrom returns an ArrayList for this.
        final List<JigsawImageGrouping> groupings = createGroupings(a_1, a_2, a_3, a_4,
                b_1, b_2, b_3, b_4,
                c_1, c_2, c_3, c_4,
                d_1, d_2, d_3, d_4);

        // make sure transparent ones are removed
        removeAllTransparentPieces(transparentPieces, groupings);
        // Shuffling after filtering makes the returned order random on each call, unrelated to the
        // layout order the subclass used.
        Collections.shuffle(groupings);

        return groupings;
    }

    /**
     * A grouping is removed only when every one of its pieces is transparent. A grouping with even
     * one visible piece stays whole, transparent pieces included. For example, a two-by-two with
     * three transparent pieces out of four fails containsAll and is kept.
     */
    private void removeAllTransparentPieces(Set<Bitmap> transparentPieces, List<JigsawImageGrouping> groupings) {
        Iterator<JigsawImageGrouping> iter = groupings.iterator();
        while (iter.hasNext()) {
            JigsawImageGrouping grouping = iter.next();
            if (transparentPieces.containsAll(grouping.getPieces())) {
                // Removal goes through the iterator, since removing from the list directly inside
                // the loop would throw ConcurrentModificationException.
                iter.remove();
            }
        }
    }

    /**
     * Subclasses arrange the sixteen loaded bitmaps into groupings and return them in a list that
     * supports removal and shuffling.
     */
    protected abstract List<JigsawImageGrouping> createGroupings(
            Bitmap a_1, Bitmap a_2, Bitmap a_3, Bitmap a_4,
            Bitmap b_1, Bitmap b_2, Bitmap b_3, Bitmap b_4,
            Bitmap c_1, Bitmap c_2, Bitmap c_3, Bitmap c_4,
            Bitmap d_1, Bitmap d_2, Bitmap d_3, Bitmap d_4);
}
