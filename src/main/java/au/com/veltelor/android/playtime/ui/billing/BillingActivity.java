/*
 * Guards the no-ads purchase behind a child-proof test. Three images show a random order of
 * shapes, and the user must tap the matching shape buttons in that order before the purchasing
 * panel slides in. In onCreate the views are found and the listeners wired. A BillingRegistry is
 * created and set up only when Google Play Services is available; otherwise an error dialog is
 * shown. The Yes button launches the purchase, and on completion the app is marked pro and the
 * activity closes. onActivityResult forwards results to the registry, which is how the purchase
 * outcome arrives, and onDestroy disposes it.
 */
package au.com.veltelor.android.playtime.ui.billing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.billing.BillingRegistry;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.sounds.SoundPoolPlayer;
import au.com.veltelor.android.playtime.ui.AbstractPlaytimeActivity;
import au.com.veltelor.android.playtime.utils.GeneralListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AbstractPlaytimeActivity
{
    private View billing_button_no;
    private View billing_button_yes;
    private ImageView billing_child_proof_message_ordered_1;
    private ImageView billing_child_proof_message_ordered_2;
    private ImageView billing_child_proof_message_ordered_3;

    private View partial_billing_child_proof_test_container;
    private View partial_billing_child_proof_purchasing_container;

    private SoundPoolPlayer soundPoolPlayer;
    /**
     * Taps entered so far, compared position by position with randomTestButtons.
     */
    private RandomTestButtonGenerator randomTestButtonGenerator = new RandomTestButtonGenerator();
    private List<RandomTestButton> currentlyEnteredTestButtons = new ArrayList<RandomTestButton>();
    /**
     * Expected order, replaced on each reInitializeTestButtons; it must hold at least three
     * entries because three images read indices 0 to 2.
     */
    private List<RandomTestButton> randomTestButtons;
    private PlaytimePreferences playtimePreferences;

    /**
     * Stays null when Play Services is unavailable, so every use checks for null first.
     */
    private BillingRegistry billingRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partial_billing_child_proof);
        soundPoolPlayer = new SoundPoolPlayer(this);
        playtimePreferences = new PlaytimePreferences(this);

        partial_billing_child_proof_test_container = findViewById(R.id.partial_billing_child_proof_test_container);
        partial_billing_child_proof_purchasing_container = findViewById(R.id.partial_billing_child_proof_purchasing_container);

        billing_button_yes = findViewById(R.id.billing_button_yes);
        billing_button_no = findViewById(R.id.billing_button_no);
        billing_child_proof_message_ordered_1 = (ImageView) findViewById(R.id.billing_child_proof_message_ordered_1);
        billing_child_proof_message_ordered_2 = (ImageView) findViewById(R.id.billing_child_proof_message_ordered_2);
        billing_child_proof_message_ordered_3 = (ImageView) findViewById(R.id.billing_child_proof_message_ordered_3);

        initializeTestButtons();

        initializeBackButton();

		/* MUST BE DONE AFTER THE PURCHASING CONTAINER/BUTTONS ARE FOUND ABOVE */
        initializeBillingButton();

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if(status == ConnectionResult.SUCCESS)
        {
            billingRegistry = new BillingRegistry(this);

            // One empty listener serves both outcomes, so setup success or failure changes nothing
            // here; the Yes button does not consult licenseInitialized.
            GeneralListener emptyListener = new GeneralListener() {
                @Override
                public void onEvent() {

                }
            };
            billingRegistry.initialize(emptyListener, emptyListener);

        } else {
            // Cancelling the dialog closes the activity, since no purchase is possible without
            // Play Services.
            Dialog googleError = GooglePlayServicesUtil.getErrorDialog(status, BillingActivity.this, 69,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            finish();
                        }
                    });
            googleError.show();

        }
    }

    /**
     * Relies on billing_button_yes and billing_button_no having been found in onCreate.
     */
    private void initializeBillingButton()
    {
        billing_button_yes.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundPoolPlayer.playButtonClick();
                // Without a registry, Yes simply closes the screen.
                if (billingRegistry != null)
                {
                    GeneralListener onPurchaseCompleted = new GeneralListener()
                    {
                        @Override
                        public void onEvent()
                        {
                            // Persists the pro flag before closing, so the unlock outlives this
                            // activity.
                            playtimePreferences.setPro(true);
                            Toast.makeText(BillingActivity.this, getString(R.string.billing_thank_you), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    };
                    billingRegistry.launchPurchaseForNoAdsKey(onPurchaseCompleted);
                }
                else
                {
                    finish();
                }
            }
        });

        billing_button_no.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundPoolPlayer.playButtonClick();
                finish();
            }
        });

    }

    private void initializeBackButton()
    {
        findViewById(R.id.billing_back_button_container).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundPoolPlayer.playButtonClick();
                finish();
            }
        });
        findViewById(R.id.billing_back_button).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                soundPoolPlayer.playButtonClick();
                finish();
            }
        });
    }

    /**
     * Runs after onCreate and on every return to the screen, so the test panel reappears with a
     * fresh random order each time.
     */
    protected void onResume()
    {
        super.onResume();
		/* START TEST FIRST */
        resetContainers();
        reInitializeTestButtons();
    }

    /**
     * Disposes the billing helper only when one was created.
     */
    protected void onDestroy()
    {
        super.onDestroy();

        if (billingRegistry != null)
        {
            billingRegistry.cleanup();
        }
    }

    /**
     * Starts each visit on the test panel with the purchasing panel hidden.
     */
    private void resetContainers()
    {
        partial_billing_child_proof_test_container.setVisibility(View.VISIBLE);
        partial_billing_child_proof_purchasing_container.setVisibility(View.GONE);
    }

    /**
     * The test panel is set to GONE only when its slide-out ends, so both panels are visible
     * during the transition. The purchasing panel becomes visible at once so its slide-in can be
     * seen. clearAnimation first cancels any animation still running on either panel.
     */
    private void showPurchasingContainer()
    {
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_purchasing_container);
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_test_container);
        slideOutAnimation.setAnimationListener(new AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                partial_billing_child_proof_test_container.setVisibility(View.GONE);
            }
        });

        partial_billing_child_proof_test_container.clearAnimation();
        partial_billing_child_proof_purchasing_container.clearAnimation();

        partial_billing_child_proof_test_container.startAnimation(slideOutAnimation);
        partial_billing_child_proof_purchasing_container.startAnimation(slideInAnimation);

        partial_billing_child_proof_purchasing_container.setVisibility(View.VISIBLE);

    }

    private void reInitializeTestButtons()
    {
        // Earlier taps are dropped so they cannot count toward the new order.
        currentlyEnteredTestButtons.clear();
        randomTestButtons = randomTestButtonGenerator.getRandom();
        billing_child_proof_message_ordered_1.setImageResource(randomTestButtons.get(0).getNameDrawableId());
        billing_child_proof_message_ordered_2.setImageResource(randomTestButtons.get(1).getNameDrawableId());
        billing_child_proof_message_ordered_3.setImageResource(randomTestButtons.get(2).getNameDrawableId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (billingRegistry != null)
        {
            billingRegistry.handleActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Each shape button records its own shape and plays its own sound when tapped.
     */
    private void initializeTestButtons()
    {
        View billing_child_proof_square_button = findViewById(R.id.billing_child_proof_square_button);
        View billing_child_proof_triangle_button = findViewById(R.id.billing_child_proof_triangle_button);
        View billing_child_proof_star_button = findViewById(R.id.billing_child_proof_star_button);
        View billing_child_proof_sun_button = findViewById(R.id.billing_child_proof_sun_button);

        billing_child_proof_square_button.setOnClickListener(new OnClickedTestButtonListener(RandomTestButton.SQUARE, R.raw.call_number_2));
        billing_child_proof_triangle_button.setOnClickListener(new OnClickedTestButtonListener(RandomTestButton.TRIANGLE, R.raw.call_number_4));
        billing_child_proof_star_button.setOnClickListener(new OnClickedTestButtonListener(RandomTestButton.STAR, R.raw.call_number_6));
        billing_child_proof_sun_button.setOnClickListener(new OnClickedTestButtonListener(RandomTestButton.SUN, R.raw.call_number_8));
    }

    /**
     * Plays the sound, appends the shape and then checks the whole entry.
     */
    private class OnClickedTestButtonListener implements OnClickListener
    {
        private final RandomTestButton type;
        private final int soundResourceId;

        public OnClickedTestButtonListener(RandomTestButton type, int soundResourceId)
        {
            this.type = type;
            this.soundResourceId = soundResourceId;
        }

        @Override
        public void onClick(View v)
        {
            soundPoolPlayer.playReliably(soundResourceId);
            currentlyEnteredTestButtons.add(type);
            checkIfCurrentTestButtonsMatchExpected();
        }
    }

    private void checkIfCurrentTestButtonsMatchExpected()
    {
        // More taps than expected, for example a fourth tap after a full match, draws a new order.
        if (currentlyEnteredTestButtons.size() > randomTestButtons.size())
        {
            reInitializeTestButtons();
            return;
        }

        // Checks the entry as a prefix. With an expected order of STAR, SUN, SQUARE, the taps
        // STAR, SQUARE fail at index 1 and are cleared, while the same order is kept for the next
        // try.
        for (int i = 0; i < currentlyEnteredTestButtons.size(); i++)
        {
            RandomTestButton expected = randomTestButtons.get(i);
            RandomTestButton actual = currentlyEnteredTestButtons.get(i);

            if (actual != expected)
            {
                currentlyEnteredTestButtons.clear();
                return;
            }

        }

        // A correct but shorter prefix, such as STAR, SUN, waits for more taps.
        if (currentlyEnteredTestButtons.size() != randomTestButtons.size())
        {
            return;
        }

        // Reached only when all three taps match in order.
        showPurchasingContainer();
    }

}
