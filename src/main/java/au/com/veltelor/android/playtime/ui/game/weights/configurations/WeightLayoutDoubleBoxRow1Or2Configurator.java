/*
 * Chooses one of the two double-box layouts per call by the parity of the current time in
 * milliseconds, building both configurators each time and using only the chosen one.
 */
package au.com.veltelor.android.playtime.ui.game.weights.configurations;

public class WeightLayoutDoubleBoxRow1Or2Configurator implements WeightLayoutConfigurator {
    @Override
    public WeightLayoutConfiguration create(WeightDifficulty difficulty) {
        WeightLayoutDoubleBoxRow1Configurator row1Configurator = new WeightLayoutDoubleBoxRow1Configurator();
        WeightLayoutDoubleBoxRow2Configurator row2Configurator = new WeightLayoutDoubleBoxRow2Configurator();
        if (System.currentTimeMillis() % 2 == 0)
            return row1Configurator.create(difficulty);
        return row2Configurator.create(difficulty);
    }
}
