/*
 * Paints the silhouette game's two-colour backdrop onto a Canvas: the whole canvas is filled with
 * one colour, then a rectangle of the other colour covers a horizontal band. While play is
 * unfinished the top colour fills and the bottom colour covers the band from the bottom drawer
 * line down to the boundary's end Y. Once finished the colours swap and the band runs from the top
 * down to the drawer line. Setters let callers change the band's right edge and lower edge, or
 * drop the band entirely.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette;

import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.game.silhouette.backgrounds.SilhouetteBackground;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

/***
 *  The purpose of this class is to wrap the background of the silhouette game. 
 *
 */
public class SilhouettePositionedBackground {
    
    private final SilhouetteBackground silhouetteBackground;
    
    /*
     * The maximum drawing extent of the positioned background.
     */
    private int endX;
    /**
     * Lower and upper edges of the band used while play is unfinished.
     */
    private int notFinishedEndY;
    private int notFinishedStartY;
    
    /**
     * Lower and upper edges of the band used once play is finished.
     */
    private int finishedEndY;
    private int finishedStartY;
    
    /**
     * When set, only the full-canvas colour is drawn and the band is skipped in both states.
     */
    private boolean drawOnlyBackground = false;
    private int alpha = 255;

    public SilhouettePositionedBackground(SilhouetteBackground silhouetteBackground
            ,GameBoundry gameBoundry) {
        super();
        
        this.silhouetteBackground = silhouetteBackground;
        
        this.endX = gameBoundry.getEndX();
        // Example: with the drawer line at 600 and end Y at 1000, the unfinished band covers y 600
        // to 1000 and the finished band covers y 0 to 600.
        this.notFinishedStartY = gameBoundry.getBottomDrawerForSortingGame();
        
        this.notFinishedEndY = gameBoundry.getEndY();
        
        this.finishedStartY = 0;
        this.finishedEndY = gameBoundry.getBottomDrawerForSortingGame();
    }

    /**
     * Moves the right edge of the band in both states; the band always starts at x 0.
     */
    public void setEndX(int endX) {
        this.endX = endX;
    }

    /**
     * Only changes the finished band; for example 300 shrinks it to y 0 through 300, leaving more
     * of the bottom colour showing.
     */
    public void setFinishedEndY(int finishedEndY) {
        this.finishedEndY = finishedEndY;
    }
    
    /**
     * The boolean picks the state; both branches paint the same two colours, swapped, over
     * different bands.
     */
    public void draw(Canvas canvas, boolean finished) {
        
        // Background colour, then the other colour over its area
        if (finished) {
            canvas.drawColor(silhouetteBackground.getBottomColor());
            if (!drawOnlyBackground) {
                Paint paint = new Paint();
                paint.setAlpha(alpha);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(silhouetteBackground.getTopColor());
                paint.setStrokeWidth(0);
                canvas.drawRect(0, finishedStartY, endX, finishedEndY, paint);
            }
        }
        else {
            canvas.drawColor(silhouetteBackground.getTopColor());
            if (!drawOnlyBackground) {
                Paint paint = new Paint();
                paint.setAlpha(alpha);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(silhouetteBackground.getBottomColor());
                paint.setStrokeWidth(0);
                canvas.drawRect(0, notFinishedStartY, endX, notFinishedEndY, paint);
            }
        }
    }

    /**
     * No method here clears the flag, so once called the band stays off for this object.
     */
    public void drawOnlyBackground() {
        this.drawOnlyBackground  = true;
    }
    
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
