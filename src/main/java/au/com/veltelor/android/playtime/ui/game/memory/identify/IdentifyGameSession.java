/*
 * Builds one round of the identify game. It reads the difficulty from preferences, picks how many
 * images to hide from that difficulty's options while avoiding the count the previous session
 * chose, and draws twice that many distinct images. The first half become the hidden winners, and
 * the full set is shuffled for display.
 */
package au.com.veltelor.android.playtime.ui.game.memory.identify;

import android.content.Context;

import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.memory.RightPanelGameImage;
import au.com.veltelor.android.playtime.utils.RandomNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class IdentifyGameSession extends AbstractGameTypeConfiguration
		implements GameTypeConfiguration {

	
	/**
	 * Static, so all sessions share it. Only its first element, the latest count, is read, and
	 * each construction adds one entry.
	 */
	private static LinkedList<Integer> PAST_COUNTERS = new LinkedList<>();
	
	
	private List<RightPanelGameImage> gameImages;
	
	private List<IdentifyGameImage> hiddenGameImages;

	
	public IdentifyGameSession(Context context) {
		IdentifyGameDifficulty diff = new PlaytimePreferences(context).getIdentifyGameDifficulty();
		
		// The copy lets the shuffle and removals below leave the difficulty's own collection
		// untouched.
		LinkedList<Integer> ll = new LinkedList<>(diff.getNumberOfImages());
		Collections.shuffle(ll, new Random(RandomNumberUtil.getRandomNumber()));
		Integer counter = ll.removeFirst();

		// Make sure this number is always at the back
		ll.addLast(counter);
		
		// Make sure it's not the same as last time		
		if(!PAST_COUNTERS.isEmpty() && PAST_COUNTERS.getFirst().intValue() == counter) {
			// The drawn count was moved to the back, so this takes the next candidate. With
			// options {2,3}, drawing 3 when the last count was 3 gives 2. With a single option,
			// the same count comes back.
			counter = ll.removeFirst();
		}
		PAST_COUNTERS.addFirst(counter);
		
		List<IdentifyGameImage> stamps = IdentifyGameImage.getRandom(counter * 2);
		this.gameImages = new ArrayList<>(stamps);
		// A view over the first counter images of the draw, separate from the gameImages copy, so
		// the shuffle below leaves the winners unchanged. Counter 3, for example, draws 6 images
		// and hides 3.
		this.hiddenGameImages = stamps.subList(0, counter);
		
		// And now shuffle them
		Collections.shuffle(this.gameImages, new Random(RandomNumberUtil.getRandomNumber()));
	}

	
	@Override
	public List<Integer> getWinningImageResourceIds() {
		List<Integer> ids = new ArrayList<>();
		for(IdentifyGameImage s : hiddenGameImages) {
			ids.add(new Integer(s.getImageResourceId()));
		}
		return ids;
	}


	public int getCountOfAll() {
		return this.gameImages.size();
	}

	
	public int getCountOfHidden() {
		return this.hiddenGameImages.size();
	}

	
	public List<IdentifyGameImage> getHiddenGameImages() {
		return hiddenGameImages;
	}

	
	public List<RightPanelGameImage> getGameImages() {
		return this.gameImages;
	}
}
