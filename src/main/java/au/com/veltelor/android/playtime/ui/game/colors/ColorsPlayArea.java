/*
 * Runs the colour-sorting game on a SurfaceView, where the child drags images onto the coloured
 * row they belong to. When the surface is created, a loader thread lays out one slot per image in
 * two rows, fills the slots with images in shuffled order, builds the ColorRowLayout, then starts
 * the GameThread and enables touch. updatePlayArea paints each frame, and the touch handlers move
 * the held image and check the rows on finger up. Once every image that is not excluded has
 * reached its row, a ColorWinningThread runs the end animation. The loader, drawing and touch
 * threads share positionedImages under one static lock, and stop() joins each worker thread.
 */
package au.com.veltelor.android.playtime.ui.game.colors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.CurrentScreenResponder;
import au.com.veltelor.android.playtime.ui.Images.BitmapScalingCalculator;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.sorting.SortingSizingCalculator;
import au.com.veltelor.android.playtime.ui.utils.GameBoundry;
import au.com.veltelor.android.playtime.ui.utils.GameThread;
import au.com.veltelor.android.playtime.ui.utils.PlayArea;
import au.com.veltelor.android.playtime.ui.utils.QuickTouchCache;
import au.com.veltelor.android.playtime.ui.utils.vibration.VibrationUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ColorsPlayArea extends SurfaceView implements
		SurfaceHolder.Callback, PlayArea {

	/**
	 * Static, so it is one lock shared by every instance. It guards positionedImages and the image
	 * state changed by the loader, drawing and touch paths.
	 */
	private static final Object POSITIONED_REAL_IMAGE_LOCK = new Object();

	private boolean ready = false;

	private boolean interactionEnabled = false;

	private ViewGroup playAreaGroup;

	private Activity activity;

	private List<ColorPositionedImage> positionedImages;

	private GameBoundry gameBoundry;

	private ColorRowLayout colorRowLayout;

	private ColorWinningThread colorWinningThread;

	private CurrentScreenResponder currentScreenResponder;

	private ColorsGameSession gameSession;

	private final VibrationUtility vibrationUtility;

	private final SoundPoolPlayer soundPoolPlayer;

	private GameThread gameThread;

	private Thread loaderThread;

	/**
	 * Handed to each image's draw call, so images draw differently once the end animation has
	 * begun.
	 */
	private boolean finished = false;


	public ColorsPlayArea(Activity activity, ViewGroup playAreaGroup,
			CurrentScreenResponder currentScreenResponder) {
		super(activity);

		this.activity = activity;
		this.playAreaGroup = playAreaGroup;
		this.currentScreenResponder = currentScreenResponder;

		// Assumes the sorting session's current game is a colours game; any other type fails this
		// cast.
		gameSession = (ColorsGameSession) GameSession.getGameSession().getSortingGameSession().getCurrentGame();

		vibrationUtility = new VibrationUtility(activity);
		soundPoolPlayer = new SoundPoolPlayer(activity);

		getHolder().addCallback(this);
		this.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		setFocusable(true);
	}


	public void playStartAnimation() {
		currentScreenResponder.raiseCurtain();
		interactionEnabled = true;
	}

	public void playEndAnimation() {
		// Touch is switched off before the winning thread starts, so no drag can change positions
		// while that thread reads the shared list.
		colorRowLayout.markAsFinished();
		interactionEnabled = false;
		finished = true;
		colorWinningThread = new ColorWinningThread(colorRowLayout,
				positionedImages, gameBoundry, activity, currentScreenResponder);
		colorWinningThread.start();
	}

	@Override
	public boolean isValid() {
		// Ready only after the surface exists and begin() has created a game thread; stop() clears
		// all of these.
		return activity != null && gameThread != null && ready;
	}

	@Override
	public void updatePlayArea(Canvas c) {
		if (ready) {

			c.drawColor(Color.parseColor("#FAD351")); // Light yellow

			colorRowLayout.draw(c);

			// Images that have reached their row are drawn first and loose images last. Any loose
			// image, including the one being dragged, therefore appears on top of placed ones.
			synchronized (POSITIONED_REAL_IMAGE_LOCK) {
				List<ColorPositionedImage> drawThese = new ArrayList<ColorPositionedImage>();
				for (ColorPositionedImage image : positionedImages) {
					if (image.isReachedDestination()) {
						image.draw(c, finished);
					} else {
						drawThese.add(image);
					}
				}

				for (ColorPositionedImage image : drawThese) {
					image.draw(c, finished);
				}
			}

		}

	}

	private void begin() {
		gameThread = new GameThread(this, getHolder());
		// The thread is brand new, so this check only guards the start of the thread just built.
		if (!gameThread.isRunning()) {
			gameThread.setRunning(true);
			gameThread.start();
		}
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (activity == null) {
			return;
		}

		// The boundary is taken from the view's size at the moment the surface is created.
		gameBoundry = new GameBoundry(0, 0, getHeight(), getWidth());

		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = activity.getWindowManager();
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			display.getMetrics(displaymetrics);
			playAreaGroup.measure(display.getWidth(), display.getHeight());

			// Set before the loader thread has finished, so isValid can report true while images
			// are still loading.
			ready = true;
			
			// Bitmap decoding and layout happen off the UI thread. The loader thread itself ends
			// by calling begin() and playStartAnimation().
			final Thread t = new Thread() {
				@Override
				public void run() {
					sizeAndDisplayAllImages();
				}
			};
			loaderThread = t;
			t.start();
		}
	}

	private void sizeAndDisplayAllImages() {
		positionedImages = new ArrayList<ColorPositionedImage>();

		SortingSizingCalculator sizingCalculator = new SortingSizingCalculator(
				gameBoundry, activity);

		BitmapScalingCalculator scalingCalculator = new BitmapScalingCalculator(
				activity, sizingCalculator.getScalingRatio());

		// Each slot is placed after a gap. For example, with gap g and image width w, the x values
		// run g, 2g+w, 3g+2w and so on.
		int nextItemX = 0;
		int nextItemY = gameBoundry.getBottomDrawerForSortingGame()
				+ sizingCalculator.getSilhouette_row_padding_top();
		int nextGapWidth = sizingCalculator.getWidthOfEachGapInBottomArea1();

		for (int a = 0; a < gameSession.getImages().size(); a++) {
			ColorGameImage colorGameImage = gameSession.getImages().get(a);
			ColorPositionedImage positionedImage = new ColorPositionedImage(
					colorGameImage.getPositionAdjuster());

			nextItemX += nextGapWidth;
			positionedImage.setImageBitmapX(nextItemX);
			positionedImage.setImageBitmapY(nextItemY);
			positionedImage.setOriginalImageBitmapX(nextItemX);
			positionedImage.setOriginalImageBitmapY(nextItemY);

			synchronized (POSITIONED_REAL_IMAGE_LOCK) {
				positionedImages.add(positionedImage);
			}

			nextItemX += sizingCalculator.getWidthOfResizedImage();

			// After the fifth image (index 4), x resets and y drops by one image height plus twice
			// the row padding. The remaining images use the second gap width.
			if (a == 4) {
				nextItemX = 0;
				nextItemY += sizingCalculator.getHeightOfResizedImage()
						+ (sizingCalculator
								.getSilhouette_row_padding_top() * 2);
				nextGapWidth = sizingCalculator.getWidthOfEachGapInBottomArea2();
			}
		}

		// The slot positions stay fixed; shuffling only changes which image lands in which slot.
		// Slot a gets drawableOrder[a], and the two lists have the same size.
		List<ColorGameImage> drawableOrder = new ArrayList<ColorGameImage>(
				gameSession.getImages());
		Collections.shuffle(drawableOrder);

		for (int a = 0; a < drawableOrder.size(); a++) {
			ColorGameImage colorGameImage = drawableOrder.get(a);
			Bitmap bitmap = scalingCalculator
					.loadBitmapWithRawPixelCalculation(colorGameImage.getImageResourceId());
			synchronized (POSITIONED_REAL_IMAGE_LOCK) {
				ColorPositionedImage colorPositionedImage = positionedImages.get(a);
				colorPositionedImage.setGameImage(colorGameImage);
				colorPositionedImage.setImageBitmap(bitmap);
			}
		}

		colorRowLayout = new ColorRowLayout(gameSession.getColor1(),
				gameSession.getColor2(), gameSession.getColor3(), gameBoundry,
				sizingCalculator.getRow1StartY(),
				sizingCalculator.getRow2StartY(),
				sizingCalculator.getRow3StartY(),
				sizingCalculator.heightOfOneRow(), activity
						.getResources().getDimensionPixelSize(
								R.dimen.color_row_seperator_height),
				activity.getResources().getDimensionPixelSize(
						R.dimen.color_row_border_width),
				activity.getResources().getDimensionPixelSize(
						R.dimen.color_row_distance_between_final_images),
				gameSession, activity);

		// Rendering and interaction start only after images and the row layout exist, because
		// updatePlayArea and the touch handlers dereference both.
		begin();
		playStartAnimation();
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	@Override
	public void stop() {
		ready = false;
		// Retries the whole shutdown whenever a join is interrupted, so the method returns only
		// after every thread has been joined.
		boolean retry = true;
		while (retry) {
			try {
				soundPoolPlayer.stopAll();

				// The loader is joined first so that any game thread it starts in begin() is
				// already assigned before it is stopped. The identity check avoids the loader
				// joining itself, which would never return.
				if (loaderThread != null && loaderThread != Thread.currentThread()) {
					loaderThread.join();
				}

				if (gameThread != null) {
					gameThread.setRunning(false);
					gameThread.join();
				}

				if (colorWinningThread != null) {
					colorWinningThread.setRunning(false);
					colorWinningThread.join();
				}

				retry = false;
				ready = false;
				gameThread = null;
				colorWinningThread = null;
				loaderThread = null;
			} catch (InterruptedException e) {
				Log.w(getClass().getName(),
						"Could not shut down game thread yet with message ["
								+ e.getMessage() + "]... Re-trying again.");
			}
		}

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While interaction is disabled, during loading or after finishing, events fall through to
		// the default SurfaceView handling.
		if (interactionEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				handleActionDown(event);
				return true;
			}
			case MotionEvent.ACTION_UP:
				handleActionUp();
				return true;
			case MotionEvent.ACTION_MOVE:
				handleActionMove(event);
				return true;
			}

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Marks every loose image that sits over its correct row, playing a click for each one. The
	 * last image matched is moved to the end of the list, so it draws above the other placed
	 * images.
	 */
	private void handleActionUp() {
		boolean movedOntoCorrectRow = false;
		colorRowLayout.onFingerUp();

		synchronized (POSITIONED_REAL_IMAGE_LOCK) {
			ColorPositionedImage moveToBackImage = null;
			for (ColorPositionedImage tempPositionedImage : positionedImages) {
				if (!tempPositionedImage.isReachedDestination()) {
					if (colorRowLayout.isOnTopOfCorrectRow(tempPositionedImage)) {
						tempPositionedImage
								.markHasReachedDestination(colorRowLayout);
						movedOntoCorrectRow = true;
						moveToBackImage = tempPositionedImage;

						soundPoolPlayer.playReliably(R.raw.click);

					}
				}
			}
			if (moveToBackImage != null) {
				positionedImages.remove(moveToBackImage);
				positionedImages.add(positionedImages.size(), moveToBackImage);
			}
		}

		// Releases every image and the shared touched flag, so the next down or move can pick up a
		// new image.
		synchronized (POSITIONED_REAL_IMAGE_LOCK) {
			for (ColorPositionedImage tempPositionedImage : positionedImages) {
				tempPositionedImage.setTouched(false);
			}
		}
		QuickTouchCache.setSomethingTouched(false);

		if (movedOntoCorrectRow) {

			// A copy is checked so the excluded images can be removed without changing the shared
			// list. Images whose game image is excluded never need placing.
			List<ColorPositionedImage> copy;
			synchronized (POSITIONED_REAL_IMAGE_LOCK) {
				copy = new ArrayList<ColorPositionedImage>(positionedImages);
			}

			for (Iterator<ColorPositionedImage> iterator = copy.iterator(); iterator
					.hasNext();) {
				ColorPositionedImage positionedImage = iterator.next();
				if (gameSession.getExcludedColorsForGame()
						.contains(positionedImage.getGameImage())) {
					iterator.remove();
				}
			}

			// Any remaining image that has not been placed means the game continues; the end
			// animation starts only when all have been placed.
			for (ColorPositionedImage positionedImage : copy) {
				if (!positionedImage.isReachedDestination()) {
					return;
				}
			}

			interactionEnabled = false;
			playEndAnimation();
		}

		return;
	}

	/**
	 * The row layout is told where the finger is. The first held image that has not yet been
	 * placed follows the finger.
	 */
	private void handleActionMove(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		synchronized (POSITIONED_REAL_IMAGE_LOCK) {
			colorRowLayout.setTouchedByFingerAt(x, y);
			for (ColorPositionedImage positionedImage : positionedImages) {
				if (positionedImage.isTouched()) {
					if (!positionedImage.isReachedDestination()) {
						positionedImage.setTouchedByFingerAt(x, y);
						return;
					}
				} else {
					// If nothing is held yet, sliding onto an image picks it up just as a down
					// event would.
					if (!QuickTouchCache.isSomethingTouched()) {
						if (handleActionDown(event, positionedImage)) {
							return;
						}
					}
				}

			}
		}

	}

	/**
	 * Images are hit-tested in list order, and the first one that accepts the touch wins.
	 */
	private void handleActionDown(MotionEvent event) {

		synchronized (POSITIONED_REAL_IMAGE_LOCK) {
			for (ColorPositionedImage positionedImage : positionedImages) {
				if (handleActionDown(event, positionedImage)) {
					return;
				}
			}
		}
	}

	/**
	 * Placed images cannot be grabbed again. A successful grab sets the shared QuickTouchCache
	 * flag that handleActionMove checks.
	 */
	private boolean handleActionDown(MotionEvent event,
			ColorPositionedImage positionedImage) {

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (!positionedImage.isReachedDestination()) {
			if (positionedImage.handleActionDown(x, y)) {
				QuickTouchCache.setSomethingTouched(true);
				return true;
			}
		}

		return false;
	}

}
