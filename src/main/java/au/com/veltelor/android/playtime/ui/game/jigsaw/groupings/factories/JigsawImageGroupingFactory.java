/*
 * Declares the single entry point that turns a JigsawImage, given an application Context, into a
 * list of JigsawImageGrouping objects.
 */
package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.factories;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawImage;
import au.com.veltelor.android.playtime.ui.game.jigsaw.groupings.JigsawImageGrouping;

import java.util.List;

public interface JigsawImageGroupingFactory {
    List<JigsawImageGrouping> createGroupings(Context applicationContext, JigsawImage jigsawImage);
}
