/*
 * Pairs a game image with a weight size. Equality and hash code use both enum values, so two
 * instances with the same image and size are equal and act as one key in sets and maps.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

public class WeightLayoutImage {
	private final WeightGameImage image;
	private final WeightImageSize size;

	public WeightLayoutImage(WeightGameImage image, WeightImageSize size) {
		this.image = image;
		this.size = size;
	}

	public WeightGameImage getImage() {
		return image;
	}

	public WeightImageSize getSize() {
		return size;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WeightLayoutImage that = (WeightLayoutImage) o;

		if (image != that.image) return false;
		return size == that.size;

	}

	@Override
	public int hashCode() {
		// The hash combines both fields in the same way equals compares them, keeping equal
		// objects in the same hash bucket.
		int result = image.hashCode();
		result = 31 * result + size.hashCode();
		return result;
	}
}
