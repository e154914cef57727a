/*
 * Holds one flag telling whether a new sticker should be chosen; it starts false and changes only
 * through the setter.
 */
package au.com.veltelor.android.playtime.ui.game.stickers;

public class StickerGameSession {

    private boolean chooseNewSticker;


    public StickerGameSession() {

        this.chooseNewSticker = false;
    }

    public boolean isChooseNewSticker() {
        return chooseNewSticker;
    }

    public void setChooseNewSticker(boolean chooseNewSticker) {
        this.chooseNewSticker = chooseNewSticker;
    }
}
