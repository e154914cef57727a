/*
 * Runs the animated main menu: onCreate looks up views, builds the preference, ad, rating and
 * sound helpers and wires the buttons whose listeners never change, while each onResume re-themes
 * the screen, bumps the menu-open and rating counters, replays the intro animations, rebuilds the
 * play area and may open the rating prompt. Leaving goes through runAnimationsOut or dropCurtain,
 * whose worker threads sleep and then post back with runOnUiThread to start the next activity
 * behind a curtain. The two-step rating prompt, askIfLike then askToRate, reuses one title and two
 * buttons and shares isAskingIfLiked with the back-button hooks. onPause clears view animations
 * and discards the play area.
 */
package au.com.veltelor.android.playtime.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.admob.AdmobInterstitialConfigurator;
import au.com.veltelor.android.playtime.admob.AdmobPreferences;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolCache;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.AbstractPlaytimeActivity;
import au.com.veltelor.android.playtime.ui.CurrentGameScreen;
import au.com.veltelor.android.playtime.ui.GameActivity;
import au.com.veltelor.android.playtime.ui.game.GameSession;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.AnimatedMenuPlayArea;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeFactory;
import au.com.veltelor.android.playtime.ui.moreapps.CrossPromotionReadSentencesAvalabilityService;
import au.com.veltelor.android.playtime.ui.moreapps.CrossPromotionWritingAvalabilityService;
import au.com.veltelor.android.playtime.ui.moreapps.MatchAndSpellAvalabilityService;
import au.com.veltelor.android.playtime.ui.settings.SettingsActivity;
import au.com.veltelor.android.playtime.ui.utils.RatingService;
import au.com.veltelor.android.playtime.utils.ThreadUtil;
import au.com.veltelor.android.playtime.utils.rating.RatingRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnimatedMenuActivity extends AbstractPlaytimeActivity {

    /**
     * The theme is read from this factory in every onResume rather than once in onCreate, so a
     * theme change made while another screen was open shows as soon as the menu returns.
     */
    private AnimatedMenuThemeFactory animatedMenuThemeFactory;
    /**
     * Despite its name this holds the view with id menu_progress_cloud_button; its click runs the
     * exit animations towards the achievements screen.
     */
    private ImageButton menu_button_achivement;
    private ViewGroup menu_play_area;
    /**
     * Rebuilt in every onResume by startPlayArea and set back to null in onPause, so it is null
     * whenever the activity is paused.
     */
    private AnimatedMenuPlayArea animatedMenuPlayArea;
    private ImageView menu_button_play;
    private ImageButton menu_button_settings;
    private ImageButton menu_button_stickers;
    private ImageButton menu_animated_cross_promotion_write;
    private ImageButton menu_animated_cross_promotion_read;
    private ImageButton menu_animated_cross_promotion_spell;
    private ImageButton menu_animated_cross_promotion_babyphone;
    private View menu_button_stickers_container;
    private View menu_progress_cloud_button_container;
    private View menu_button_play_container;
    private View menu_animated_cross_promotion_write_container;
    private View menu_animated_cross_promotion_spell_container;
    private View menu_animated_cross_promotion_read_container;
    private View menu_animated_cross_promotion_babyphone_container;
    private View menu_animated_cross_promotion_title_container;
    private View menu_animated_overall_container;
    private SoundPoolPlayer soundPoolPlayer;
    private ImageButton no_ads_for_review_offer_button;
    private View no_ads_for_review_offer_button_container;
    /**
     * These two are not looked up in onCreate. onResume points them at either the normal or the
     * preview-safe pair of views, so runAnimationsIn, runAnimationsOut and onPause rely on
     * onResume having run first, and they may refer to different views from one resume to the
     * next.
     */
    private View menu_animated_cross_promotion_container;
    private View menu_animated_cross_promotion_background_container;

    private AdmobPreferences admobPreferences;
    private AdmobInterstitialConfigurator admobInterstitialConfigurator;
    private PlaytimePreferences playtimePreferences;

    private RatingRegistry ratingRegistry;
    private TextView rating_title;
    private ImageButton rating_button_right;
    private ImageButton rating_button_left;
    private View menu_rating_container;
    /**
     * Set from ratingRegistry.isTimeToAsk in onResume and cleared by fadeOutRatingBackground;
     * while true, the back-button hooks below close the prompt. askIfLike itself does not set it,
     * so a prompt opened from the offer button keeps whatever value it already had.
     */
    private boolean isAskingIfLiked = false;
    /**
     * Counts calls to runAnimationsIn. Each call captures the new value, and its delayed thread
     * installs the real play listener only if the counter has not moved since. For example, two
     * resumes within one second give generations 1 and 2; the first thread sees 1 != 2 and does
     * nothing.
     */
    private int playButtonGeneration = 0;

    private TextView menu_animated_debug_info;

    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance is only used from
     * updateDebugInfo on the UI thread; the pattern shows the current time to the minute.
     */
    private static final SimpleDateFormat DEBUG_DATE_FORMATTER = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private TextView menu_animated_cross_promotion_title_text;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_animated);

        // Each helper takes the activity as its Context and lives as long as this activity
        // instance.
        this.soundPoolPlayer = new SoundPoolPlayer(this);

        admobPreferences = new AdmobPreferences(this);
        admobInterstitialConfigurator = new AdmobInterstitialConfigurator(this);
        playtimePreferences = new PlaytimePreferences(this);

        ratingRegistry = new RatingRegistry(this);

        this.menu_button_achivement = (ImageButton) findViewById(R.id.menu_progress_cloud_button);

        menu_play_area = (ViewGroup) findViewById(R.id.menu_play_area);

        this.menu_animated_overall_container = findViewById(R.id.menu_animated_overall_container);
        rating_button_right = (ImageButton) findViewById(R.id.rating_button_right);
        rating_button_left = (ImageButton) findViewById(R.id.rating_button_left);
        this.rating_title = (TextView) findViewById(R.id.rating_title);
        menu_rating_container = findViewById(R.id.menu_rating_container);
        menu_button_play_container = findViewById(R.id.menu_button_play_container);
        menu_button_play = (ImageView) findViewById(R.id.menu_button_play);
        menu_progress_cloud_button_container = findViewById(R.id.menu_progress_cloud_button_container);
        menu_button_stickers_container = findViewById(R.id.menu_button_stickers_container);
        menu_animated_cross_promotion_write_container = findViewById(R.id.menu_animated_cross_promotion_write_container);
        menu_animated_cross_promotion_spell_container = findViewById(R.id.menu_animated_cross_promotion_spell_container);
        menu_animated_cross_promotion_read_container = findViewById(R.id.menu_animated_cross_promotion_read_container);
        menu_animated_cross_promotion_title_container = findViewById(R.id.menu_animated_cross_promotion_title_container);

        menu_animated_cross_promotion_write = (ImageButton) findViewById(R.id.menu_animated_cross_promotion_write);
        menu_animated_cross_promotion_babyphone = (ImageButton) findViewById(R.id.menu_animated_cross_promotion_babyphone);
        menu_animated_cross_promotion_babyphone_container = findViewById(R.id.menu_animated_cross_promotion_babyphone_container);
        menu_animated_cross_promotion_spell = (ImageButton) findViewById(R.id.menu_animated_cross_promotion_spell);
        menu_animated_cross_promotion_read = (ImageButton) findViewById(R.id.menu_animated_cross_promotion_read);
        menu_button_settings = (ImageButton) findViewById(R.id.menu_button_settings);
        menu_button_stickers = (ImageButton) findViewById(R.id.menu_button_stickers);

        menu_animated_debug_info = (TextView) findViewById(R.id.menu_animated_debug_info);
        menu_animated_cross_promotion_title_text = (TextView) findViewById(R.id.menu_animated_cross_promotion_title_text);

        // The preview-safe container has its own button, which plays the click sound and opens a
        // dialog instead of leaving the app.
        findViewById(R.id.menu_animated_cross_promotion_container_preview_safe_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatedMenuActivity.this.soundPoolPlayer.playButtonClick();
                new CrossPromotionPreviewSafeDialog(AnimatedMenuActivity.this).show();
            }
        });

        this.no_ads_for_review_offer_button = (ImageButton) findViewById(R.id.no_ads_for_review_offer_button);
        this.no_ads_for_review_offer_button_container = findViewById(R.id.no_ads_for_review_offer_button_container);

        // The offer button opens the same like-prompt as onResume does, but without touching
        // isAskingIfLiked.
        no_ads_for_review_offer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askIfLike();
            }
        });
        // The factory is built after the views exist; it is only read later, from onResume.
        this.animatedMenuThemeFactory = new AnimatedMenuThemeFactory(this);

        // Listeners that never change are installed once here. The play button is left out because
        // runAnimationsIn replaces its listener on every resume.
        initializeAchievementButton();
        initializeCrossPromotionButtons();
        configureStickersBUtton();
        configureSettingsBUtton();

    }

    @Override
    protected void onResume() {
        // Everything below runs on each return to the menu, including coming back from the game or
        // settings, not only on first launch.
        super.onResume();

        // Set cross promo container
        View previewSafeCrossPromoButtons = findViewById(R.id.menu_animated_cross_promotion_container_preview_safe);
        View previewSafeCrossPromoBackground = findViewById(R.id.menu_animated_cross_promotion_container_preview_safe_background);

        // The normal and preview-safe views all start hidden. They come back only if chosen below,
        // because runAnimationsIn makes the chosen container and background visible.
        previewSafeCrossPromoButtons.setVisibility(View.GONE);
        previewSafeCrossPromoBackground.setVisibility(View.GONE);
        findViewById(R.id.menu_animated_cross_promotion_container).setVisibility(View.GONE);
        findViewById(R.id.menu_animated_cross_promotion_background_container).setVisibility(View.GONE);

        // The preference is re-read on every resume, so switching it elsewhere swaps which
        // container pair the animations and theme colours below are applied to.
        if(playtimePreferences.isPreviewSafeCrossPromoButtonsVisible()) {
            menu_animated_cross_promotion_container = findViewById(R.id.menu_animated_cross_promotion_container_preview_safe);
            menu_animated_cross_promotion_background_container = findViewById(R.id.menu_animated_cross_promotion_container_preview_safe_background);
        } else {
            menu_animated_cross_promotion_container = findViewById(R.id.menu_animated_cross_promotion_container);
            menu_animated_cross_promotion_background_container = findViewById(R.id.menu_animated_cross_promotion_background_container);
        }



        // The same configuration object is used for the images and colours below and then handed
        // to the new play area, so both follow one theme.
        final AnimatedMenuThemeConfiguration themeConfiguration = animatedMenuThemeFactory.getThemeConfiguration();


        menu_animated_overall_container.setBackgroundColor(themeConfiguration.getAnimated_menu_color_background());
        menu_button_play.setImageResource(themeConfiguration.getAnimatedMenuPlayButton());

        no_ads_for_review_offer_button.setImageResource(themeConfiguration.getAnimatedMenuRateInExchangeForAdFreeButton());

        menu_button_achivement.setImageResource(themeConfiguration.getAnimatedMenuProgressCloudButton());
        menu_animated_cross_promotion_read.setImageResource(themeConfiguration.getAnimatedMenuCrossPromotionButtonRead());
        menu_animated_cross_promotion_spell.setImageResource(themeConfiguration.getAnimatedMenuCrossPromotionButtonSpell());
        menu_animated_cross_promotion_write.setImageResource(themeConfiguration.getAnimatedMenuCrossPromotionButtonWrite());
        // The babyphone button uses a fixed drawable instead of a themed one, so it looks the same
        // in every theme.
        menu_animated_cross_promotion_babyphone.setImageResource(R.drawable.menu_animated_cross_promotion_babyphone_yellow);
        menu_button_settings.setImageResource(themeConfiguration.getAnimatedMenuSettingsButton());
        menu_button_stickers.setImageResource(themeConfiguration.getAnimatedMenuStickersButton());
        // The cross-promotion background and the title text share the theme's border colour.
        menu_animated_cross_promotion_background_container.setBackgroundColor(themeConfiguration.getAnimatedMenuCrossPromotionBackgroundBorderColor());
        menu_animated_cross_promotion_title_text.setTextColor(themeConfiguration.getAnimatedMenuCrossPromotionBackgroundBorderColor());

        // Both counters grow on every resume, so returning from a game or settings counts as
        // another menu open and moves the rating prompt closer.
        admobPreferences.incrementMenuOpenCount();

        admobInterstitialConfigurator.configure();

        playBackgroundMusic();

        // check to see if the user wants to be promted to like the app
        ratingRegistry.incrementCount();

        // runAnimationsOut's end listeners set these containers to GONE before leaving, so they
        // are made visible again here.
        this.menu_button_play_container.setVisibility(View.VISIBLE);
        this.menu_progress_cloud_button_container.setVisibility(View.VISIBLE);

        // dropCurtain leaves the curtain VISIBLE when it starts the next activity; hiding it here
        // uncovers the menu on return.
        findViewById(R.id.curtain_Area).setVisibility(View.GONE);

        this.no_ads_for_review_offer_button_container.setVisibility(View.GONE);
        // make sure things are visible
        runAnimationsIn();
        // Sound preloading runs on a new background thread on every resume and does not block the
        // UI thread.
        initializeBackgroundSTuff();

        // isTimeToAsk is checked after incrementCount above, so the current visit already counts
        // towards the threshold.
        if (ratingRegistry.isTimeToAsk()) {
            isAskingIfLiked = true;
            askIfLike();
        } else {
            isAskingIfLiked = false;
        }

        // Built last so that it uses the theme already applied to the rest of the screen.
        startPlayArea(themeConfiguration);

        updateDebugInfo();
    }

    /**
     * The "" + prefix turns the formatted result into the CharSequence passed to setText; the text
     * is refreshed once per resume.
     */
    private void updateDebugInfo() {
        menu_animated_debug_info.setText("" + DEBUG_DATE_FORMATTER.format(new Date()));
    }

    /**
     * Runs after the user answers "no" to the like-prompt. Each branch ends with the offer
     * container GONE; the already-rated branch and the not-yet-offered branch also clear its
     * running animation first.
     */
    private void reInitializeNoAdsExchangeForReviewButton() {
        if(ratingRegistry.isAlreadyRated()) {
            this.no_ads_for_review_offer_button_container.clearAnimation();
            this.no_ads_for_review_offer_button_container.setVisibility(View.GONE);
        } else {
            if(playtimePreferences.isAdsTemporarilyRemovedOffered()) {
                this.no_ads_for_review_offer_button_container.setVisibility(View.GONE);
            } else {
                this.no_ads_for_review_offer_button_container.clearAnimation();
                this.no_ads_for_review_offer_button_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true while the like-prompt opened by onResume is showing, so that
     * handleBackButtonExplicitly can close it.
     */
    protected boolean isHandleBackButtonExplicitly() {
        return isAskingIfLiked;
    }

    /**
     * Closes the prompt the same way its "no" path does, but without marking the app as rated, so
     * the registry may ask again later.
     */
    protected void handleBackButtonExplicitly() {
        if (isAskingIfLiked) {
            hideRating();
            fadeOutRatingBackground();
        }
    }

    /**
     * Removing all views first keeps a single play area as the only child, even if an earlier one
     * was left in the container.
     */
    private void startPlayArea(AnimatedMenuThemeConfiguration themeConfiguration) {
        animatedMenuPlayArea = new AnimatedMenuPlayArea(this, menu_play_area, themeConfiguration);
        menu_play_area.removeAllViews();
        menu_play_area.addView(animatedMenuPlayArea);
    }

    /**
     * Clearing stops the intro and wiggle animations on all these containers while the activity is
     * not visible. The rating views' animations are left running.
     */
    @Override
    protected void onPause() {
        super.onPause();

        this.no_ads_for_review_offer_button_container.clearAnimation();
        this.menu_animated_cross_promotion_write_container.clearAnimation();
        this.menu_animated_cross_promotion_background_container.clearAnimation();
        this.menu_animated_cross_promotion_read_container.clearAnimation();
        this.menu_animated_cross_promotion_spell_container.clearAnimation();
        this.menu_animated_cross_promotion_title_container.clearAnimation();
        this.menu_animated_cross_promotion_babyphone_container.clearAnimation();

        this.menu_button_play_container.clearAnimation();
        this.menu_progress_cloud_button_container.clearAnimation();
        this.menu_button_stickers_container.clearAnimation();

        // The play area is stopped before it is dropped and removed from the view tree, and
        // onResume builds a new one.
        if (animatedMenuPlayArea != null) {
            animatedMenuPlayArea.stop();
        }
        animatedMenuPlayArea = null;
        menu_play_area.removeAllViews();
    }

    /**
     * Plays the click, then runs the exit animations; the achievements screen is opened about one
     * second later by the thread in runAnimationsOut.
     */
    private void initializeAchievementButton() {
        menu_button_achivement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                runAnimationsOut(CurrentGameScreen.ACHIEVEMENTS);

            }
        });
    }


    /**
     * The write, spell and read buttons each build a fresh availability service on every click and
     * either open the installed app or call findApp. The babyphone button always sends an
     * ACTION_VIEW intent with a market: URI to open a store details page; if no installed activity
     * handles that URI, startActivity throws ActivityNotFoundException.
     */
    private void initializeCrossPromotionButtons() {
        this.menu_animated_cross_promotion_babyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                final Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=au.com.veltelor.android.babyphone"));
                startActivity(viewIntent);
            }
        });
        this.menu_animated_cross_promotion_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                CrossPromotionWritingAvalabilityService crossPromotionWritingAvalabilityService = new CrossPromotionWritingAvalabilityService(AnimatedMenuActivity.this);
                if (crossPromotionWritingAvalabilityService.isAvailable()) {
                    crossPromotionWritingAvalabilityService.openApp();
                } else {
                    crossPromotionWritingAvalabilityService.findApp();
                }
            }
        });
        this.menu_animated_cross_promotion_spell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                MatchAndSpellAvalabilityService matchAndSpellAvalabilityService = new MatchAndSpellAvalabilityService(AnimatedMenuActivity.this);
                if (matchAndSpellAvalabilityService.isAvailable()) {
                    matchAndSpellAvalabilityService.openApp();
                } else {
                    matchAndSpellAvalabilityService.findApp();
                }
            }
        });
        this.menu_animated_cross_promotion_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                CrossPromotionReadSentencesAvalabilityService crossPromotionReadSentencesAvalabilityService = new CrossPromotionReadSentencesAvalabilityService(AnimatedMenuActivity.this);
                if (crossPromotionReadSentencesAvalabilityService.isAvailable()) {
                    crossPromotionReadSentencesAvalabilityService.openApp();
                } else {
                    crossPromotionReadSentencesAvalabilityService.findApp();
                }
            }
        });
    }

    /**
     * Plays the exit animations on the cross-promotion container, play button, progress cloud and
     * stickers button, each set to GONE by its end listener, then after a fixed one-second sleep
     * on a worker thread calls dropCurtainToPlay. The delay is not tied to the animations' real
     * durations.
     */
    private void runAnimationsOut(final CurrentGameScreen playScreen) {

        final Animation crossPromoContainerAnimationOut = AnimationUtils.loadAnimation(this, R.anim.menu_settings_button_spot_out);
        crossPromoContainerAnimationOut.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_animated_cross_promotion_spell_container.setVisibility(View.GONE);
            }
        });
        final Animation read = AnimationUtils.loadAnimation(this, R.anim.menu_settings_button_spot_out);
        read.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_animated_cross_promotion_read_container.setVisibility(View.GONE);
            }
        });
        final Animation write = AnimationUtils.loadAnimation(this, R.anim.menu_settings_button_spot_out);
        write.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_animated_cross_promotion_write_container.setVisibility(View.GONE);
            }
        });
        Animation crossPromoTitleContainerAnimationOut = AnimationUtils.loadAnimation(this, R.anim.menu_settings_button_spot_out);
        crossPromoTitleContainerAnimationOut.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // This listener hides the whole cross-promotion container chosen in onResume,
                // normal or preview-safe, which takes its buttons with it.
                menu_animated_cross_promotion_container.setVisibility(View.GONE);
            }
        });


        final Animation animationCloud = AnimationUtils.loadAnimation(this, R.anim.menu_progress_cloud_button_container_spot_out);
        animationCloud.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_progress_cloud_button_container.setVisibility(View.GONE);
            }
        });

        final Animation stickers = AnimationUtils.loadAnimation(this, R.anim.menu_stickers_button_spot_out);
        stickers.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_button_stickers_container.setVisibility(View.GONE);
            }
        });


        // Written with an anonymous listener instead of DoNothingAnimationListener, but it behaves
        // the same: only the end callback does work.
        final Animation animationPlay = AnimationUtils.loadAnimation(this, R.anim.menu_play_button_spot_out);
        animationPlay.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menu_button_play_container.setVisibility(View.GONE);
            }
        });

        Animation noAdsForReviewExchangeOfferOut = AnimationUtils.loadAnimation(this, R.anim.no_ads_for_review_offer_button_spot_out);
        noAdsForReviewExchangeOfferOut.setAnimationListener(new DoNothingAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                no_ads_for_review_offer_button_container.setVisibility(View.GONE);
            }
        });

        // Clearing first cancels the looping wiggle animations started by runAnimationsIn, so the
        // exit animations replace them instead of competing with them.
        menu_button_stickers_container.clearAnimation();
        menu_progress_cloud_button_container.clearAnimation();
        menu_button_play_container.clearAnimation();
        menu_animated_cross_promotion_spell_container.clearAnimation();
        menu_animated_cross_promotion_read_container.clearAnimation();
        menu_animated_cross_promotion_write_container.clearAnimation();
        menu_animated_cross_promotion_background_container.clearAnimation();
        menu_animated_cross_promotion_container.clearAnimation();
        no_ads_for_review_offer_button_container.clearAnimation();

        if (!ratingRegistry.isAlreadyRated()) {
            playtimePreferences.isAdsTemporarilyRemovedOffered();
        }


        // Only these four containers are animated out; any other menu view stays as it is until
        // the curtain covers the screen.
        menu_animated_cross_promotion_container.startAnimation(crossPromoTitleContainerAnimationOut);
        menu_button_play_container.startAnimation(animationPlay);
        menu_progress_cloud_button_container.startAnimation(animationCloud);
        menu_button_stickers_container.startAnimation(stickers);

        // The thread is not cancelled by onPause, so once started the curtain drop and the
        // GameActivity start still happen after the sleep.
        new Thread() {
            public void run() {
                ThreadUtil.sleep(1000);
                dropCurtainToPlay(playScreen);
            }
        }.

                start();
    }

    /**
     * keepMusicPlaying is called before leaving for settings; the achievements and play paths
     * through runAnimationsOut do not call it.
     */
    private void configureSettingsBUtton() {
        this.menu_button_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                keepMusicPlaying();
                dropCurtain(SettingsActivity.class);
            }
        });
    }

    /**
     * GameSession is initialised and the target screen is passed through the static
     * GameActivity.currentGameScreen rather than the Intent, so both must be set before
     * dropCurtain starts GameActivity.
     */
    private void configureStickersBUtton() {
        this.menu_button_stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                keepMusicPlaying();
                GameSession.initialize(AnimatedMenuActivity.this);
                GameActivity.currentGameScreen = CurrentGameScreen.STICKERS_VIEW;
                dropCurtain(GameActivity.class);
            }
        });
    }

    /**
     * Starts the intro animation for each menu container and makes it visible; for the progress
     * cloud and the four cross-promotion buttons, the end listener chains into a wiggle animation.
     * It also leaves the play button inert for about a second.
     */
    private void runAnimationsIn() {

        // The chosen container must be visible before its children can be seen; onResume hid both
        // candidate containers.
        this.menu_animated_cross_promotion_container.setVisibility(View.VISIBLE);

        Animation crossPromoContainerAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_animated_cross_promotion_background_container_spot_in);

        final Animation animationPlay = AnimationUtils.loadAnimation(this, R.anim.menu_play_button_spot_in);
        // A fresh animation with a no-op listener, so nothing follows the play button's spot-in.
        animationPlay.setAnimationListener(new DoNothingAnimationListener());

        final Animation animationCloud = AnimationUtils.loadAnimation(this, R.anim.menu_progress_cloud_button_container_spot_in);
        // When the cloud's spot-in ends, the container's animation is cleared and the wiggle
        // started on it, so the two never run together.
        animationCloud.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.menu_progress_cloud_button_container_wiggle);
                menu_progress_cloud_button_container.clearAnimation();
                menu_progress_cloud_button_container.startAnimation(wiggle);
            }
        });

        final Animation stickersContainerAnimationIn = AnimationUtils.loadAnimation(this, R.anim.menu_stickers_button_spot_in);
        stickersContainerAnimationIn.setAnimationListener(new DoNothingAnimationListener());


        // cross promo button adnimation chaining
        final Animation read = AnimationUtils.loadAnimation(this, R.anim.menu_animated_button_read_spot_in);
        // The read, spell, write and babyphone buttons follow the same pattern: spot-in first,
        // then on end a button-specific wiggle replaces it.
        read.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.menu_cross_promotion_button_wiggle_read);
                menu_animated_cross_promotion_read_container.clearAnimation();
                menu_animated_cross_promotion_read_container.startAnimation(wiggle);
            }
        });
        final Animation spell = AnimationUtils.loadAnimation(this, R.anim.menu_animated_button_spell_spot_in);
        spell.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.menu_cross_promotion_button_wiggle_spell);
                menu_animated_cross_promotion_spell_container.clearAnimation();
                menu_animated_cross_promotion_spell_container.startAnimation(wiggle);
            }
        });


        // No listener is set on this one or on the background's spot-in, so they end without
        // follow-up.
        Animation crossPromoTitleContainerAnimationIn = AnimationUtils.loadAnimation(this, R.anim.menu_animated_cross_promotion_title_container_spot_in);

        final Animation write = AnimationUtils.loadAnimation(this, R.anim.menu_animated_button_write_spot_in);
        write.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.menu_cross_promotion_button_wiggle_write);
                menu_animated_cross_promotion_write_container.clearAnimation();
                menu_animated_cross_promotion_write_container.startAnimation(wiggle);
            }
        });


        final Animation babyphone = AnimationUtils.loadAnimation(this, R.anim.menu_animated_button_babyphone_spot_in);
        babyphone.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.menu_cross_promotion_button_wiggle_babyphone);
                menu_animated_cross_promotion_babyphone_container.clearAnimation();
                menu_animated_cross_promotion_babyphone_container.startAnimation(wiggle);
            }
        });

        final Animation no_ads_for_review_offer_babyphone = AnimationUtils.loadAnimation(this, R.anim.no_ads_for_review_offer_button_spot_in);
        no_ads_for_review_offer_babyphone.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation wiggle = AnimationUtils.loadAnimation(AnimatedMenuActivity.this, R.anim.no_ads_for_review_offer_button_wiggle);
                no_ads_for_review_offer_button_container.clearAnimation();
                no_ads_for_review_offer_button_container.startAnimation(wiggle);
            }
        });

        // All containers are cleared first so that animations still running from a previous resume
        // or a pending exit do not overlap with the new spot-ins.
        no_ads_for_review_offer_button_container.clearAnimation();
        menu_animated_cross_promotion_write_container.clearAnimation();
        menu_animated_cross_promotion_background_container.clearAnimation();
        menu_animated_cross_promotion_read_container.clearAnimation();
        menu_animated_cross_promotion_spell_container.clearAnimation();
        menu_animated_cross_promotion_title_container.clearAnimation();
        menu_animated_cross_promotion_babyphone_container.clearAnimation();
        menu_button_play_container.clearAnimation();
        menu_progress_cloud_button_container.clearAnimation();
        menu_button_stickers_container.clearAnimation();

        // start animations
        menu_animated_cross_promotion_babyphone_container.startAnimation(babyphone);
        // Starting the animation before making the view visible means the first drawn frame
        // already belongs to the animation, so the button does not flash at its final place.
        menu_animated_cross_promotion_babyphone_container.setVisibility(View.VISIBLE);

        menu_animated_cross_promotion_background_container.startAnimation(crossPromoContainerAnimation);
        menu_animated_cross_promotion_background_container.setVisibility(View.VISIBLE);

        menu_animated_cross_promotion_write_container.startAnimation(write);
        menu_animated_cross_promotion_write_container.setVisibility(View.VISIBLE);

        menu_animated_cross_promotion_read_container.startAnimation(read);
        menu_animated_cross_promotion_read_container.setVisibility(View.VISIBLE);

        menu_animated_cross_promotion_spell_container.startAnimation(spell);
        menu_animated_cross_promotion_spell_container.setVisibility(View.VISIBLE);

        menu_animated_cross_promotion_title_container.startAnimation(crossPromoTitleContainerAnimationIn);
        menu_animated_cross_promotion_title_container.setVisibility(View.VISIBLE);

        menu_progress_cloud_button_container.startAnimation(animationCloud);
        menu_progress_cloud_button_container.setVisibility(View.VISIBLE);

        menu_button_play_container.startAnimation(animationPlay);
        menu_button_play_container.setVisibility(View.VISIBLE);

        menu_button_stickers_container.startAnimation(stickersContainerAnimationIn);
        menu_button_stickers_container.setVisibility(View.VISIBLE);

        // no ads for review offer button
        if (ratingRegistry.isAlreadyRated()) {
            no_ads_for_review_offer_button_container.setVisibility(View.GONE);
        } else {
            if (playtimePreferences.isAdsTemporarilyRemovedOffered()) {
                no_ads_for_review_offer_button_container.setVisibility(View.GONE);
            } else {
                no_ads_for_review_offer_button_container.setVisibility(View.GONE);
            }
        }

        // the play button only reacts once the intro animations have had time to run
        disablePlayButton();
        // The real listener is installed on the UI thread after one second. onResume runs
        // this every time, so taps in the first second after each return to the menu do nothing.
        final int generation = ++playButtonGeneration;
        new Thread() {
            public void run() {
                ThreadUtil.sleep(1000);
                // The sleep runs off the UI thread, but setting the listener touches a view and so
                // is posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (generation == playButtonGeneration) {
                            configurePlayButton();
                        }
                    }
                });
            }
        }.

                start();
    }

    /**
     * Drops the curtain, then after 270 ms starts the given activity from the UI thread. The
     * curtain is left VISIBLE behind the new activity and is hidden again by onResume. The delay
     * is fixed and not cancelled by onPause.
     */
    private void dropCurtain(final Class<? extends Activity> activityClazz) {
        Animation dropCurtainAnimation = AnimationUtils.loadAnimation(this, R.anim.curtain_drop);
        final View view = findViewById(R.id.curtain_Area);
        view.clearAnimation();
        view.startAnimation(dropCurtainAnimation);
        view.setVisibility(View.VISIBLE);

        new Thread() {
            public void run() {
                ThreadUtil.sleep(270);

                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(AnimatedMenuActivity.this, activityClazz);
                        startActivity(intent);
                    }
                });
            }
        }.

                start();
    }

    /**
     * Called from the worker thread in runAnimationsOut, so both the static screen assignment and
     * the curtain work are posted to the UI thread; the screen must be set before GameActivity
     * starts.
     */
    private void dropCurtainToPlay(final CurrentGameScreen playScreen) {
        runOnUiThread(new Runnable() {
            public void run() {
                GameActivity.currentGameScreen = playScreen;
                dropCurtain(GameActivity.class);
            }
        });
    }

    /**
     * The listener first swaps itself for the no-op one, so a second tap during the exit animation
     * does nothing. The view is looked up by id instead of through menu_button_play; both give the
     * same view.
     */
    private void configurePlayButton() {
        findViewById(R.id.menu_button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablePlayButton();
                // The pop sound is played through playReliably rather than the usual click, and
                // GameSession is initialised before the exit animations start.
                soundPoolPlayer.playReliably(R.raw.sound_effect_pop);
                GameSession.initialize(AnimatedMenuActivity.this);
                runAnimationsOut(CurrentGameScreen.MINI_GAME_SELECTION);
            }
        });
    }

    /**
     * A no-op listener instead of null keeps the view clickable (setOnClickListener makes it so)
     * but makes taps do nothing.
     */
    private void disablePlayButton() {
        findViewById(R.id.menu_button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs on a new thread on every resume and returns at once; it only asks SoundPoolCache to
     * preload the game's sound effects ahead of use.
     */
    private void initializeBackgroundSTuff() {
        new Thread() {
            public void run() {
                // tick
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.mini_game_tick);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.mini_game_correct_ding);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.mini_game_selected);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.mini_game_correct_ding_higher_pitch);

                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_kiss);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_click_wood);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_pop);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_fart);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_correct);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_runnig_dirt);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_clapping);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_running_wet_gravel);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_bravo);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_hallelujeah);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_light_switch_on);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_light_switch_off);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_hooray);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_yes);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.male_babble_humor);

                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_cranking);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_horn);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_karate);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effects_pneumantic);
                SoundPoolCache.INSTANCE.preLoad(AnimatedMenuActivity.this, R.raw.sound_effect_whoosh);
            }
        }.

                start();

    }

    /**
     * First step of the rating prompt. The left button records the app as rated, closes the prompt
     * and resets the offer button; the right button hides the question and after 500 ms shows
     * askToRate. The listeners and images of both buttons are replaced on each step, so whichever
     * step ran last decides what a tap does.
     */
    private void askIfLike() {
        rating_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                ratingRegistry.markAsAlreadyRated();
                hideRating();
                fadeOutRatingBackground();

                reInitializeNoAdsExchangeForReviewButton();
            }
        });
        rating_button_left.setImageResource(R.drawable.ratings_button_no);
        rating_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                hideRating();
                // The 500 ms pause lets hideRating's out animations play before askToRate starts
                // new in animations on the same views.
                new Thread() {
                    public void run() {
                        ThreadUtil.sleep(500);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                askToRate();
                            }
                        });
                    }
                }.

                        start();
            }
        });
        rating_button_right.setImageResource(R.drawable.ratings_button_yes);
        // The title text is set on every call because askToRate replaces it with the blurb.
        this.rating_title.setText(getString(R.string.rating_title));

        Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_title_in);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_no_button_in);
        Animation loadAnimation3 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_ok_button_in);

        rating_title.clearAnimation();
        rating_button_left.clearAnimation();
        rating_button_right.clearAnimation();

        // The dim background fades in before the title and buttons animate in on top of it.
        fadeInRatingBackground();

        rating_title.startAnimation(loadAnimation1);
        rating_title.setVisibility(View.VISIBLE);

        rating_button_left.startAnimation(loadAnimation2);
        rating_button_left.setVisibility(View.VISIBLE);
        rating_button_right.startAnimation(loadAnimation3);
        rating_button_right.setVisibility(View.VISIBLE);
    }

    /**
     * Second step of the prompt. "Later" closes it without marking the app rated, so isTimeToAsk
     * may bring it back on a later resume. "OK" marks it rated, opens the store page and hides the
     * container and buttons at once, with no fade.
     */
    private void askToRate() {
        rating_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                hideRating();
                fadeOutRatingBackground();
            }
        });
        rating_button_left.setImageResource(R.drawable.ratings_button_later);
        rating_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                hideRating();
                ratingRegistry.markAsAlreadyRated();
                RatingService.openStorePage(AnimatedMenuActivity.this);
                menu_rating_container.setVisibility(View.GONE);
                rating_button_left.setVisibility(View.GONE);
                rating_button_right.setVisibility(View.GONE);
            }
        });
        rating_button_right.setImageResource(R.drawable.ratings_button_ok);
        // The blurb string is run through Html.fromHtml so its markup shows as formatted text in
        // the title.
        this.rating_title.setText(Html.fromHtml(getString(R.string.rating_blurb_1)));

        Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_title_in);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_no_button_in);
        Animation loadAnimation3 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_ok_button_in);

        // The background is not faded in again here; it is still showing from askIfLike.
        rating_title.clearAnimation();
        rating_button_left.clearAnimation();
        rating_button_right.clearAnimation();

        rating_title.startAnimation(loadAnimation1);
        rating_title.setVisibility(View.VISIBLE);
        rating_button_left.startAnimation(loadAnimation2);
        rating_button_left.setVisibility(View.VISIBLE);
        rating_button_right.startAnimation(loadAnimation3);
        rating_button_right.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the out animations on the title and both buttons, and each view is set to GONE when
     * its own animation ends. The dim background is left alone; callers fade it out separately
     * when the prompt is fully closed.
     */
    private void hideRating() {
        Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_title_out);
        loadAnimation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rating_title.setVisibility(View.GONE);
            }
        });

        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_cancel_button_out);
        loadAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rating_button_left.setVisibility(View.GONE);
            }
        });

        Animation loadAnimation3 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_ok_button_out);
        loadAnimation3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rating_button_right.setVisibility(View.GONE);
            }

        });

        // Clearing first stops any in animation still running, so a quick answer still gets a
        // clean out animation.
        rating_title.clearAnimation();
        rating_button_left.clearAnimation();
        rating_button_right.clearAnimation();

        rating_title.startAnimation(loadAnimation1);
        rating_button_left.startAnimation(loadAnimation2);
        rating_button_right.startAnimation(loadAnimation3);
    }

    /**
     * The flag is cleared at once, before the fade finishes, so a back press during the fade is no
     * longer taken by handleBackButtonExplicitly.
     */
    private void fadeOutRatingBackground() {
        isAskingIfLiked = false;

        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rating_menu_background_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is only hidden when the fade ends, so it stays drawn, and keeps
                // covering the menu, while it fades.
                menu_rating_container.setVisibility(View.GONE);
            }

        });

        menu_rating_container.clearAnimation();
        menu_rating_container.startAnimation(loadAnimation);
    }

    /**
     * VISIBLE is set after the animation starts, as in runAnimationsIn, so the first drawn frame
     * already belongs to the fade.
     */
    private void fadeInRatingBackground() {
        Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rating_menu_background_in);
        menu_rating_container.clearAnimation();
        menu_rating_container.startAnimation(loadAnimation1);
        menu_rating_container.setVisibility(View.VISIBLE);
    }


    /**
     * An inner, non-static listener with empty callbacks, used as the base for listeners that only
     * need onAnimationEnd and as an explicit no-op.
     */
    private class DoNothingAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }
}
