/*
 * Shows an untitled dialog with four buttons that lead to other apps. The constructor inflates the
 * layout and looks up the views. It then themes three image buttons and the title from the current
 * animated menu theme, and wires the click handlers. Each handler plays a click sound, either
 * opens or looks for its target app through the activity, and then dismisses the dialog.
 */
package au.com.veltelor.android.playtime.ui.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeConfiguration;
import au.com.veltelor.android.playtime.ui.game.menu.playarea.themes.AnimatedMenuThemeFactory;
import au.com.veltelor.android.playtime.ui.moreapps.CrossPromotionReadSentencesAvalabilityService;
import au.com.veltelor.android.playtime.ui.moreapps.CrossPromotionWritingAvalabilityService;
import au.com.veltelor.android.playtime.ui.moreapps.MatchAndSpellAvalabilityService;

/**
 * A Dialog bound to the hosting Activity; that activity owns the window and is also the context
 * used later to launch other apps.
 */
public class CrossPromotionPreviewSafeDialog extends Dialog {

    /**
     * Kept because the click handlers start intents and build availability services from it after
     * the constructor has returned.
     */
    private final Activity activity;
    private final SoundPoolPlayer soundPoolPlayer;
    private final View cross_promotion_preview_safe_button_babyphone;
    private final ImageButton cross_promotion_preview_safe_button_write;
    private final ImageButton cross_promotion_preview_safe_button_spell;
    private final ImageButton cross_promotion_preview_safe_button_read;
    private final TextView cross_promotion_preview_safe_title;
    /**
     * Built once per dialog, and only read in the constructor to fetch the theme configuration.
     */
    private final AnimatedMenuThemeFactory animatedMenuThemeFactory;

    public CrossPromotionPreviewSafeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        animatedMenuThemeFactory = new AnimatedMenuThemeFactory(activity);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cross_promotion_preview_safe_dialog);
        // These lookups depend on setContentView having run first. The babyphone control is held
        // as a plain View, so it gets no theme image, only a click listener.
        cross_promotion_preview_safe_button_babyphone  = findViewById(R.id.cross_promotion_preview_safe_button_babyphone);
        cross_promotion_preview_safe_button_write  = (ImageButton) findViewById(R.id.cross_promotion_preview_safe_button_write);
        cross_promotion_preview_safe_button_spell  = (ImageButton) findViewById(R.id.cross_promotion_preview_safe_button_spell);
        cross_promotion_preview_safe_button_read  = (ImageButton) findViewById(R.id.cross_promotion_preview_safe_button_read);
        cross_promotion_preview_safe_title  = (TextView) findViewById(R.id.cross_promotion_preview_safe_title);

        // The theme is read once at construction, so a theme change made while the dialog exists
        // shows only in a newly created dialog.
        final AnimatedMenuThemeConfiguration animatedMenuThemeConfiguration = animatedMenuThemeFactory.getThemeConfiguration();

        cross_promotion_preview_safe_button_read.setImageResource(
                animatedMenuThemeConfiguration.getAnimatedMenuCrossPromotionButtonRead());
        cross_promotion_preview_safe_button_spell.setImageResource(
                animatedMenuThemeConfiguration.getAnimatedMenuCrossPromotionButtonSpell());
        cross_promotion_preview_safe_button_write.setImageResource(
                animatedMenuThemeConfiguration.getAnimatedMenuCrossPromotionButtonWrite());
        // The title text reuses the theme's cross-promotion border colour value.
        cross_promotion_preview_safe_title
                .setTextColor(animatedMenuThemeConfiguration.getAnimatedMenuCrossPromotionBackgroundBorderColor());

        // Every click handler plays its sound through this one player.
        soundPoolPlayer = new SoundPoolPlayer(activity);

        // Called last, once every field the handlers read has been assigned.
        initializeCrossPromotionButtons();
    }

    private void initializeCrossPromotionButtons() {

        // Unlike the other three buttons, this one makes no availability check and sends a view
        // intent for a fixed store package id. dismiss runs only after startActivity returns.
        cross_promotion_preview_safe_button_babyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=au.com.veltelor.android.babyphone"));
                activity.startActivity(intent);
                dismiss();
            }
        });

        cross_promotion_preview_safe_button_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                // A new service is built on every tap, so availability is checked again each time
                // rather than cached.
                final CrossPromotionWritingAvalabilityService crossPromotionWritingAvalabilityService = new CrossPromotionWritingAvalabilityService(activity);
                // When the app is available it is opened, otherwise findApp is called. In both
                // cases the dialog is dismissed afterwards.
                if (crossPromotionWritingAvalabilityService.isAvailable()) {
                    crossPromotionWritingAvalabilityService.openApp();
                } else {
                    crossPromotionWritingAvalabilityService.findApp();
                }
                dismiss();
            }
        });

        cross_promotion_preview_safe_button_spell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                // Same check-then-open-or-find pattern as the write button, using the
                // match-and-spell service.
                final MatchAndSpellAvalabilityService matchAndSpellAvalabilityService = new MatchAndSpellAvalabilityService(activity);
                if (matchAndSpellAvalabilityService.isAvailable()) {
                    matchAndSpellAvalabilityService.openApp();
                } else {
                    matchAndSpellAvalabilityService.findApp();
                }
                dismiss();
            }
        });

        cross_promotion_preview_safe_button_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPoolPlayer.playButtonClick();
                // Same pattern again, using the read-sentences service.
                final CrossPromotionReadSentencesAvalabilityService crossPromotionReadSentencesAvalabilityService = new CrossPromotionReadSentencesAvalabilityService(activity);
                if (crossPromotionReadSentencesAvalabilityService.isAvailable()) {
                    crossPromotionReadSentencesAvalabilityService.openApp();
                } else {
                    crossPromotionReadSentencesAvalabilityService.findApp();
                }
                dismiss();
            }
        });

    }

}
