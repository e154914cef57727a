/*
 * Builds the candidate images offered after a level from the one, two or three images that level
 * laid out. Each candidate pairs a WeightGameImage with a WeightImageSize, mixing the earlier
 * pictures at sizes they did not have, other pictures at the earlier sizes, and other pictures at
 * other sizes. generateAlternativeImages picks a builder by list length, and the two-image builder
 * draws new pictures through a rotating queue helper. Nothing is kept between calls, and results
 * vary with shuffles and random picks.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightGameImage;
import au.com.veltelor.android.playtime.ui.game.weights.WeightImageSize;
import au.com.veltelor.android.playtime.ui.game.weights.WeightLayoutImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes the Layout Images used for the previous level and generates an alternative set of images that the child can choose
 */
public class AlternativeLeftPanelImageGenerator {

    /**
     * Dispatch goes by count only: an empty list, or one with four or more images, throws
     * UnsupportedOperationException.
     */
    public List<WeightLayoutImage> generateAlternativeImages(List<WeightLayoutImage> previousLevelImages) {
        if (previousLevelImages.size() == 1) {
            return generateForOne(previousLevelImages.get(0));
        } else if (previousLevelImages.size() == 2) {
            return generateForTwoOnRow1(previousLevelImages.get(0), previousLevelImages.get(1));
        } else if (previousLevelImages.size() == 3) {
            return generateForThreeImages(previousLevelImages.get(0), previousLevelImages.get(1), previousLevelImages.get(2));
        }
        throw new UnsupportedOperationException("Not yet supporting ["+previousLevelImages.size()+"] weight images.");
    }

    /**
     * Returns five images. The two sizes for picture 1 are taken unshuffled, so they follow
     * getValidValues order minus its old size, and at least two other valid sizes must exist.
     */
    private List<WeightLayoutImage> generateForThreeImages(WeightLayoutImage previousImage1, WeightLayoutImage previousImage2, WeightLayoutImage previousImage3) {
        List<WeightLayoutImage> images = new ArrayList<>();

        // First image is the same image but in a different size - this is the plausible bigger & smaller option
        List<WeightImageSize> remainingSizes = new ArrayList<WeightImageSize>(Arrays.asList(WeightImageSize.getValidValues()));
        remainingSizes.remove(previousImage1.getSize());
        images.add(new WeightLayoutImage(previousImage1.getImage(), remainingSizes.get(0))); // Image 1 = Bigger or smaller option
        images.add(new WeightLayoutImage(previousImage1.getImage(), remainingSizes.get(1))); // Image 2 = Bigger or smaller option

        // Second image is previous image 2 but in different size
        List<WeightImageSize> sizes = new ArrayList<WeightImageSize>(Arrays.asList(WeightImageSize.getValidValues()));
        sizes.remove(previousImage2.getSize());
        Collections.shuffle(sizes);
        images.add(new WeightLayoutImage(previousImage2.getImage(), sizes.get(0))); // Image 3 = Same image, but different size

        // Third image is previous image 3 but in different size
        sizes = new ArrayList<WeightImageSize>(Arrays.asList(WeightImageSize.getValidValues()));
        sizes.remove(previousImage3.getSize());
        Collections.shuffle(sizes);
        images.add(new WeightLayoutImage(previousImage3.getImage(), sizes.get(0))); // Image 4 = Same image, but different size

        // Last image is a random image
        List<WeightGameImage> remainingImages = new ArrayList<>(Arrays.asList(WeightGameImage.getValidValues()));
        // The leftover list is not shuffled, so the fifth image is always the first valid picture,
        // in getValidValues order, that none of the three previous images used; only its size is
        // random.
        remainingImages.remove(previousImage1.getImage());
        remainingImages.remove(previousImage2.getImage());
        remainingImages.remove(previousImage3.getImage());

        images.add(new WeightLayoutImage(remainingImages.get(0), WeightImageSize.getRandom()));
        return images;
    }

    /**
     * Returns six images in this order: two new pictures at the two previous sizes, picture 1 and
     * picture 2 each at another size, picture 1 at its second other size, then a new picture at a
     * size neither previous image had.
     */
    private List<WeightLayoutImage> generateForTwoOnRow1(WeightLayoutImage previousImage1, WeightLayoutImage previousImage2) {
        List<WeightImageSize> remainingSizes = new ArrayList<>(Arrays.asList(WeightImageSize.getValidValues()));
        remainingSizes.remove(previousImage1.getSize());
        remainingSizes.remove(previousImage2.getSize()); // Available image sizes

        List<WeightImageSize> previousImage1Sizes = new ArrayList<>(Arrays.asList(WeightImageSize.getValidValues()));
        previousImage1Sizes.remove(previousImage1.getSize());
        Collections.shuffle(previousImage1Sizes);

        List<WeightImageSize> previousImage2Sizes = new ArrayList<>(Arrays.asList(WeightImageSize.getValidValues()));
        previousImage2Sizes.remove(previousImage2.getSize());
        Collections.shuffle(previousImage2Sizes);

        List<WeightLayoutImage> images = new ArrayList<>();

        // Built from values() rather than getValidValues() and kept in enum order, so the new
        // pictures are the first ones left in that order.
        LinkedList<WeightGameImage> remainingImages = new LinkedList<>(Arrays.asList(WeightGameImage.values()));
        remainingImages.remove(previousImage1.getImage());
        remainingImages.remove(previousImage2.getImage());

        images.add(new WeightLayoutImage(getNextGameImageForTwoOnRow1(remainingImages), previousImage1.getSize()));
        images.add(new WeightLayoutImage(getNextGameImageForTwoOnRow1(remainingImages), previousImage2.getSize()));
        images.add(new WeightLayoutImage(previousImage1.getImage(), previousImage1Sizes.get(0)));
        images.add(new WeightLayoutImage(previousImage2.getImage(), previousImage2Sizes.get(0)));
        images.add(new WeightLayoutImage(previousImage1.getImage(), previousImage1Sizes.get(1)));
        // remainingSizes is unshuffled, so with LARGE, MEDIUM and SMALL valid and previous sizes
        // LARGE and SMALL, this picks MEDIUM.
        images.add(new WeightLayoutImage(getNextGameImageForTwoOnRow1(remainingImages), remainingSizes.get(0)));


        return images;
    }

    /**
     * Rotates the queue by moving the head to the tail, so on [A, B, C] three calls give A, B, C;
     * a two-item list repeats its first picture instead of running out, and an empty one throws
     * NoSuchElementException.
     */
    private WeightGameImage getNextGameImageForTwoOnRow1(LinkedList<WeightGameImage> remainingImages) {
        WeightGameImage image = remainingImages.removeFirst();
        remainingImages.addLast(image);
        return image;
    }

    /**
     * Returns seven images in the usual case: the correct picture at each other valid size, random
     * other pictures at the correct size until five are listed, then two more pictures at other
     * sizes.
     */
    private List<WeightLayoutImage> generateForOne(WeightLayoutImage image) {
        WeightImageSize correctImageSize = image.getSize();
        WeightGameImage correctImage = image.getImage();
        List<WeightLayoutImage> configurations = new ArrayList<>();

        // Generate the other image sizes for the first image - these are extremely plausible distraction
        for (WeightImageSize size : WeightImageSize.getValidValues()) {
            if (correctImageSize != size) {
                configurations.add(new WeightLayoutImage(correctImage, size));
            }
        }

        // Random picks are only checked against the correct picture, so one may appear more than
        // once; the count includes the resized copies added above.
        while (configurations.size() < 5) {
            WeightGameImage randomImage = WeightGameImage.getRandom();
            if (randomImage != correctImage) {
                configurations.add(new WeightLayoutImage(randomImage, correctImageSize));
            }
        }

        List<WeightImageSize> imageSizes = new ArrayList<WeightImageSize>(Arrays.asList(WeightImageSize.getValidValues()));
        imageSizes.remove(correctImageSize);

        List<WeightGameImage> imageChoices = new ArrayList<WeightGameImage>(Arrays.asList(WeightGameImage.getValidValues()));

        // Pictures are shuffled but imageSizes is not, so with LARGE, MEDIUM and SMALL valid and
        // MEDIUM correct, the last two entries get LARGE and then SMALL.
        imageChoices.remove(correctImage);
        Collections.shuffle(imageChoices);
        WeightGameImage randomImage1 = imageChoices.remove(0);
        WeightImageSize randomImage1Size = imageSizes.remove(0);
        configurations.add(new WeightLayoutImage(randomImage1, randomImage1Size));

        WeightGameImage randomImage2 = imageChoices.remove(0);
        WeightImageSize randomImage2Size = imageSizes.remove(0);
        configurations.add(new WeightLayoutImage(randomImage2, randomImage2Size));

        return configurations;
    }
}
