/*
 * Builds one round of the category game. Three distinct categories supply seven images that belong
 * to the round, and two further categories supply one image each that does not; all nine are mixed
 * into one shuffled list. The constructor does all the work, drawing on the shared, mutable image
 * lists of the CategoryForGame constants, and the getters return its lists and map as they are.
 * getWinningImageResourceIds reports the drawables of the seven included images.
 */
package au.com.veltelor.android.playtime.ui.game.categories;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CategoryGameSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {


    private final List<CategoryImage> images;
    private final List<CategoryImage> includedForGame;
    private final List<CategoryImage> excludedForGame;
    private final CategoryForGame category1;
    private final CategoryForGame category2;
    private final CategoryForGame category3;
    private final Map<CategoryForGame, List<CategoryImage>> categoryToImages;

    public CategoryGameSession() {

        categoryToImages = new HashMap<>();
        includedForGame = new ArrayList<>();
        excludedForGame = new ArrayList<>();
        images = new ArrayList<>();

        // category1 to category3 keep the order getRandom returned. The list is reshuffled below,
        // so category1 is not necessarily the category that supplies three images.
        List<CategoryForGame> randomCategories = CategoryForGame.getRandom(3);
        category1 = randomCategories.get(0);
        category2 = randomCategories.get(1);
        category3 = randomCategories.get(2);


        // shuffle images for all three categories
        for (CategoryForGame category : randomCategories) {
            category.shuffleImages();
        }

        // Excluding the three chosen categories also blocks their groups. At least six constants
        // still remain eligible, so asking for two never runs out.
        List<CategoryForGame> excludedCategories = CategoryForGame.getRandomExcluding(2, randomCategories);

        // getRandom returned a new list, so this reshuffle only decides which category supplies
        // three images; category1 to category3 are unaffected.
        Collections.shuffle(randomCategories, new Random(RandomNumberUtil.getRandomNumber()));
        CategoryForGame category1Game = randomCategories.get(0);
        CategoryForGame category2Game = randomCategories.get(1);
        CategoryForGame category3Game = randomCategories.get(2);
        // subList views of the constants' shared lists, taken right after shuffling; this is 3 + 2
        // + 2 = 7 images. A later shuffleImages on one of these categories changes what
        // getImagesFor returns.
        List<CategoryImage> category1GameImages = category1Game.getImages().subList(0, 3);
        List<CategoryImage> cateogory2GameImages = category2Game.getImages().subList(0, 2);
        List<CategoryImage> category3GameImages = category3Game.getImages().subList(0, 2);

        categoryToImages.put(category1Game, category1GameImages);
        categoryToImages.put(category2Game, cateogory2GameImages);
        categoryToImages.put(category3Game, category3GameImages);


        // addAll copies the image references at this point, so includedForGame keeps its contents
        // when the category lists are later reshuffled.
        includedForGame.addAll(category1GameImages);
        includedForGame.addAll(cateogory2GameImages);
        includedForGame.addAll(category3GameImages);

        CategoryForGame excludedCategory1 = excludedCategories.get(0);
        excludedCategory1.shuffleImages();
        // The first image after a fresh shuffle is a random pick from the category.
        excludedForGame.add(excludedCategory1.getImages().get(0));

        CategoryForGame excludedCategory2 = excludedCategories.get(1);
        excludedCategory2.shuffleImages();
        excludedForGame.add(excludedCategory2.getImages().get(0));

        images.addAll(excludedForGame);
        images.addAll(includedForGame);

        // Mixes the two excluded images in among the seven included ones, for nine in all.
        Collections.shuffle(images, new Random(RandomNumberUtil.getRandomNumber()));
    }


    @Override
    public List<Integer> getWinningImageResourceIds() {

        List<Integer> winningImageResourceIds = new ArrayList<>();

        for (CategoryImage image : this.includedForGame) {
            // Follows includedForGame order: the three-image category first, then the two-image
            // ones.
            winningImageResourceIds.add(new Integer(image.getImageResourceId()));
        }

        return winningImageResourceIds;
    }


    /**
     * HashMap.get returns null for any category outside the three in play.
     */
    public List<CategoryImage> getImagesFor(CategoryForGame category) {
        return categoryToImages.get(category);
    }

    public List<CategoryImage> getIncludedForGame() {
        return includedForGame;
    }

    public List<CategoryImage> getExcludedForGame() {
        return excludedForGame;
    }

    public List<CategoryImage> getImages() {
        return images;
    }

    public CategoryForGame getCategory1() {
        return category1;
    }

    public CategoryForGame getCategory2() {
        return category2;
    }

    public CategoryForGame getCategory3() {
        return category3;
    }

    public Map<CategoryForGame, List<CategoryImage>> getCategoryToImages() {
        return categoryToImages;
    }
}
