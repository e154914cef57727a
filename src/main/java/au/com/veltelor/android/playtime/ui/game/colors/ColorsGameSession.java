/*
 * Builds one round of the colours game from three target colours and two distractor colours. Seven
 * target images are split three, two and two among the target colours, and each distractor colour
 * adds one image; all nine are shuffled into one list. colorToImages tells how many images each
 * target colour has, and ColorRowLayout uses that count to mark a band finished.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.content.Context;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ColorsGameSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

    private final ColorForGame color1;
    private final ColorForGame color2;
    private final ColorForGame color3;
    private final List<ColorGameImage> images;
    private final List<ColorGameImage> colorsForGame;
    private final List<ColorGameImage> excludedColorsForGame;
    private final Map<ColorForGame, List<ColorGameImage>> colorToImages = new HashMap<>();

    public ColorsGameSession(Context context) {
        List<ColorForGame> randomColors = ColorForGame.getRandom(3);
        // color1 to color3 are taken before randomColors is shuffled below, so color1 is not
        // necessarily the colour that gets three images.
        this.color1 = randomColors.get(0);
        this.color2 = randomColors.get(1);
        this.color3 = randomColors.get(2);
        this.color1.shuffleImages();
        this.color2.shuffleImages();
        this.color3.shuffleImages();

        // Two further colours, chosen apart from the three targets; each supplies one distractor
        // image.
        List<ColorForGame> randomColorsExcluded = ColorForGame.getRandomExcluding(2, randomColors);
        images = new ArrayList<>();
        colorsForGame = new ArrayList<>();
        excludedColorsForGame = new ArrayList<>();

        Collections.shuffle(randomColors, new Random(RandomNumberUtil.getRandomNumber()));

        /*
         * 3 of one
         * 2 of one
         * 2 of one
         */
        ColorForGame firstColor = randomColors.get(0);
        ColorForGame secondColor = randomColors.get(1);
        ColorForGame thirdColor = randomColors.get(2);

        // Takes the first images after shuffleImages, so the picks vary between rounds; a colour
        // needs at least as many images as requested, or subList throws IndexOutOfBoundsException.
        List<ColorGameImage> firstColorUsed = firstColor.getImageResourceIds().subList(0, 3);
        List<ColorGameImage> secondColorUsed = secondColor.getImageResourceIds().subList(0, 2);
        List<ColorGameImage> thirdColorUsed = thirdColor.getImageResourceIds().subList(0, 2);

        colorsForGame.addAll(firstColorUsed);
        colorsForGame.addAll(secondColorUsed);
        colorsForGame.addAll(thirdColorUsed);

        // Only the three target colours are keys here.
        colorToImages.put(firstColor, firstColorUsed);
        colorToImages.put(secondColor, secondColorUsed);
        colorToImages.put(thirdColor, thirdColorUsed);

        ColorForGame excludedColorOne = randomColorsExcluded.get(0);
        excludedColorOne.shuffleImages();
        excludedColorsForGame.add(excludedColorOne.getImageResourceIds().get(0));

        ColorForGame excludedColorTwo = randomColorsExcluded.get(1);
        excludedColorTwo.shuffleImages();
        excludedColorsForGame.add(excludedColorTwo.getImageResourceIds().get(0));

        images.addAll(colorsForGame);
        images.addAll(excludedColorsForGame);
        // Shuffles all nine images so the distractors are mixed in.
        Collections.shuffle(images, new Random(RandomNumberUtil.getRandomNumber()));

    }

    /**
     * Only the seven target images count as winning, in three-two-two order; distractors are left
     * out.
     */
    @Override
    public List<Integer> getWinningImageResourceIds() {
        List<Integer> result = new ArrayList<>();
        for (ColorGameImage image : this.colorsForGame) {
            result.add(new Integer(image.getImageResourceId()));
        }
        return result;
    }


    public List<ColorGameImage> getImages() {
        return images;
    }

    public List<ColorGameImage> getColorsForGame() {
        return colorsForGame;
    }

    public ColorForGame getColor1() {
        return color1;
    }

    public ColorForGame getColor2() {
        return color2;
    }

    public ColorForGame getColor3() {
        return color3;
    }

    public List<ColorGameImage> getExcludedColorsForGame() {
        return excludedColorsForGame;
    }

    /**
     * A HashMap lookup, so a colour that is not a target, such as a distractor's, returns null.
     */
    public List<ColorGameImage> getImagesFor(ColorForGame draggedImageColor) {
        return colorToImages.get(draggedImageColor);
    }
}
