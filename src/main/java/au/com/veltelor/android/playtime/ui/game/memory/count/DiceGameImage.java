/*
 * Defines the six dice faces, each with a number, a pip drawable and a digit drawable. Static
 * helpers find a face by its number and draw a random set of other faces. The image getter reads
 * the current counting session to decide which drawable to show.
 */
package au.com.veltelor.android.playtime.ui.game.memory.count;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public enum DiceGameImage implements RightPanelGameImage
{
	ONE(1, R.drawable.dice_1, R.drawable.dice_1_digit),
	TWO(2, R.drawable.dice_2, R.drawable.dice_2_digit),
	THREE(3, R.drawable.dice_3, R.drawable.dice_3_digit),
	FOUR(4, R.drawable.dice_4, R.drawable.dice_4_digit),
	FIVE(5, R.drawable.dice_5, R.drawable.dice_5_digit),
	SIX(6, R.drawable.dice_6, R.drawable.dice_6_digit);
	
	private int imageResourceId;
	private int digitImageResourceId;
	private int diceNumber;

	private DiceGameImage(final int inDiceNumber, final int inImageResourceId, final int inDigitImageId)
	{
	  diceNumber = inDiceNumber;
	  imageResourceId = inImageResourceId;
	  digitImageResourceId = inDigitImageId;
	}
	
	public int getDigitImageResourceId()
	{
		return digitImageResourceId;
	}
	
	public int getDiceNumber()
	{
		return diceNumber;
	}

	@Override
	public int getImageResourceId()
	{
		// Any current game other than a CountGameSession makes this cast throw ClassCastException.
		final CountGameSession gameSession = (CountGameSession) GameSession.getGameSession().getMemoryGameSession().getCurrentGame();
		if(gameSession.getDifficulty().isShowNumberedDices())
		{
			final long currentTime = System.currentTimeMillis();
			
			// The parity of the clock picks the drawable. With numbered dice on, repeated calls
			// return the digit or the pip image about half the time each.
			if((currentTime % 2) == 0) return digitImageResourceId;
		}
		
		return imageResourceId;
	}
	
	public static DiceGameImage getForDiceNumber(int diceNumber)
	{
		DiceGameImage foundDiceImage = null;
		
		// The scan has no early exit. Numbers are unique, so at most one face matches, and null is
		// returned when none does.
		for(DiceGameImage diceImage : values())
		{
			if(diceImage.getDiceNumber() == diceNumber)
			{
				foundDiceImage = diceImage;
			}
		}
		
		return foundDiceImage;
	}

	public static List<DiceGameImage> getRandomExcluding(int diceNumber, int count)
	{
		final List<DiceGameImage> diceImagesList = new ArrayList<DiceGameImage>(Arrays.asList(DiceGameImage.values()));
		Collections.shuffle(diceImagesList, new Random(RandomNumberUtil.getRandomNumber()));
		diceImagesList.remove(getForDiceNumber(diceNumber));
		
		// Returns a view backed by the shuffled copy, so callers can add to it. A count larger
		// than the remaining faces throws IndexOutOfBoundsException.
		return diceImagesList.subList(0, count);
	}
	
}
