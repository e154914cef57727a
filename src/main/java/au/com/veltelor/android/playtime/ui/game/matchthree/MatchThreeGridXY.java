/*
 * Holds an immutable grid cell coordinate. It tests whether two cells touch along a row or column,
 * and equals and hashCode compare by value, so instances work as hash keys.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

public class MatchThreeGridXY {
	
	private final int x;
	private final int y;
	
	public MatchThreeGridXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns true only when the cells differ by exactly one step on one axis: (2,3) and (3,3) are
	 * next to each other. Diagonal pairs such as (2,3) and (3,4) are not, nor is a cell paired
	 * with itself.
	 */
	public boolean isNextTo(MatchThreeGridXY xy) {
		int xDiff = Math.abs(xy.x - x);
		int yDiff = Math.abs(xy.y - y);
		if (xDiff > 1) {
			return false;
		}
		else if (yDiff > 1) {
			return false;
		}
		else if (xDiff == 0 && yDiff == 1) {
			return true;
		}
		else if (xDiff == 1 && yDiff == 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MatchThreeGridXY that = (MatchThreeGridXY) o;

		if (x != that.x) return false;
		if (y != that.y) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines x and y the same way equals compares them, so equal coordinates always give
		// equal hash codes.
		int result = x;
		result = 31 * result + y;
		return result;
	}
}
