/*
 * Sets up one counting round. It picks a number from the difficulty's set, avoiding the previous
 * round's number when it can. It then builds the hidden images and four shuffled dice choices, one
 * of which shows that number. The static history is shared by all sessions, and the getters expose
 * the hidden images, the dice choices and the winning resource ids.
 */
package au.com.veltelor.android.playtime.ui.game.memory.count;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameImage;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class CountGameSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration
{
	/**
	 * Shared by every session. Each constructor adds its number at the head, so the first element
	 * is the previous round's number.
	 */
	private static LinkedList<Integer> PAST_COUNTERS = new LinkedList<Integer>();

	private final DiceGameDifficulty difficulty;	
	private final DiceGameImage selectedDiceImage;
	private final List<IdentifyGameImage> hiddenGameImages;
	private final List<DiceGameImage> diceGameImages;
	private final List<RightPanelGameImage> gameImages;
	
	public CountGameSession(Context context)
	{
		final PlaytimePreferences preferences = new PlaytimePreferences(context);
		difficulty = preferences.getDiceGameDifficulty();
	
		final LinkedList<Integer> numbersList = new LinkedList<Integer>(difficulty.getNumberOfImages());
		Collections.shuffle(numbersList, new Random(RandomNumberUtil.getRandomNumber()));
		// removeFirst throws NoSuchElementException if the difficulty supplies no numbers.
		int counter = numbersList.removeFirst();
		// The chosen number is moved to the end. A retry below then takes a different number,
		// unless the list holds just one, in which case the same number comes back.
		numbersList.addLast(counter);		
		
		// avoid repeating the counter of the previous game
		if(!PAST_COUNTERS.isEmpty())
		{
			int lastCounter = PAST_COUNTERS.getFirst();
			if(lastCounter == counter)
			{
				counter = numbersList.removeFirst();
			}
		}
		
		PAST_COUNTERS.addFirst(counter);
		
		// A number outside 1 to 6 gives null here, and the getDiceNumber call below then throws
		// NullPointerException.
		selectedDiceImage = DiceGameImage.getForDiceNumber(counter);
		hiddenGameImages = IdentifyGameImage.getRandom(counter);

		// Three other faces plus the selected one make four choices. Five faces remain after the
		// exclusion, so three always fit, and getCountOfAll returns 4.
		diceGameImages = DiceGameImage.getRandomExcluding(selectedDiceImage.getDiceNumber(), 3);
		diceGameImages.add(selectedDiceImage);
		Collections.shuffle(diceGameImages, new Random(RandomNumberUtil.getRandomNumber()));
		
		gameImages = new ArrayList<RightPanelGameImage>(diceGameImages);
	}

	@Override
	public List<Integer> getWinningImageResourceIds()
	{
		final List<Integer> ids = new ArrayList<Integer>();
		for(IdentifyGameImage hiddenGameImage : this.hiddenGameImages) ids.add(new Integer(hiddenGameImage.getImageResourceId()));
		return ids;
	}

	public DiceGameDifficulty getDifficulty()
	{
		return difficulty;
	}

	public int getCountOfAll()
	{
		return gameImages.size();
	}

	public List<IdentifyGameImage> getHiddenGameImages()
	{
		return hiddenGameImages;
	}
	
	public List<RightPanelGameImage> getGameImages()
	{
		return gameImages;
	}
	
}
