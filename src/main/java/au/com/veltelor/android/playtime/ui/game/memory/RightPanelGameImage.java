/*
 * Supplies the drawable resource id of the picture a game item shows.
 */
package au.com.veltelor.android.playtime.ui.game.memory;

public interface RightPanelGameImage {
    public int getImageResourceId();
}
