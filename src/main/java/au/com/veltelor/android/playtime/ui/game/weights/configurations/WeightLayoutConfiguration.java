/*
 * Holds one level's images in two ordered rows, which a configurator fills through the add
 * methods. The row getters return the live lists, so changes made through them alter this object,
 * while getAll copies row 1 and then row 2 into a new list.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

import au.com.veltelor.android.playtime.ui.game.weights.WeightLayoutImage;

import java.util.ArrayList;
import java.util.List;

public class WeightLayoutConfiguration {
    private List<WeightLayoutImage> row1Images = new ArrayList<>();
    private List<WeightLayoutImage> row2Images = new ArrayList<>();

    public List<WeightLayoutImage> getRow1Images() {
        return row1Images;
    }

    public List<WeightLayoutImage> getRow2Images() {
        return row2Images;
    }

    public void addRow1Image(WeightLayoutImage layoutImage) {
        row1Images.add(layoutImage);
    }

    public void addRow2Image(WeightLayoutImage layoutImage) {
        row2Images.add(layoutImage);
    }

    public List<WeightLayoutImage> getAll() {
        List<WeightLayoutImage> images = new ArrayList<>(row1Images);
        images.addAll(row2Images);
        return images;
    }

    /**
     * Gives one id per image, row 1 first, keeping duplicates when a picture appears twice.
     */
    public List<Integer> getWinningImageResourceIds() {
        List<Integer> imageResourceIds = new ArrayList<>();
        for (WeightLayoutImage image : row1Images) {
            imageResourceIds.add(image.getImage().getImageResourceId());
        }
        for (WeightLayoutImage image : row2Images) {
            imageResourceIds.add(image.getImage().getImageResourceId());
        }
        return imageResourceIds;
    }
}
