package au.com.veltelor.android.playtime.ui.game.menu.playarea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

/**
 * A strip of equal-width bitmap pieces laid side by side from leftX. Pieces scrolled fully past
 * the left edge are dropped.
 */
public class AnimatedMenuMountainBitmap {

	private final long id;
	private final List<Bitmap> pieces;
	private final int widthOfEachPiece;
	private final int originalStartX;
	private int leftX;
	private int rightX;
	private final int widthOfMountain; // so we can work out our left and right x
	private int endXOfScreen;
	private int startY;
	private long timeOfLastDebugOutput = 0;
	private static final long DURATION_SINCE_LAST_DEBUG_OUTPUT = 5 * 1000;

	public AnimatedMenuMountainBitmap(int startX, int widthOfEachPiece, List<Bitmap> pieces, int startY, int endXOfScreen) {
		this.originalStartX = startX;
		this.startY = startY;
		this.endXOfScreen = endXOfScreen;
		leftX = originalStartX;
		// e.g. 4 pieces of 200 px give 800 px.
		widthOfMountain = pieces.size() * widthOfEachPiece;
		rightX = leftX + widthOfMountain;
		this.widthOfEachPiece = widthOfEachPiece;
		this.pieces = pieces;
		this.id = System.currentTimeMillis();
	}

	public int getWidthOfMountain() {
		return widthOfMountain;
	}

	/**
	 * Absolute offset from the starting x, not cumulative.
	 */
	public void reCalculate(int bySomeAmount) {
		leftX = originalStartX - bySomeAmount;
		rightX = leftX + widthOfMountain;
	}

	public void draw(Canvas canvas) {

		int indexToRecycle = -1;
		int totalNumberOfBitmapsDrawn = 0;
		for (int i = 0; i<pieces.size();i++) {

			Bitmap bitmap = pieces.get(i);

			// check to see if the bitmap exists, it may have been deallocated
			if (bitmap == null) continue;

			int leftXOfThisPiece = leftX + (i * widthOfEachPiece);
			int rightXOfThisPiece = leftXOfThisPiece + widthOfEachPiece;
			// Pieces past the right edge are only skipped and kept for later frames.
			if (leftXOfThisPiece > endXOfScreen) {
				// this piece is so far over on the right that we do not need to draw it.
				continue;
			} else if (rightXOfThisPiece < 0) {
				// This bitmap is too far left to be seen at all. We can recycle it.
				indexToRecycle = i;
				continue;
			}

			Paint paint = new Paint();

			canvas.drawBitmap(bitmap, leftXOfThisPiece, startY, paint);
			totalNumberOfBitmapsDrawn++;
		}

		// deallocate this bitmap
		if (indexToRecycle != -1) {
			// The list passed in must allow set(). A nulled piece is skipped from then on,
			// wherever scrolling later places it.
			pieces.set(indexToRecycle, null);
			Log.d("PUZZLE", "Deallocated bitmap at index " + indexToRecycle);
		}

		long newTime = System.currentTimeMillis();
		long timeDiffSinceLastDebugOutput = newTime - timeOfLastDebugOutput;
		// timeOfLastDebugOutput starts at 0, so the first frame always logs.
		if (timeDiffSinceLastDebugOutput > DURATION_SINCE_LAST_DEBUG_OUTPUT) {
			timeOfLastDebugOutput = newTime;
			Log.d("PUZZLE", "Total Bitmaps Drawn [" + id + "]: " + totalNumberOfBitmapsDrawn);
		}
	}

	public void cleanup() {
		// Clears the caller's list itself, since the reference was kept without copying.
		pieces.clear();
	}
}
