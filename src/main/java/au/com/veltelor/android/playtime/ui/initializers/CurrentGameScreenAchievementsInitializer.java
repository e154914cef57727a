/*
 * Builds the achievements screen. start works out a progress value for each of eight games from
 * their stored difficulties and sorts them highest first. Each game becomes a row with an
 * explanation, an icon, a play button and a circle background whose sweep follows its progress,
 * and each row's animation starts 700 ms after the previous one. Only the first play click has any
 * effect. It plays a sound and sets up a one-game session. A background thread then drops the
 * curtain and, on the UI thread, opens that game's screen, unless stopGracefully has already
 * cleared the responder.
 */
package au.com.veltelor.android.playtime.ui.initializers;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.MatchGameDifficulty;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.achievements.AchievementsCircleRowBackgroundView;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.jigsaw.JigsawGameDifficultyGranularIncrement;
import au.com.veltelor.android.playtime.ui.game.memory.count.DiceGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.identify.IdentifyGameDifficulty;
import au.com.veltelor.android.playtime.ui.game.memory.identify.SortingGameProgress;
import au.com.veltelor.android.playtime.ui.game.sea.SeaDifficultyLevel;
import au.com.veltelor.android.playtime.ui.game.slots.SlotsDifficulty;
import au.com.veltelor.android.playtime.ui.game.trace.TraceDifficulty;
import au.com.veltelor.android.playtime.ui.game.weights.configurations.WeightDifficulty;
import au.com.veltelor.android.playtime.ui.menu.MiniGameType;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CurrentGameScreenAchievementsInitializer implements CurrentGameScreenInitializer {
	
	private GameActivity activity;
	/**
	 * Cleared by stopGracefully. The pending play thread reads it to tell whether the screen is
	 * still active.
	 */
	private CurrentScreenResponder currentScreenResponder;
	
	private final SoundPoolPlayer soundPoolPlayer;
	private final PlaytimePreferences playtimePreferences;
	/**
	 * Counts the rows built so far. Each row's animation is delayed by this count times
	 * OFFSET_IN_MILLIS_OF_EACH_ANIMATION.
	 */
	private int gameTypeAnimationOffsetIndex = 0;
	private static final int DEGREES_IN_A_CIRCLE = 360;
	/**
	 * Set to true by the first play click and never cleared here, so each instance launches at
	 * most one game.
	 */
	private boolean playButtonPressed = false;

	/**
	 * Each instance makes its own sound player and preferences reader from the activity.
	 */
	public CurrentGameScreenAchievementsInitializer(GameActivity activity, CurrentScreenResponder currentScreenResponder) {
		soundPoolPlayer = new SoundPoolPlayer(activity);
		playtimePreferences = new PlaytimePreferences(activity);
		this.activity = activity;
		this.currentScreenResponder = currentScreenResponder;
	}
	
	@Override
	public void start(View view) {
		// The curtain is put up at once and then raised, so the screen is revealed from behind it.
		currentScreenResponder.showCurtainImmediately();
		currentScreenResponder.showBackButton();
		currentScreenResponder.raiseCurtain();

		ViewGroup achievementsMiddleBox = (ViewGroup) view.findViewById(R.id.achievements_middle_box);
		
		List<CurrentGameScreenProgress> achievementGameScreenProgresslist = new ArrayList<CurrentGameScreenProgress>();
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.SORTING, SortingGameProgress.getProgress(playtimePreferences.getSortingDifficulty()),
				R.string.achievements_game_explained_sorting_1, R.string.achievements_game_explained_sorting_2, R.string.achievements_game_explained_sorting_3, R.string.achievements_game_explained_sorting_4));
		
		DiceGameDifficulty diceDifficulty = playtimePreferences.getDiceGameDifficulty();
		// Memory progress is the plain average of the identify and dice progress values, so both
		// games count equally.
		float memoryProgress = (IdentifyGameDifficulty.getProgress(playtimePreferences.getIdentifyGameDifficulty()) + DiceGameDifficulty.getProgress(diceDifficulty)) / 2;
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.MEMORY, memoryProgress,
				R.string.achievements_game_explained_memory_1, R.string.achievements_game_explained_memory_2, R.string.achievements_game_explained_memory_3));
		
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.MATCH_THREE, 
				MatchGameDifficulty.getProgress(playtimePreferences.getMatchGameDiffulty()),
				R.string.achievements_game_explained_match_three_1, R.string.achievements_game_explained_match_three_2, R.string.achievements_game_explained_match_three_3, R.string.achievements_game_explained_match_three_4));

		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.TRACE, 
				TraceDifficulty.getProgress(playtimePreferences.getTraceDifficulty()),
				R.string.achievements_game_explained_trace_1, R.string.achievements_game_explained_trace_2, R.string.achievements_game_explained_trace_3));
	
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.WEIGHT, 
				WeightDifficulty.getProgress(playtimePreferences.getWeightDifficulty()),
				R.string.achievements_game_explained_weight_1, R.string.achievements_game_explained_weight_2));

		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.SEA, 
				SeaDifficultyLevel.getProgress(playtimePreferences.getSeaGameDifficulty()),
				R.string.achievements_game_explained_sea_1, R.string.achievements_game_explained_sea_2, R.string.achievements_game_explained_sea_3));
		
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.JIGSAW, 
				JigsawGameDifficultyGranularIncrement.getProgress(playtimePreferences.getJigsawGameDifficulty()),
				R.string.achievements_game_explained_jigsaw_1, R.string.achievements_game_explained_jigsaw_2, R.string.achievements_game_explained_jigsaw_3));
		
		achievementGameScreenProgresslist.add(new CurrentGameScreenProgress(CurrentGameScreen.SLOTS, 
				SlotsDifficulty.getProgress(playtimePreferences.getSlotsDifficulty()),
				R.string.achievements_game_explained_slots_1, R.string.achievements_game_explained_slots_2, R.string.achievements_game_explained_slots_3, R.string.achievements_game_explained_slots_4));
		
		// The comparator compares the second item to the first, which sorts by descending
		// progress. Collections.sort is stable, so games with equal progress keep the order in
		// which they were added.
		Collections.sort(achievementGameScreenProgresslist, new Comparator<CurrentGameScreenProgress>() {
			@Override
			public int compare(CurrentGameScreenProgress currentGameScreenProgress1, CurrentGameScreenProgress currentGameScreenProgress2) {
				return Float.valueOf(currentGameScreenProgress2.getProgress()).compareTo(currentGameScreenProgress1.getProgress());
			}
		});

		// A separator is added after every row, including the last one.
		for (CurrentGameScreenProgress currentGameScreenProgress : achievementGameScreenProgresslist) {
			String html = currentGameScreenProgress.getHtmlExplanation(activity);
			float progress = currentGameScreenProgress.getProgress();
			achievementsMiddleBox.addView(createGameTypeFor(currentGameScreenProgress.getCurrentGameScreen(), progress, html));
			achievementsMiddleBox.addView(createSeparatorView());
		}
	}
	
	private View createSeparatorView() {
		// With no parent given, the root's XML layout attributes are not applied; addView supplies
		// default layout parameters instead.
		return activity.getLayoutInflater().inflate(R.layout.achievements_game_row_seperator, null);
	}

	private View createGameTypeFor(CurrentGameScreen currentGameScreen, float progress, String ourStoryHtml) {
		// Progress is capped at 1 so the sweep never passes a full circle. For example, 1.3
		// becomes 1 and gives 360 degrees. There is no lower bound.
		if (progress > 1) {
			progress = 1;
		}
		MiniGameType miniGameType = MiniGameType.getMiniGameTypeFromScreen(currentGameScreen);
		View gameTypeContainer = activity.getLayoutInflater().inflate(R.layout.achievements_game_row, null);
		View btnPlay = gameTypeContainer.findViewById(R.id.achievements_game_row_button_play);
		// The play button and the icon circle each get their own listener. Both share the outer
		// playButtonPressed flag, so either one can launch the game, but only once.
		btnPlay.setOnClickListener(new PlayMiniGameOnClickListener(miniGameType, currentGameScreen));

		View starsContainer = (View) gameTypeContainer.findViewById(R.id.achivements_game_row_game_stars_container);
		View starsOnContainer = (View) gameTypeContainer.findViewById(R.id.achivements_game_row_game_stars_container_on);
		
		ImageView[] stars = new ImageView[] {
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_1), 
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_2), 
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_3) };
		
		ImageView[] starsOn = new ImageView[] {
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_on_1), 
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_on_2), 
				(ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_stars_on_3) };
		
		TextView gameExplained = (TextView) gameTypeContainer.findViewById(R.id.achivements_game_row_game_explained);
		gameExplained.setText(Html.fromHtml(ourStoryHtml));
		
		ImageView gameTypeIcon = (ImageView) gameTypeContainer.findViewById(R.id.achievements_game_row_game_icon);
		gameTypeIcon.setImageResource(miniGameType.getActiveImageResourceId());
		
		View circleContainer = gameTypeContainer.findViewById(R.id.achivements_game_row_game_icon_circle_container);
		circleContainer.setOnClickListener(new PlayMiniGameOnClickListener(miniGameType, currentGameScreen));
		
		AchievementsCircleRowBackgroundView circleBackground = (AchievementsCircleRowBackgroundView) gameTypeContainer.findViewById(R.id.achivements_game_row_game_icon_circle_background);
		// The listener is given both the plain and the lit star views and their containers. No
		// star state is set here.
		circleBackground.setAnimationProgressListener(new MyAchievementAnimationProgressListener(activity, starsContainer, starsOnContainer, stars[0], stars[1], stars[2], starsOn[0], starsOn[1], starsOn[2]));

		// Each start time is the current time plus the row index times 700 ms, so the third row
		// (index 2) starts 1400 ms later. The sweep is truncated to whole degrees: a progress of
		// 0.5 gives 180, and 0.333 gives 119.88, which becomes 119.
		circleBackground.start(System.currentTimeMillis() + (gameTypeAnimationOffsetIndex * OFFSET_IN_MILLIS_OF_EACH_ANIMATION), (int) (DEGREES_IN_A_CIRCLE * progress));
		gameTypeAnimationOffsetIndex++;
		return gameTypeContainer;
	}
	
	public static final long OFFSET_IN_MILLIS_OF_EACH_ANIMATION = 700;
	
	@Override
	public void stopGracefully() {
		// Only the responder is dropped. Any play thread still running finds it null and returns
		// without changing screens.
		currentScreenResponder = null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.achievements;
	}
	
	@Override
	public boolean isBackButtonOverriden() {
		return true;
	}

	/**
	 * A non-static inner class, so it reads and writes the outer instance's flag, sound player,
	 * activity and responder.
	 */
	private class PlayMiniGameOnClickListener implements View.OnClickListener {
		private final MiniGameType miniGameType;
		private final CurrentGameScreen currentGameScreen;

		public PlayMiniGameOnClickListener(MiniGameType miniGameType, CurrentGameScreen currentGameScreen) {
			this.miniGameType = miniGameType;
			this.currentGameScreen = currentGameScreen;
		}

		@Override
		public void onClick(View v) {
			// Locking the outer instance makes the check and the set of playButtonPressed one
			// step, so two clicks cannot both get through.
			synchronized (CurrentGameScreenAchievementsInitializer.this) {
				if (!playButtonPressed) {
					playButtonPressed = true;
					soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
					// The one-game session is set up at once, before the delayed screen change.
					GameSession.initializeOneGameOnly(activity, miniGameType);
	
					// The waits and the curtain drop run off the UI thread: 200 ms, then the
					// curtain drops, then another 200 ms before the screen change.
					new Thread() {
						@Override
						public void run() {
							ThreadUtil.sleep(200);
							// The field is copied into a local once, so the null check and the
							// dropCurtain call use the same reference even if stopGracefully runs
							// in between.
							CurrentScreenResponder responder = currentScreenResponder;
							if (responder == null) {
								return;
							}
							responder.dropCurtain();
							ThreadUtil.sleep(200);
							
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The responder is read again on the UI thread, because the
									// screen may have been stopped during the second wait.
									CurrentScreenResponder currentScreenResponder = CurrentGameScreenAchievementsInitializer.this.currentScreenResponder;
									if (currentScreenResponder == null) {
										return;
									}
									// The static current screen is set before the new screen
									// starts.
									GameActivity.currentGameScreen = currentGameScreen;
									
									switch (miniGameType) {
									case SORTING:
										currentScreenResponder.startSortingScreen();
										break;
									case MEMORY:
										currentScreenResponder.startMemoryScreen();
										break;
									case TRACE:
										currentScreenResponder.startTraceScreen();
										break;
									case MATCH_THREE:
										currentScreenResponder.startMatchThreeScreen();
										break;
									case WEIGHT:
										currentScreenResponder.startWeightsScreen();
										break;
									case JIGSAW:
										currentScreenResponder.startJigsawScreen();
										break;
									case SEA:
										currentScreenResponder.startSeaScreen();
										break;
									case SLOTS:
										currentScreenResponder.startSlotsScreen();
										break;
									default:
										// Any game type without a case here fails loudly instead
										// of leaving the curtain down with no screen behind it.
										throw new UnsupportedOperationException("not supported " + miniGameType);
									}
								}
							});
						}
					}.start();
				}
			}
		}
	}
}
