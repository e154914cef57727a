/*
 * Builds one silhouette round when constructed: it takes the next background from its factory and
 * loads the images for the given context, then hands both out unchanged. Nothing here replaces the
 * background or the image list after construction. The winning resource ids are derived on demand
 * from that same image list, in its order.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.silhouette.backgrounds.SilhouetteBackground;
import au.com.veltelor.android.playtime.ui.game.silhouette.backgrounds.SilhouetteBackgroundFactory;
import au.com.veltelor.android.playtime.ui.game.silhouette.images.SilhouetteImageFactory;

import java.util.ArrayList;
import java.util.List;

/***
 * The Silhouette game configuration: a background and the images to match.
 */
public class SilhouetteGameSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private SilhouetteBackgroundFactory silhouetteBackgroundFactory = new SilhouetteBackgroundFactory();
    private SilhouetteImageFactory silhouetteImageFactory = new SilhouetteImageFactory();

    private SilhouetteBackground background;
    private List<SilhouetteGameImage> images;

    public SilhouetteGameSession(Context context) {
        super();

        // Each session gets its own factory instances, so this draws the next background from a
        // factory created with this session.
        background = silhouetteBackgroundFactory.getNext();
        images = silhouetteImageFactory.getImages(context);
    }

    @Override
    public List<Integer> getWinningImageResourceIds() {
        // A fresh list on every call, one entry per image in list order; repeated resource ids
        // stay repeated, and an empty image list gives an empty result.
        List<Integer> ints = new ArrayList<Integer>();
        for (SilhouetteGameImage image : images) {
            ints.add(new Integer(image.getImageResourceId()));
        }
        return ints;
    }

    public List<SilhouetteGameImage> getImages() {
        // Returns the held list itself, so changes a caller makes to it are seen by this session
        // and by getWinningImageResourceIds.
        return images;
    }

    public SilhouetteBackground getBackground() {
        return background;
    }
}
