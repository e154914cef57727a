/*
 * Lists the app's screens, each with a flag saying whether it counts as a game screen;
 * isGameScreen returns that flag, which is false for the achievements overview and both sticker
 * screens.
 */
package au.com.veltelor.android.playtime.ui;

/**
 * Keeps tracks of what screen is currently being used
 */
public enum CurrentGameScreen {
	
	ACHIEVEMENTS(false),
	ACHIEVEMENTS_SINGLE_GAME_COMPLETED(true),
	MINI_GAME_SELECTION(true),
	SORTING(true),
	MEMORY(true),
	MATCH_THREE(true),
	STICKERS_NEW(false), STICKERS_VIEW(false),
	TRACE(true), SLOTS(true), WEIGHT(true), SEA(true), JIGSAW(true);
	
	private final boolean gameScreen;
	CurrentGameScreen(boolean gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	public boolean isGameScreen() {
		return this.gameScreen;
	}

}
