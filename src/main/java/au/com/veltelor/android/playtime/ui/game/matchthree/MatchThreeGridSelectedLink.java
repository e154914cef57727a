/*
 * Draws a straight connector line between two grid images on a canvas, coloured by a correctness
 * value that starts as INDIFFERENT and can be changed later with setCorrectness. draw picks a
 * vertical line when both images share a grid X and a horizontal line otherwise, running
 * gap-to-gap between the padded edges of the two images.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class MatchThreeGridSelectedLink {
	private final MatchThreeGridPositionedImage fromImage;
	private final MatchThreeGridPositionedImage toImage;
	private MatchingThreeGridPositionedImageCorrectness correctness;
	private final int match_three_grid_image_hightlight_line_width;
	
	public MatchThreeGridSelectedLink(MatchThreeGridPositionedImage fromImage, MatchThreeGridPositionedImage toImage, int match_three_grid_image_hightlight_line_width) {
		this.fromImage = fromImage;
		this.toImage = toImage;
		// Until setCorrectness is called, the line uses the INDIFFERENT colour.
		correctness = MatchingThreeGridPositionedImageCorrectness.INDIFFERENT;
		this.match_three_grid_image_hightlight_line_width = match_three_grid_image_hightlight_line_width;
	}
	
	public void setCorrectness(MatchingThreeGridPositionedImageCorrectness c) {
		correctness = c;
	}

	public void draw(Canvas canvas) {
		int fromX = 0;
		int toX = 0;
		int fromY = 0;
		int toY = 0;
		// Only the grid X is compared, so any pair that differs in X is drawn as horizontal, even
		// if their grid Y values also differ.
		if (fromImage.getGridX() == toImage.getGridX()) {
			fromX = fromImage.getMidX();
			toX = fromX;
			// from bottom of toImage to top of fromImage
			if (fromImage.getGridY() > toImage.getGridY()) {
				// The image with the smaller grid Y gives the start edge: with fromImage at gridY
				// 3 and toImage at gridY 2, the line runs from toImage's max Y to fromImage's min
				// Y.
				fromY = toImage.getMaxYWithPadding();
				toY = fromImage.getMinYWithPadding();
			}
			else {
				// from bottom of fromImage to top of toImage
				fromY = fromImage.getMaxYWithPadding();
				toY = toImage.getMinYWithPadding();
			}
		}
		else {
			fromY = fromImage.getMidY();
			if ( fromImage.getGridX() < toImage.getGridX() ) {
				// from right of fromImage to left of toImage
				fromX = fromImage.getMaxXWithPadding();
				toX = toImage.getMinXWithPadding();
			}
			else {
				// from right of toImage to left of fromImage
				fromX = toImage.getMaxXWithPadding();
				toX = fromImage.getMinXWithPadding();
			}
			// The y value comes from fromImage alone, so toImage's row is never used for a
			// horizontal line.
			toY = fromY;
		}
		Paint paint = new Paint();
		paint.setStrokeWidth(match_three_grid_image_hightlight_line_width);
		paint.setStyle(Paint.Style.STROKE);
		// The colour string is parsed on every draw, and a new Paint is built each time.
		paint.setColor(Color.parseColor(correctness.getHexString()));
		canvas.drawLine(fromX, fromY, toX, toY, paint);
	}
}
