/*
 * Runs one play of the weights game as a fixed list of three rounds, all built from the difficulty
 * stored in preferences. A cursor, gameIndex, walks the list: nextGame advances it, getCurrentGame
 * returns the round under it, and reset rewinds it. onFinished marks the game as played and raises
 * the weight progress when enough rounds were passed.
 */
package au.com.veltelor.android.playtime.ui.game.weights;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.FirstRunPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightDifficulty;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;

import java.util.ArrayList;
import java.util.List;

public class WeightGameSession {

	/**
	 * A play passes when at least two of its three rounds stay within the difficulty's allowed
	 * number of wrong choices.
	 */
	private static final int MINIMUM_NUMBER_OF_PASSING_ROUNDS_TO_PASS = 2;

	private final PlaytimePreferences playtimePreferences;
	private final ArrayList<GameTypeConfiguration> gameTypeConfigurations;
	private final WeightDifficulty weightDifficulty;
	private final FirstRunPreferences firstRunPreferences;
	private Context context;
	private int gameIndex;

	public WeightGameSession(Context context) {
		this.context = context;
		playtimePreferences = new PlaytimePreferences(context);
		gameTypeConfigurations = new ArrayList<>();
		weightDifficulty = playtimePreferences.getWeightDifficulty();

		// Each round gets its own layout, because the configurator's create is called once per
		// round.
		gameTypeConfigurations.add(new WeightGameTypeSession(weightDifficulty.getWeightLayoutConfigurator().create(weightDifficulty)));
		gameTypeConfigurations.add(new WeightGameTypeSession(weightDifficulty.getWeightLayoutConfigurator().create(weightDifficulty)));
		gameTypeConfigurations.add(new WeightGameTypeSession(weightDifficulty.getWeightLayoutConfigurator().create(weightDifficulty)));

		firstRunPreferences = new FirstRunPreferences(context);
	}

	public void reset() {
		for (GameTypeConfiguration gameTypeConfiguration : gameTypeConfigurations) {
			gameTypeConfiguration.reset();
		}
		gameIndex = 0;
	}

	public void nextGame() {
		gameIndex++;
	}

	public GameTypeConfiguration getCurrentGame() {
		// Past the last round this returns null instead of throwing; callers should check
		// hasNextGameType first.
		if (gameIndex >= gameTypeConfigurations.size()) {
			return null;
		}
		return gameTypeConfigurations.get(gameIndex);
	}

	/**
	 * True while the cursor still points at a round, so it is true before the last round is played
	 * and false only after nextGame moves past it.
	 */
	public boolean hasNextGameType() {
		return gameIndex < gameTypeConfigurations.size();
	}

	/**
	 * Returns the live list itself, not a copy.
	 */
	public List<GameTypeConfiguration> getGameTypeConfigurations() {
		return gameTypeConfigurations;
	}

	public void onFinished() {
		firstRunPreferences.updateGamePlayed(MiniGameType.WEIGHT);

		int numberOfPassingRounds = 0;
		for (GameTypeConfiguration weightGameTypeSession : gameTypeConfigurations) {
			// The cast holds because the constructor adds only WeightGameTypeSession objects.
			// Example: with 1 allowed wrong choice and counts 0, 2 and 1, two rounds pass, so
			// progress goes up.
			if (((WeightGameTypeSession) weightGameTypeSession).getIncorrectChoiceCount() <= weightDifficulty.getNumberOfAcceptableIncorrects()) {
				numberOfPassingRounds++;
			}
		}

		if (numberOfPassingRounds >= MINIMUM_NUMBER_OF_PASSING_ROUNDS_TO_PASS) {
			playtimePreferences.incrementWeightProgress();
		}
	}
}
