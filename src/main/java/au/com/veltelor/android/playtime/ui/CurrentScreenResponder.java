package au.com.veltelor.android.playtime.ui;

/**
 * An implementation of this method is set to be called 
 * when user events take place that trigger a response
 * by the current page/screen
 */
public interface CurrentScreenResponder {
	
	public void showBackButton();
	public void hideBackButton();
	
	public void nextScreen();
	
	public void raiseCurtain();
	public void showCurtainImmediately();
	public void dropCurtain();
	
	/**
	 * Each screen has its own start method, so adding a screen means adding a method here and in
	 * every implementation.
	 */
	public void startStickersScreen();
	public void startAchievementsScreen();
	
	public void startSortingScreen();
	public void startMemoryScreen();
	public void startMatchThreeScreen();
	public void startTraceScreen();
	public void startSlotsScreen();
	public void startWeightsScreen();
	public void startSeaScreen();
	public void startJigsawScreen();

	public void stickerChosenReturnHome();
	public void stickerChosenContinue();

}
