/*
 * Holds a semi-transparent target outline at a set position and decides whether a draggable image
 * has been dropped onto it. A match needs the same game image and centres that lie within a small
 * box of each other. Once the caller marks the destination reached, the outline is no longer
 * drawn. The position comes from the setters and must be set before drawing or matching.
 */
package au.com.veltelor.android.playtime.ui.game.silhouette.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import au.com.veltelor.android.playtime.ui.game.silhouette.SilhouetteGameImage;

public class SilhouettePositionedImage {
	private static final int ALPHA_OF_SILHOUETTE_IMAGE = 150;
	/**
	 * Largest allowed gap between centres, in pixels, on each axis. The test is strict, so a 49 px
	 * gap still matches and a 50 px gap does not.
	 */
	private static final int TOLERANCE = 50;
	private final SilhouetteGameImage silhouetteGameImage;
	private final Bitmap silhouetteImageBitmap;
	private int silhouetteImageBitmapX;
	private int silhouetteImageBitmapY;
	private int imageBitmapWidth;
	private int imageBitmapHeight;
	private boolean reachedDestination = false;
	
	public SilhouettePositionedImage(SilhouetteGameImage silhouetteGameImage, Bitmap silhouetteImageBitmap){
		this.silhouetteGameImage = silhouetteGameImage;
		this.silhouetteImageBitmap = silhouetteImageBitmap;
		this.imageBitmapWidth = silhouetteImageBitmap.getWidth();
		this.imageBitmapHeight = silhouetteImageBitmap.getHeight();
	}
	
	public void setSilhouetteImageBitmapX(int x) {
		this.silhouetteImageBitmapX = x;
	}
	public void setSilhouetteImageBitmapY(int y) {
		this.silhouetteImageBitmapY = y;
	}
	
	public void markHasReachedDestination() {
		this.reachedDestination = true;
	}

	/**
	 * Integer division truncates, so a 101-wide bitmap at x 10 gives a middle of 60.
	 */
	public int getMiddleX() {
		return silhouetteImageBitmapX + (imageBitmapWidth / 2);
	}

	public int getMiddleY() {
		return silhouetteImageBitmapY + (imageBitmapHeight / 2);
	}

	public int getSilhouetteImageBitmapY() {
		return silhouetteImageBitmapY;
	}

	public int getSilhouetteImageBitmapX() {
		return silhouetteImageBitmapX;
	}

	public boolean isReachedDestination() {
		return reachedDestination;
	}
	
	/**
	 * Image identity is checked first, and centres are compared only when it passes. Each axis is
	 * tested on its own, so the accepted area is a square rather than a circle: centres 40 px
	 * apart in both x and y still count as on top.
	 */
	public boolean isRealPositionedImageOnTopOfThis(SilhouetteRealPositionedImage realPositionedImage) {
		boolean itsTheCorrectImage = realPositionedImage.getSilhouetteGameImage().isEquivalentTo(silhouetteGameImage);
		boolean inTheRightPlace = false;
		
		if (itsTheCorrectImage) {
			int silhouetteImageMiddleX = getMiddleX();
			int silhouetteImageMiddleY = getMiddleY();
			int realGameImageMiddleX = realPositionedImage.getMiddleX();
			int realGameImageMiddleY = realPositionedImage.getMiddleY();
			int xAwayCorrect = realGameImageMiddleX - silhouetteImageMiddleX;
			xAwayCorrect = Math.abs(xAwayCorrect);
			boolean xIsCorrect = xAwayCorrect < TOLERANCE;
			int yAwayCorrect = realGameImageMiddleY - silhouetteImageMiddleY;
			yAwayCorrect = Math.abs(yAwayCorrect);
			boolean yIsCorrect = yAwayCorrect < TOLERANCE;
			
			if (xIsCorrect && yIsCorrect) {
				inTheRightPlace = true;
			}
		}
		
		return inTheRightPlace;
	}
	
	public void draw(Canvas canvas, boolean isPaused) {
		// While paused, nothing is drawn and the outline is hidden.
		if (isPaused) {
			return;
	    }
		
		// After the destination is marked reached, the outline is not drawn. The matched real
		// image snaps to this position instead.
		if(!reachedDestination) {
	    	Paint paint = new Paint();
	    	paint.setAlpha(ALPHA_OF_SILHOUETTE_IMAGE);
	        canvas.drawBitmap(silhouetteImageBitmap, silhouetteImageBitmapX, silhouetteImageBitmapY, paint);
	    }
	}
}
