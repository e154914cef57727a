/*
 * Drives the animated menu activity under Robolectric on a 640x360 landscape mdpi screen, where
 * one dp is one pixel, and checks what each control opens, the like and rate prompt, the
 * cross-promotion links, the interstitial turn and the hour-based theme. Most tests go through
 * startMenu, which keeps the activity controller in the menu field so later helpers and tearDown
 * can drive its lifecycle. Waiting is done by poll, which re-checks a condition and calls
 * Host.run(40) between checks. The shared background player is read by reflection through music(),
 * and interstitial requests are counted by ShadowInterstitialAd, whose static counter setUp
 * zeroes.
 */
package au.com.veltelor.android.playtime.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.admob.AdmobPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.providers.AvalabilityProvider;
import au.com.veltelor.android.playtime.sounds.SoundPoolCache;
import au.com.veltelor.android.playtime.ui.AbstractPlaytimeActivity;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.AnimatedMenuJumpingImage;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.AnimatedMenuPlayArea;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeFactory;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuTheme_Afternoon_Configuration;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuTheme_Morning_Configuration;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuTheme_Night_Configuration;
import au.com.veltelor.android.playtime.ui.settings.SettingsActivity;
import au.com.veltelor.android.playtime.utils.rating.RatingRegistry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The shadows entry installs ShadowInterstitialAd, and instrumentedPackages makes Robolectric
 * instrument the ads interstitial package so that shadow can stand in for the static load method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = AnimatedMenuTest.ShadowInterstitialAd.class,
        instrumentedPackages = "com.google.android.gms.ads.interstitial")
public class AnimatedMenuTest {

    /**
     * One hour in milliseconds, 3,600,000, used by installedHoursAgo to move the install time
     * back.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMenu and used by reopenMenu, openSettings and tearDown. JUnit builds a new test
     * instance for each test, so this is null in any test that never calls startMenu, and tearDown
     * then skips closing it.
     */
    private ActivityController<AnimatedMenuActivity> menu;

    @Before
    public void setUp() {
        Host.registerMedia();
        // The counter is static and would otherwise carry over, while the interstitial test
        // asserts exact totals counted from zero.
        ShadowInterstitialAd.loads = 0;
    }

    @After
    public void tearDown() {
        Host.run(300); // lets the music the last resume asked for start now, not in the next test
        if (menu != null) {
            menu.pause().stop().destroy();
        }
        // The player lives in a static field of AbstractPlaytimeActivity (music() reads it with a
        // null owner), so it outlives the destroyed activity and is stopped explicitly.
        AbstractPlaytimeActivity.stopBackgroundMusic();
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels into bitmaps, and the frame
     * comparison in this test depends on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuAppliesTheThemeDrawsTheLandscapePlaysMusicAndTappedJumpingImagesExplode() throws Exception {
        AnimatedMenuActivity activity = startMenu();
        Host.createSurfaces(activity.getWindow().getDecorView());
        final AnimatedMenuPlayArea playArea = (AnimatedMenuPlayArea) ((ViewGroup) activity.findViewById(R.id.menu_play_area)).getChildAt(0);

        // A fresh install always gets the afternoon theme.
        assertEquals(app.getColor(R.color.animated_menu_color_background_afternoon),
                ((ColorDrawable) activity.findViewById(R.id.menu_animated_overall_container).getBackground()).getColor());
        // Waits up to 5 s for the play area's surface to become valid and for the shared player to
        // be playing. music() is checked for null first because it returns null until a player
        // exists.
        assertTrue(poll(() -> playArea.isValid() && music() != null && music().isPlaying()));
        assertEquals(R.raw.music_down_town, shadowOf(music()).getSourceResId());
        // Host.touch is repeated through poll until it returns true, meaning the play area
        // accepted a press at a quarter of its width and half its height.
        assertTrue(poll(() -> Host.touch(playArea, MotionEvent.ACTION_DOWN, playArea.getWidth() / 4f, playArea.getHeight() / 2f)));

        // The jumping images stand in front of the grass: where one reaches below the top of the
        // grass, the frame shows its own pixels there.
        Object landscape = ((List<?>) ReflectionHelpers.getField(playArea, "animatedMenuLandscapes")).get(0);
        // Frame y where the first landscape's grass begins, read from a private field of that
        // landscape.
        int grassTop = ReflectionHelpers.getField(landscape, "startYOfHalfWay");
        // An ARGB_8888 frame keeps each pixel as a full 32-bit colour, so an opaque image pixel
        // drawn unchanged can be compared with == below.
        Bitmap frame = Bitmap.createBitmap(playArea.getWidth(), playArea.getHeight(), Bitmap.Config.ARGB_8888);
        int shown = 0;
        // At most 50 rounds of 20 ms each, stopping after the first round in which any matching
        // pixel is found.
        for (int i = 0; i < 50 && shown == 0; i++) {
            Host.run(20);
            playArea.updatePlayArea(new Canvas(frame));
            for (Object jumping : (List<?>) ReflectionHelpers.getField(landscape, "jumpingImages")) {
                AnimatedMenuJumpingImage image = (AnimatedMenuJumpingImage) jumping;
                // Starts at the first bitmap row that lands at or below grassTop in the frame.
                // With grassTop 200 and an image at y 180, the loop starts at row 20, which maps
                // to frame y 200; an image already below the grass starts at row 0.
                for (int row = Math.max(0, grassTop - image.getyPosition()); row < image.getBitmapHeight(); row++) {
                    for (int x = 0; x < image.getBitmapWidth(); x++) {
                        int pixel = image.getBitmap().getPixel(x, row);
                        int frameX = image.getxPosition() + x;
                        int frameY = image.getyPosition() + row;
                        // Only fully opaque pixels are compared, because translucent ones would
                        // blend with the grass. frameY needs no lower bound, since the starting
                        // row keeps it at or below grassTop.
                        if (Color.alpha(pixel) == 255 && frameX >= 0 && frameX < frame.getWidth()
                                && frameY < frame.getHeight() && frame.getPixel(frameX, frameY) == pixel) {
                            shown++;
                        }
                    }
                }
            }
        }
        assertTrue(shown > 0);

        // A finger sweeps the window: a jumping image of the landscape it hits explodes with a sound.
        for (int y = 0; y < playArea.getHeight(); y += 6) {
            // A 6-pixel grid of presses covers the whole play area, so any jumping image at least
            // 6 pixels across gets pressed somewhere.
            for (int x = 0; x < playArea.getWidth(); x += 6) {
                Host.touch(playArea, MotionEvent.ACTION_DOWN, x, y);
            }
        }
        assertTrue(poll(() -> {
            // Passes if the shared sound pool played any of the seven tapped sounds within the
            // poll window.
            for (int sound : new int[]{R.raw.sea_target_tapped_1, R.raw.sea_target_tapped_2, R.raw.sea_target_tapped_3,
                    R.raw.sea_target_tapped_4, R.raw.sea_target_tapped_5, R.raw.sea_target_tapped_6, R.raw.sea_target_tapped_7}) {
                if (shadowOf(SoundPoolCache.INSTANCE.getSoundPool()).wasResourcePlayed(sound)) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void playButtonStartsANewSessionAndOpensTheMiniGameSelection() {
        AnimatedMenuActivity activity = startMenu();
        // Captured so the assertNotSame below can show that the tap replaced the session rather
        // than keeping it.
        GameSession before = GameSession.getGameSession();
        // Set to another screen first, so the MINI_GAME_SELECTION check afterwards proves that the
        // tap changed it.
        GameActivity.currentGameScreen = CurrentGameScreen.STICKERS_VIEW;
        Host.run(1200); // the play button listens once the entrance animations have had a second

        Host.tap(activity.findViewById(R.id.menu_button_play));

        assertEquals(GameActivity.class.getName(), Host.nextStartedActivity(5000).getComponent().getClassName());
        assertEquals(CurrentGameScreen.MINI_GAME_SELECTION, GameActivity.currentGameScreen);
        assertNotNull(GameSession.getGameSession());
        assertNotSame(before, GameSession.getGameSession());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.curtain_Area).getVisibility());
    }

    @Test
    public void progressCloudOpensTheAchievements() {
        // Tapped straight after startup, without the 1200 ms wait the play button needs.
        Host.tap(startMenu().findViewById(R.id.menu_progress_cloud_button));

        assertEquals(GameActivity.class.getName(), Host.nextStartedActivity(5000).getComponent().getClassName());
        assertEquals(CurrentGameScreen.ACHIEVEMENTS, GameActivity.currentGameScreen);
    }

    @Test
    public void stickersButtonOpensTheStickers() {
        // Starts on a different screen so that the STICKERS_VIEW assertion reflects the tap.
        GameActivity.currentGameScreen = CurrentGameScreen.MINI_GAME_SELECTION;
        Host.tap(startMenu().findViewById(R.id.menu_button_stickers));

        assertEquals(GameActivity.class.getName(), Host.nextStartedActivity(5000).getComponent().getClassName());
        assertEquals(CurrentGameScreen.STICKERS_VIEW, GameActivity.currentGameScreen);
    }

    @Test
    public void settingsRaisesItsCurtainAndResetsTheDifficulty() {
        PlaytimePreferences preferences = new PlaytimePreferences(app);
        // Moves the slots progress and the sea difficulty on one step each, so the reset has a
        // change to undo.
        preferences.incrementSlotsProgress();
        preferences.incrementSeaGameDifficulty();
        startMenu();
        SettingsActivity settings = openSettings().get();

        Host.tap(settings.findViewById(R.id.settings_button_reset));

        assertEquals("FIRST", preferences.getSlotsDifficulty().name());
        assertEquals("FIRST", preferences.getSeaGameDifficulty().name());
        assertEquals(app.getString(R.string.settings_difficulty_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromSettingsReturnsToTheMenuWithTheMusicStillPlaying() throws Exception {
        startMenu();
        assertTrue(poll(() -> music() != null && music().isPlaying()));
        // The player from before any trip. Each trip must end with this same object still playing,
        // so returning to the menu neither replaced nor stopped it.
        MediaPlayer player = music();

        // Once with the settings' back button, once with the hardware back key.
        for (int trip = 0; trip < 2; trip++) {
            ActivityController<SettingsActivity> settings = openSettings();
            if (trip == 0) {
                Host.tap(settings.get().findViewById(R.id.settings_back_button));
            } else {
                settings.get().onBackPressed();
            }
            // Both back paths must leave settings finishing before the lifecycle is stepped by
            // hand.
            assertTrue(settings.get().isFinishing());
            // Replays the order Android uses when the top activity finishes: it pauses, the menu
            // beneath resumes, and then the top one stops and is destroyed.
            settings.pause();
            menu.resume();
            settings.stop().destroy();
            // Gives the resumed menu 300 ms, the same pause tearDown allows, for any music change
            // it requested to take effect before the checks.
            Host.run(300);
            assertSame(player, music());
            assertTrue(player.isPlaying());
        }
    }

    @Test
    public void likePromptNoMarksRatedAndCloses() {
        AnimatedMenuActivity activity = openLikePrompt();

        // On the like prompt the left button is the negative answer. It records the app as rated
        // and hides the prompt without starting any activity.
        Host.tap(activity.findViewById(R.id.rating_button_left));

        assertTrue(new RatingRegistry(app).isAlreadyRated());
        // Hiding is polled here, while the OK path below asserts GONE straight after its tap.
        assertTrue(poll(() -> activity.findViewById(R.id.menu_rating_container).getVisibility() == View.GONE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The closed prompt leaves the menu under it to the finger, once the play button listens.
        Host.run(1200);
        Host.tap(activity.findViewById(R.id.menu_button_play));
        assertEquals(GameActivity.class.getName(), Host.nextStartedActivity(5000).getComponent().getClassName());
    }

    @Test
    public void likePromptYesThenLaterClosesWithoutRating() {
        AnimatedMenuActivity activity = openRatePrompt();

        // On the rate stage that openRatePrompt reaches, the left button hides the prompt and
        // leaves the registry unrated.
        Host.tap(activity.findViewById(R.id.rating_button_left));

        assertTrue(poll(() -> activity.findViewById(R.id.menu_rating_container).getVisibility() == View.GONE));
        assertFalse(new RatingRegistry(app).isAlreadyRated());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likePromptYesThenOkMarksRatedAndOpensTheStorePage() {
        AnimatedMenuActivity activity = openRatePrompt();

        // The right button on the rate stage records the rating, hides the container at once and
        // starts an ACTION_VIEW on the store page.
        Host.tap(activity.findViewById(R.id.rating_button_right));

        assertTrue(new RatingRegistry(app).isAlreadyRated());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_rating_container).getVisibility());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=au.com.veltelor.android.playtime", store.getDataString());
    }

    @Test
    public void backClosesTheLikePromptWithoutLeavingOrRating() {
        AnimatedMenuActivity activity = openLikePrompt();

        // Back is taken by the open prompt: the activity keeps running and only the prompt closes.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertTrue(poll(() -> activity.findViewById(R.id.menu_rating_container).getVisibility() == View.GONE));
        assertFalse(new RatingRegistry(app).isAlreadyRated());
    }

    @Test
    public void crossPromotionOpensAnInstalledSiblingApp() {
        // The sibling app answers through its own availability provider.
        Robolectric.setupContentProvider(AvalabilityProvider.class, "au.com.veltelor.android.drawing.providers.AvalabilityProvider");
        AnimatedMenuActivity activity = startMenu();
        // The same 1200 ms wait the play button needs is given before the first tap.
        Host.run(1200);

        Host.tap(activity.findViewById(R.id.menu_animated_cross_promotion_write));

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals("au.com.veltelor.android.drawing/au.com.veltelor.android.drawing.ui.BootstrapActivity", open.getComponent().flattenToString());
    }

    @Test
    public void crossPromotionOpensTheStorePageOfAMissingSiblingAndOfBabyphone() {
        AnimatedMenuActivity activity = startMenu();
        Host.run(1200);

        // No provider is registered for this sibling, so the tap opens its store page instead of
        // the app.
        Host.tap(activity.findViewById(R.id.menu_animated_cross_promotion_spell));
        assertEquals("market://details?id=au.com.veltelor.android.match", shadowOf(activity).getNextStartedActivity().getDataString());

        Host.tap(activity.findViewById(R.id.menu_animated_cross_promotion_babyphone));
        assertEquals("market://details?id=au.com.veltelor.android.babyphone", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void previewSafeDialogButtonsOpenTheSiblingsAndCloseTheDialog() {
        // Registers this app's own provider under the reading sibling's authority, so that sibling
        // looks installed to the dialog's read button.
        Robolectric.setupContentProvider(AvalabilityProvider.class, "au.com.veltelor.android.readsentences.providers.AvalabilityProvider");
        AnimatedMenuActivity activity = startMenu();

        // The button shows only in a window of days in 2017, so no finger reaches it now: it is clicked directly.
        activity.findViewById(R.id.menu_animated_cross_promotion_container_preview_safe_button).performClick();
        // ShadowDialog's latest dialog is the one the click just showed.
        CrossPromotionPreviewSafeDialog dialog = (CrossPromotionPreviewSafeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.tap(dialog.findViewById(R.id.cross_promotion_preview_safe_button_babyphone));
        assertEquals("market://details?id=au.com.veltelor.android.babyphone", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Clicked again because choosing a button closed the first dialog; this click shows a new
        // one.
        activity.findViewById(R.id.menu_animated_cross_promotion_container_preview_safe_button).performClick();
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cross_promotion_preview_safe_button_read));
        assertEquals("au.com.veltelor.android.readsentences/au.com.veltelor.android.readsentences.ui.BootstrapActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().flattenToString());
    }

    @Test
    public void interstitialIsAskedForOnlyOnAnInterstitialTurnAndNeverForProOrAdFreeUsers() {
        AdmobPreferences admobPreferences = new AdmobPreferences(app);
        PlaytimePreferences playtimePreferences = new PlaytimePreferences(app);
        playtimePreferences.getInstalledTime();
        // Nine stored opens plus the one startMenu records bring the count to 10, as asserted
        // below.
        for (int i = 0; i < 9; i++) {
            admobPreferences.incrementMenuOpenCount();
        }
        startMenu(); // open 10, but on the day of install
        assertEquals(10, admobPreferences.getMenuOpenCount());
        assertEquals(0, ShadowInterstitialAd.loads);

        // Moves the install back 25 hours so the later opens are no longer on the day of install.
        installedHoursAgo(25);
        reopenMenu(4); // opens 11 to 14
        assertEquals(0, ShadowInterstitialAd.loads);
        reopenMenu(1); // open 15
        // Of opens 11 to 15, only the fifteenth asks for an interstitial, and the shadow fails
        // that load at once.
        assertEquals(1, ShadowInterstitialAd.loads);

        // Opens 16 to 20 run with pro set and opens 21 to 25 run in the temporary no-ads period.
        // The load count still being 1 at the end covers both stretches.
        playtimePreferences.setPro(true);
        reopenMenu(5); // open 20, pro
        playtimePreferences.setPro(false);
        playtimePreferences.markStartOfTemporaryNoAds();
        reopenMenu(5); // open 25, ad-free for now
        assertEquals(1, ShadowInterstitialAd.loads);
        assertEquals(25, admobPreferences.getMenuOpenCount());
    }

    @Test
    public void themeFollowsTheHourOnceHalfADayHasPassedSinceInstall() {
        // The factory gets a created but never resumed activity that is not stored in menu, so
        // tearDown does not touch it.
        AnimatedMenuThemeFactory factory = new AnimatedMenuThemeFactory(Robolectric.buildActivity(AnimatedMenuActivity.class).create().get());
        TimeZone zone = TimeZone.getDefault();
        try {
            // Read before anything is moved back, so the first check sees a fresh install, which
            // gives the afternoon theme even at 8 o'clock.
            new PlaytimePreferences(app).getInstalledTime();
            assertTrue(themeAt(factory, 8) instanceof AnimatedMenuTheme_Afternoon_Configuration);

            // Thirteen hours after install the theme follows the hour. The checks pin each
            // boundary: night up to 4, morning from 5 to 11, afternoon from 12 to 19, night again
            // from 20.
            installedHoursAgo(13);
            assertTrue(themeAt(factory, 4) instanceof AnimatedMenuTheme_Night_Configuration);
            assertTrue(themeAt(factory, 5) instanceof AnimatedMenuTheme_Morning_Configuration);
            assertTrue(themeAt(factory, 11) instanceof AnimatedMenuTheme_Morning_Configuration);
            assertTrue(themeAt(factory, 12) instanceof AnimatedMenuTheme_Afternoon_Configuration);
            assertTrue(themeAt(factory, 19) instanceof AnimatedMenuTheme_Afternoon_Configuration);
            assertTrue(themeAt(factory, 20) instanceof AnimatedMenuTheme_Night_Configuration);
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void availabilityProviderAnswersAnotherAppWithOneRow() {
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://au.com.veltelor.android.playtime.providers.AvalabilityProvider"), null, null, null, null)) {
            // The provider answers any query on its authority with a single row;
            // try-with-resources closes the cursor.
            assertEquals(1, cursor.getCount());
        }
    }

    /** Counts the menu's requests for an interstitial and answers them as the ad stand-in does. */
    @Implements(InterstitialAd.class)
    public static class ShadowInterstitialAd {
        /**
         * Incremented by each load call and zeroed in setUp.
         */
        static int loads;

        /**
         * Replaces the static InterstitialAd.load and reports failure synchronously with an empty
         * LoadAdError, so the code under test never receives an ad object.
         */
        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
            loads++;
            callback.onAdFailedToLoad(new LoadAdError());
        }
    }

    private AnimatedMenuActivity startMenu() {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept for reopenMenu, openSettings and tearDown.
        menu = Robolectric.buildActivity(AnimatedMenuActivity.class, new Intent(app, AnimatedMenuActivity.class)).setup();
        return menu.get();
    }

    private void reopenMenu(int times) {
        for (int i = 0; i < times; i++) {
            // Each pause and resume counts as one more menu open: in the interstitial test, 15
            // round trips take the count from 10 to 25.
            menu.pause().resume();
        }
    }

    private ActivityController<SettingsActivity> openSettings() {
        Host.tap(menu.get().findViewById(R.id.menu_button_settings));
        Intent intent = Host.nextStartedActivity(5000);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The menu is paused before settings is built, as Android pauses the launching activity
        // first.
        menu.pause();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // Settings counts as open once its curtain reaches GONE, and up to 5 s are allowed for
        // that.
        assertTrue(poll(() -> settings.get().findViewById(R.id.curtain_Area).getVisibility() == View.GONE));
        Host.run(200); // as a user waits for the curtain to go
        return settings;
    }

    /** Opens the menu on its fifth visit, when the like prompt is due. */
    private AnimatedMenuActivity openLikePrompt() {
        // Together with the visit startMenu adds, this reaches the visit on which the prompt is
        // due. The title check below confirms the first stage, the like question, is showing.
        RatingRegistry ratingRegistry = new RatingRegistry(app);
        for (int i = 0; i < 4; i++) {
            ratingRegistry.incrementCount();
        }
        AnimatedMenuActivity activity = startMenu();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_rating_container).getVisibility());
        assertEquals(app.getString(R.string.rating_title), ((TextView) activity.findViewById(R.id.rating_title)).getText().toString());
        return activity;
    }

    /**
     * Answers yes on the like prompt with the right button, then waits until the title changes to
     * the first rating blurb, which marks the rate stage.
     */
    private AnimatedMenuActivity openRatePrompt() {
        AnimatedMenuActivity activity = openLikePrompt();
        Host.tap(activity.findViewById(R.id.rating_button_right));
        assertTrue(poll(() -> app.getString(R.string.rating_blurb_1).equals(
                ((TextView) activity.findViewById(R.id.rating_title)).getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_rating_container).getVisibility());
        return activity;
    }

    private void installedHoursAgo(long hours) {
        // Writes INSTALLED_TIME straight into the playtime preferences file. For example, 13 hours
        // gives now minus 46,800,000 ms. commit() writes synchronously, so the next read sees the
        // value.
        app.getSharedPreferences("au.com.veltelor.android.playtime.preferences.PreferenceFile", Context.MODE_PRIVATE).edit()
                .putLong("INSTALLED_TIME", System.currentTimeMillis() - hours * HOUR).commit();
    }

    private static Object themeAt(AnimatedMenuThemeFactory factory, int hour) {
        // Chooses a zone whose local hour equals the requested hour. With UTC at 22 and hour 8 the
        // offset is -14, giving GMT-14:00; with UTC at 1 and hour 4 it is +3, giving GMT+03:00.
        // %+03d always prints a sign and two digits.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        return factory.getThemeConfiguration();
    }

    private static MediaPlayer music() {
        try {
            // A private static field, read with a null owner below.
            Field field = AbstractPlaytimeActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    private static boolean poll(BooleanSupplier condition) {
        // The deadline is 5000 ms of wall-clock time. A condition that is already true returns at
        // once without running Host.run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.run(40);
        }
        return true;
    }
}
