/*
 * Fills a solid red rectangle across the game boundary's width, from the boundary's top down to a
 * movable bottom edge. The bottom edge starts at the boundary's end Y, and setEndY moves it
 * between draws.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.curtain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.utils.GameBoundry;

public class CurtainBackground {
	private final static int paintColor = Color.RED;
	private GameBoundry gameBoundry;
	/**
	 * Bottom edge of the fill. Only this edge can move; the other three are read from the boundary
	 * on each draw.
	 */
	private int endY;
	
	public CurtainBackground(GameBoundry gameBoundry) {
		this.gameBoundry = gameBoundry;
		this.endY = gameBoundry.getEndY();
	}
	
	public void setEndY(int yPosition) {
		this.endY = yPosition;
	}
	
	public void draw(Canvas canvas){
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);  
        paint.setColor(paintColor);
        paint.setStrokeWidth(0);
        canvas.drawRect(gameBoundry.getStartX(), gameBoundry.getStartY(), gameBoundry.getEndX(), endY, paint);
	}
}
