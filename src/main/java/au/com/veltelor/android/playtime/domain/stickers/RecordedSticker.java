/*
 * A plain mutable record of one placed sticker: its row id, sticker type, horizontal and vertical
 * position as floats, and the time it was added. StickerService builds these from the
 * recorded_stickers table and writes them back. Only objects read through StickerService.getAll
 * have a row id set, because inserts pass NULL for the id.
 */
package au.com.veltelor.android.playtime.domain.stickers;

import java.util.Date;

public class RecordedSticker {

    private long id;
    private StickerType stickerType;
    /**
     * Held as a float, but StickerService stores it as the decimal text from String.valueOf and
     * parses it back with BigDecimal.
     */
    private float xPositionPercentage;
    private float yPositionPercentage;
    private Date stickerAddedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public StickerType getStickerType() {
        return stickerType;
    }

    public void setStickerType(StickerType stickerType) {
        this.stickerType = stickerType;
    }

    public float getxPositionPercentage() {
        return xPositionPercentage;
    }

    public void setxPositionPercentage(float xPositionPercentage) {
        this.xPositionPercentage = xPositionPercentage;
    }

    public float getyPositionPercentage() {
        return yPositionPercentage;
    }

    public void setyPositionPercentage(float yPositionPercentage) {
        this.yPositionPercentage = yPositionPercentage;
    }

    public Date getStickerAddedAt() {
        return stickerAddedAt;
    }

    public void setStickerAddedAt(Date stickerAddedAt) {
        this.stickerAddedAt = stickerAddedAt;
    }
}
