package au.com.veltelor.android.playtime.ui.game.jigsaw.groupings;

/**
 * Keeps where a grouping sits in the finished image.
 */
public abstract class AbstractJigsawImageGrouping {

    private final int x;
    private final int y;

    protected AbstractJigsawImageGrouping(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
