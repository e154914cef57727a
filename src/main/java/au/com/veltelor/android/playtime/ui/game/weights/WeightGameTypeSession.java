/*
 * Holds one round of the weights game: the layout it shows, and a count of wrong choices that
 * WeightGameSession.onFinished compares against the difficulty limit. The winning images come
 * straight from the layout.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightLayoutConfiguration;

import java.util.List;

public class WeightGameTypeSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {
	private int incorrectChoiceCount = 0;
	private final WeightLayoutConfiguration weightsLayoutConfiguration;

	public WeightGameTypeSession(WeightLayoutConfiguration weightsLayoutConfiguration) {
		this.weightsLayoutConfiguration = weightsLayoutConfiguration;
	}

	/**
	 * A round played again starts with no wrong choices counted.
	 */
	@Override
	public void reset() {
		// The parent's reset state is cleared first, then the wrong-choice count this class adds.
		super.reset();
		incorrectChoiceCount = 0;
	}

	public void incrementIncorrectChoice() {
		incorrectChoiceCount++;
	}

	public int getIncorrectChoiceCount() {
		return incorrectChoiceCount;
	}

	public WeightLayoutConfiguration getWeightsLayoutConfiguration() {
		return weightsLayoutConfiguration;
	}

	@Override
	public List<Integer> getWinningImageResourceIds() {
		return weightsLayoutConfiguration.getWinningImageResourceIds();
	}
}
