/*
 * Runs the mini-game chooser screen on its own thread, posting every view change to the UI thread
 * with runOnUiThread and sleeping between steps to pace sounds and animations. run raises the
 * curtain and fades in up to three game tiles. If the session records a just-completed game, it
 * plays a celebration for it. It then either bounces the tiles away and opens the stickers screen
 * when no games remain, or cycles a highlight through the remaining games with growing pauses
 * until it stops and starts the highlighted game. Touch listeners on the UI thread and the cycling
 * loop share activeGameTypes as a lock, plus the volatile currentGameType and flags, so a tap can
 * end the cycle on a chosen game. Position k of sessionGameTypes maps to the one, two and three
 * views for k of 0, 1 and 2.
 */
package au.com.veltelor.android.playtime.ui.menu;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;
import au.com.veltelor.android.playtime.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RotateThread extends Thread {

	/**
	 * Longest pause in milliseconds between highlight steps, reached on the last of the
	 * TOTAL_LOOPS steps.
	 */
	private static final float MAX_DURATION_TO_SLEEP = 400;

	/**
	 * Number of highlight steps; it is a float so loop / TOTAL_LOOPS divides without truncation.
	 */
	private static final float TOTAL_LOOPS = 12;
	
	private CurrentScreenResponder currentScreenResponder;
	
	private Activity activity;
	
	private final View oneGameHighlight;
	private final View twoGameHighlight;
	private final View threeGameHighlight;
	
	private final ImageView oneGame;
	private final ImageView twoGame;
	private final ImageView threeGame;

	/**
	 * Cap on pooled winning images in the celebration; the green tick is added after the cap, so
	 * at most 14 animations play.
	 */
	public static final int MAX_NUMBER_OF_WINNING_ANIMATIONS = 13;
	
	/**
	 * Games still to be played, in shuffled order; the cycle rotates it head to tail, and it is
	 * also the lock shared with the touch listeners.
	 */
	private final Deque<MiniGameType> activeGameTypes;
	
	/**
	 * Fixed order of the session's games; an entry's index picks which tile, highlight and
	 * container show that game.
	 */
	private final List<MiniGameType> sessionGameTypes;

	/**
	 * Cleared by setReady(false); later steps check it so a stopped screen skips sounds,
	 * animations and starting a game.
	 */
	private volatile boolean ready = true;

	/**
	 * Ends the highlight cycle; cleared by setReady(false) or by a tap on a tile whose game is
	 * still active.
	 */
	private volatile boolean readyWithLoopingChooser = true;
	
	private final SoundPoolPlayer soundPoolPlayer;

	private final View oneGameContainer;
	private final View twoGameContainer;
	private final View threeGameContainer;
	private final View miniGameImageContainer;
	
	/**
	 * Game currently highlighted; written by the cycle on this thread and by a tap on the UI
	 * thread, hence volatile.
	 */
	private volatile MiniGameType currentGameType;

	public RotateThread(List<MiniGameType> gameTypes, ImageView oneGame, View oneGameHighlight,
			ImageView twoGame, View twoGameHighlight, ImageView threeGame, View threeGameHighlight,
			Activity activity, View oneGameContainer, View twoGameContainer, View threeGameContainer, View miniGameImageContainer, 
			CurrentScreenResponder currentScreenResponder, 
			List<MiniGameType> sessionGameTypes) {
		super();
		
		// Collections.shuffle reorders the caller's list in place; the copy made below keeps that
		// order, and rotation works only on the copy.
		if(gameTypes.size() > 0) {
			Collections.shuffle(gameTypes, new Random(System.currentTimeMillis()));
		}
		
		this.sessionGameTypes = sessionGameTypes;

		activeGameTypes = new LinkedList<MiniGameType>(gameTypes);
		this.soundPoolPlayer = new SoundPoolPlayer(activity);
		
		this.threeGameContainer = threeGameContainer;
		this.oneGameContainer = oneGameContainer;
		this.twoGameContainer = twoGameContainer;
		this.miniGameImageContainer = miniGameImageContainer;
		
		this.currentScreenResponder = currentScreenResponder;

		this.oneGame = oneGame;
		this.oneGameHighlight = oneGameHighlight;
		this.twoGame = twoGame;
		this.twoGameHighlight = twoGameHighlight;
		this.threeGame = threeGame;
		this.threeGameHighlight = threeGameHighlight;
		this.activity = activity;
	}

	@Override
	public void run() {

		currentScreenResponder.raiseCurtain();
		
		ThreadUtil.sleep(200);
		
		fadeIn();

		// The celebration runs before the empty check, so completing the last game still shows its
		// winning images before the stickers ending.
		if(GameSession.getGameSession().getLastCompleteGameType() != null) {
			playCompletionGameAnimation();
		}
		
		// An empty deque means every game was completed, so the stickers ending replaces the
		// chooser.
		if(activeGameTypes.isEmpty()) {
			handleShowingOfStickersScreen();
		} else {

			float maxLoops = TOTAL_LOOPS;
			
			DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.4f);
			
			float loop = 0;

			// Set before the loop so that a stop before the first step still leaves a game to show
			// and start.
			currentGameType = activeGameTypes.getFirst();

			// funny code logic where if we only have one game type we dont want
			// to loop everywhere
			// and contines on with the selected choice
			if (activeGameTypes.size() == 1) {
				maxLoops = 1;
			} else {
				// Taps are enabled only when there is a choice; each container is tied to its
				// fixed slot index in sessionGameTypes.
				overrideRandomeCHooserWith(oneGameContainer, 0);
				overrideRandomeCHooserWith(twoGameContainer, 1);
				overrideRandomeCHooserWith(threeGameContainer, 2);
			}

			handlePickingOfNextGame(decelerateInterpolator, loop, maxLoops);
		}
	}

	/**
	 * Allows user to override computer choice of random game when playing
	 * present game
	 */
	private void overrideRandomeCHooserWith(View view, final int gameIndex) {
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press is handled; a tile whose game is no longer active still consumes
				// it but changes nothing.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					MiniGameType gameType = sessionGameTypes.get(gameIndex);
					// The loop writes currentGameType only under this same lock and after
					// rechecking the flag, so once a tap clears the flag, the cycle cannot replace
					// the tapped game.
					synchronized (activeGameTypes) {
						if (activeGameTypes.contains(gameType)) {
							currentGameType = gameType;
							readyWithLoopingChooser = false;
						}
					}
					return true;
				}
				return false;
			}
		});
	}

	private void playCompletionGameAnimation() {

		// Reading and clearing the recorded game makes the celebration play once for that
		// completion.
		final MiniGameType lastCompleteGameType = GameSession.getGameSession().getLastCompleteGameType();
		GameSession.getGameSession().setLastCompleteGameType(null);

		List<Integer> winningImageResourceIds = new ArrayList<Integer>();
		final Deque<ImageView> winningImageViews = new LinkedList<ImageView>();

		int lastCompleteIndex = sessionGameTypes.indexOf(lastCompleteGameType);

		List<GameTypeConfiguration> configurations = GameSession.getGameSession().getGameTypeConfigurationsFor(lastCompleteGameType);
		// Winning images from every configuration of the completed game are pooled in order.
		for (GameTypeConfiguration configuration : configurations) {
			List<Integer> imageResourceIds = configuration.getWinningImageResourceIds();
			winningImageResourceIds.addAll(imageResourceIds);
		}

		// The three image views belong to the completed game's slot and are reused in turn below.
		if(lastCompleteIndex == 0) {
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_one_1));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_one_2));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_one_3));
		}
		if(lastCompleteIndex == 1) {
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_two_1));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_two_2));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_two_3));
		}
		if(lastCompleteIndex == 2) {
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_three_1));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_three_2));
			winningImageViews.add((ImageView)activity.findViewById(R.id.mini_game_selection_winning_image_three_3));
		}

		// Example: 20 pooled images are cut to the first 13; the tick then makes 14 animations.
		if(winningImageResourceIds.size() > MAX_NUMBER_OF_WINNING_ANIMATIONS) {
			winningImageResourceIds = winningImageResourceIds.subList(0, MAX_NUMBER_OF_WINNING_ANIMATIONS);
		}

		winningImageResourceIds.add(R.drawable.mini_game_tick_green_with_padding);

		int animationCount = winningImageResourceIds.size();
		for (int i = 0; i < animationCount; i++) {
			// Once the screen has gone its views may no longer be found, so the rest is skipped.
			if (!ready) {
				break;
			}

			final Integer winningImageResourceId = winningImageResourceIds.get(i);
			// Moving the head view to the tail cycles the three views, so animation i uses view i
			// % 3; with 4 images plus the tick, views one, two, three, one, two animate.
			final ImageView viewToAnimate = winningImageViews.removeFirst();
			winningImageViews.addLast(viewToAnimate);

			Animation animation;

			// The final animation, the tick, uses the slower rise so it lingers.
			if (i == animationCount - 1) {
				animation = AnimationUtils.loadAnimation(activity, R.anim.mini_game_completion_rise_up_very_slowly);
			} else {
				animation = AnimationUtils.loadAnimation(activity, R.anim.mini_game_completion_rise_up);
			}

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding the view when its rise ends leaves it free for a later image.
					viewToAnimate.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding_higher_pitch);

			final Animation animationForUi = animation;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					viewToAnimate.setImageResource(winningImageResourceId);
					viewToAnimate.clearAnimation();
					viewToAnimate.startAnimation(animationForUi);
					viewToAnimate.setVisibility(View.VISIBLE);
				}
			});

			// Staggers the images 130 ms apart, each with its own ding.
			ThreadUtil.sleep(130);
		}


		// Gives the rising images time to play before the tile is dimmed.
		ThreadUtil.sleep(1400);
		
		// switch the completed game to its inactive image

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				soundPoolPlayer.playLightSwitchOff();

				// Only slots 0 to 2 have a tile to switch to the inactive image.
				int lastCompleteIndexOnUi = sessionGameTypes.indexOf(lastCompleteGameType);

				if(lastCompleteIndexOnUi == 0) {
					oneGame.setImageResource(lastCompleteGameType.getInActiveImageResourceId());
				}
				if(lastCompleteIndexOnUi == 1) {
					twoGame.setImageResource(lastCompleteGameType.getInActiveImageResourceId());
				}
				if(lastCompleteIndexOnUi == 2) {
					threeGame.setImageResource(lastCompleteGameType.getInActiveImageResourceId());
				}
			}
		});

		ThreadUtil.sleep(1000);

	}

	private void handleShowingOfStickersScreen() {
		ThreadUtil.sleep(200);
		
		// Each container gets its own Animation instance, since the three jumps overlap in time.
		final Animation jumpAnimationOne = AnimationUtils.loadAnimation(activity, R.anim.mini_game_all_completed_jump);
		final Animation jumpAnimationTwo = AnimationUtils.loadAnimation(activity, R.anim.mini_game_all_completed_jump);
		final Animation jumpAnimationThree = AnimationUtils.loadAnimation(activity, R.anim.mini_game_all_completed_jump);
		
		soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				oneGameContainer.clearAnimation();
				oneGameContainer.startAnimation(jumpAnimationOne);
			}
		});
		
		// The 170 ms gaps stagger the jumps, each with a ding.
		ThreadUtil.sleep(170);
		
		soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				twoGameContainer.clearAnimation();
				twoGameContainer.startAnimation(jumpAnimationTwo);
			}
		});
		
		ThreadUtil.sleep(170);
		
		soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				threeGameContainer.clearAnimation();
				threeGameContainer.startAnimation(jumpAnimationThree);
			}
		});
		
		ThreadUtil.sleep(350);
		
		final Animation oneGameDisappear = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);
		final Animation twoGameDisappear = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);
		final Animation threeGameDisappear = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				oneGameContainer.clearAnimation();
				oneGameContainer.startAnimation(oneGameDisappear);
			}
		});
		
		ThreadUtil.sleep(220);
		
		// Each step hides the container whose spot-out began 220 ms earlier and starts the next
		// one, so the tiles vanish in order one, two, three.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				oneGameContainer.setVisibility(View.GONE);
				twoGameContainer.clearAnimation();
				twoGameContainer.startAnimation(twoGameDisappear);
			}
		});
		
		ThreadUtil.sleep(220);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				twoGameContainer.setVisibility(View.GONE);
				threeGameContainer.clearAnimation();
				threeGameContainer.startAnimation(threeGameDisappear);
			}
		});
		
		ThreadUtil.sleep(220);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				threeGameContainer.setVisibility(View.GONE);
			}
		});
		
		ThreadUtil.sleep(500);
		
		// The curtain covers the screen before the stickers screen starts; the flag asks the
		// sticker session to pick a new sticker.
		currentScreenResponder.showCurtainImmediately();
		
		GameSession.getGameSession().getStickerGameSession().setChooseNewSticker(true);

		currentScreenResponder.startStickersScreen();

	}

	private void handlePickingOfNextGame(Interpolator decelerateInterpolator, float loop,
			float maxLoops) {
		while (readyWithLoopingChooser) {
			// loop is incremented before the check, so steps 1 through maxLoops run: twelve
			// highlight changes normally, one with a single game.
			loop++;
			if (loop > maxLoops) {
				break;
			}

			// Example: at step 12, loop / 12 = 1, which the decelerate curve maps to 1, giving a
			// 400 ms pause; earlier steps give smaller fractions and shorter pauses, so the
			// highlight slows toward the end.
			float interpolation = decelerateInterpolator.getInterpolation((loop / TOTAL_LOOPS));

			float sleepTime = interpolation * MAX_DURATION_TO_SLEEP;
			synchronized (activeGameTypes) {
				// Rechecked under the lock because a tap may have cleared the flag after the while
				// test; rotating then would replace the tapped game.
				if (!readyWithLoopingChooser) {
					break;
				}
				// Head to tail, so with [A, B, C] the steps highlight A, B, C, A and so on.
				currentGameType = activeGameTypes.removeFirst();
				activeGameTypes.addLast(currentGameType);
			}
			showForMiniGameType(currentGameType);
			ThreadUtil.sleep((long) sleepTime);
		}

		// ensure we update the screen to show the game for each scenario
		showForMiniGameType(currentGameType);

		// Removing the listeners once the choice is fixed stops a late tap from changing
		// currentGameType before the game starts.
		oneGameContainer.setOnTouchListener(null);
		twoGameContainer.setOnTouchListener(null);
		threeGameContainer.setOnTouchListener(null);

		if (ready) {
			soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding_higher_pitch);
		}

		// With one game the cycle is a single quick step, so a one-second pause lets the lone
		// highlight be seen.
		if (ready && activeGameTypes.size() == 1) {
			ThreadUtil.sleep(1000);
		}

		if (ready) {
			soundPoolPlayer.playReliably(R.raw.mini_game_correct_ding);
			fadeOutUnselected(currentGameType);
		}

		// This pause runs even when stopped; each later step checks ready again.
		ThreadUtil.sleep(300);
		if (ready) {
			fadeOutSelected(currentGameType);
		}

		if (ready) {
			startGameType(currentGameType);
		}
	}

	private void fadeOutSelected(MiniGameType currentGamType) {
		// Fades the image container and, after 550 ms, sets it GONE so it stays hidden once the
		// animation ends.
		final Animation animationDisappear = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_fade_out);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				miniGameImageContainer.clearAnimation();
				miniGameImageContainer.startAnimation(animationDisappear);
			}
		});
		
		ThreadUtil.sleep(550);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				miniGameImageContainer.setVisibility(View.GONE);
				
			}
		});
		
	}

	private void fadeIn() {
		
		final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_in);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Only the first three session games have tiles. Completed games show the inactive
				// image, except the one just completed, which stays active until the celebration
				// dims it.
				for(int k = 0; k < sessionGameTypes.size(); k++) {
					MiniGameType miniGameType = sessionGameTypes.get(k);
					MiniGameType lastCompleteGameType = GameSession.getGameSession().getLastCompleteGameType();
					int imageResourceId;
					
					if(activeGameTypes.contains(miniGameType)) {
						imageResourceId = miniGameType.getActiveImageResourceId();
					} else if(miniGameType == lastCompleteGameType) {
						imageResourceId = miniGameType.getActiveImageResourceId();
					} else {
						imageResourceId = miniGameType.getInActiveImageResourceId();
					}
					
					if(k == 0) {
						oneGame.setImageResource(imageResourceId);
					}
					if(k == 1) {
						twoGame.setImageResource(imageResourceId);
					}
					if(k == 2) {
						threeGame.setImageResource(imageResourceId);
					}
				}

				threeGameContainer.setVisibility(View.VISIBLE);
				oneGameContainer.setVisibility(View.VISIBLE);
				twoGameContainer.setVisibility(View.VISIBLE);

				miniGameImageContainer.clearAnimation();
				miniGameImageContainer.startAnimation(animation);
				miniGameImageContainer.setVisibility(View.VISIBLE);
			}
		});
		
		
		// The pop sound lands midway through the spot-in, and the second pause lets it finish.
		ThreadUtil.sleep(500);
		soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
		ThreadUtil.sleep(500);
	}

	private void fadeOutUnselected(MiniGameType currentGamType) {

		// Any index other than 0 or 1, including -1 from indexOf, is treated as slot three by the
		// branches below.
		final int indexOfSelectedGame = sessionGameTypes.indexOf(currentGamType);
		final Animation fadeOutOne = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);
		final Animation fadeOutTwo = AnimationUtils.loadAnimation(activity, R.anim.mini_game_image_spot_out);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The two tiles other than the selected one spot out together, each with its own
				// animation instance.
				if (indexOfSelectedGame == 0) {
					threeGameContainer.clearAnimation();
					twoGameContainer.clearAnimation();
					threeGameContainer.startAnimation(fadeOutOne);
					twoGameContainer.startAnimation(fadeOutTwo);
				} else if (indexOfSelectedGame == 1) {
					threeGameContainer.clearAnimation();
					oneGameContainer.clearAnimation();
					threeGameContainer.startAnimation(fadeOutOne);
					oneGameContainer.startAnimation(fadeOutTwo);
				} else {
					twoGameContainer.clearAnimation();
					oneGameContainer.clearAnimation();
					twoGameContainer.startAnimation(fadeOutOne);
					oneGameContainer.startAnimation(fadeOutTwo);
				}
			}
		});
		
		// After 250 ms the two faded containers are set GONE so they stay hidden.
		ThreadUtil.sleep(250);
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(indexOfSelectedGame == 0) {
					threeGameContainer.setVisibility(View.GONE);
					twoGameContainer.setVisibility(View.GONE);
				} else if(indexOfSelectedGame == 1) {
					threeGameContainer.setVisibility(View.GONE);
					oneGameContainer.setVisibility(View.GONE);
				} else {
					twoGameContainer.setVisibility(View.GONE);
					oneGameContainer.setVisibility(View.GONE);
				}
			}
		});
	
		ThreadUtil.sleep(300);
		
	}

	private void showForMiniGameType(MiniGameType miniGameType) {
		// An index other than 0 or 1 lights the third highlight; each call also plays a tick on
		// the UI thread.
		final int indexOfMiniGameType = sessionGameTypes.indexOf(miniGameType);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (indexOfMiniGameType == 0) {
					oneGameHighlight.setVisibility(View.VISIBLE);
					twoGameHighlight.setVisibility(View.GONE);
					threeGameHighlight.setVisibility(View.GONE);
				} else if (indexOfMiniGameType == 1) {
					oneGameHighlight.setVisibility(View.GONE);
					twoGameHighlight.setVisibility(View.VISIBLE);
					threeGameHighlight.setVisibility(View.GONE);
				} else {
					oneGameHighlight.setVisibility(View.GONE);
					twoGameHighlight.setVisibility(View.GONE);
					threeGameHighlight.setVisibility(View.VISIBLE);
				}
				soundPoolPlayer.playReliably(R.raw.mini_game_tick);
			}
		});
	}

	/**
	 * Passing false stops the rotation and skips the remaining selection steps, also when called
	 * before run() starts.
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
		this.readyWithLoopingChooser = ready;
	}

	/**
	 * Covers the screen with the curtain before switching; each listed enum value opens one
	 * screen, and any other type throws UnsupportedOperationException.
	 */
	public void startGameType(MiniGameType type) {

		currentScreenResponder.showCurtainImmediately();

		switch (type) {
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
			throw new UnsupportedOperationException("not supported " + type);
		}
	}

}
