/*
 * Drives the child-proof purchase screen. Three image views show a random order of shapes, and
 * tapping the matching shape buttons in that order reveals the purchasing container. The tests
 * check that gate, that a wrong tap resets the sequence, that the no and back buttons finish the
 * activity, and that buying turns pro on only when IabHelper.paid is set. Each test builds a fresh
 * activity, and the static IabHelper state is reset afterwards.
 */
package au.com.veltelor.android.playtime.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import au.com.veltelor.android.playtime.Host;
import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;
import au.com.veltelor.android.playtime.ui.billing.BillingActivity;
import au.com.veltelor.android.playtime.ui.billing.RandomTestButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The child-proof purchase screen, started by its explicit intent. It lies in the billing
 * stand-in's package so that one test can set the stand-in to paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ChildProofPurchaseTest {

    /**
     * This is rebuilt before every test, and built a second time within noAndBackCloseTheScreen.
     */
    private BillingActivity activity;

    @Before
    public void start() {
        Host.registerMedia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class);
        activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    @After
    public void unpaid() {
        // Static fields outlive a test, so a paid flag or an owned SKU left here would carry into
        // the next test.
        IabHelper.paid = false;
        IabHelper.ownedSkus.clear();
    }

    private View buttonFor(RandomTestButton shape) {
        switch (shape) {
            case SQUARE: return activity.findViewById(R.id.billing_child_proof_square_button);
            case TRIANGLE: return activity.findViewById(R.id.billing_child_proof_triangle_button);
            case STAR: return activity.findViewById(R.id.billing_child_proof_star_button);
            // SUN is the default branch, so any shape not listed above maps to the sun button.
            default: return activity.findViewById(R.id.billing_child_proof_sun_button);
        }
    }

    private RandomTestButton shown(int imageViewId) {
        // Identifies the shape by the drawable resource the image view was created from, matched
        // against each shape's name drawable.
        int resId = shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
        for (RandomTestButton shape : RandomTestButton.values()) {
            if (shape.getNameDrawableId() == resId) {
                return shape;
            }
        }
        // Fails the test when the image view shows none of the shapes.
        throw new AssertionError("no shape shown");
    }

    private void passChildProofTest() {
        Host.tap(buttonFor(shown(R.id.billing_child_proof_message_ordered_1)));
        Host.tap(buttonFor(shown(R.id.billing_child_proof_message_ordered_2)));
        Host.tap(buttonFor(shown(R.id.billing_child_proof_message_ordered_3)));
    }

    private int purchasingVisibility() {
        return activity.findViewById(R.id.partial_billing_child_proof_purchasing_container).getVisibility();
    }

    @Test
    public void tappingTheShownShapesInOrderShowsThePurchase() {
        assertEquals(View.GONE, purchasingVisibility());
        passChildProofTest();
        assertEquals(View.VISIBLE, purchasingVisibility());

        // Once the shapes have slid out, a finger where one was (and no purchase button is) asks for no new shapes.
        Host.run(500);
        // Keeps the exact drawable instance, because a new set of shapes would put a different one
        // here, which assertSame would catch.
        Drawable shown = ((ImageView) activity.findViewById(R.id.billing_child_proof_message_ordered_1)).getDrawable();
        Rect yes = placeOf(activity.findViewById(R.id.billing_button_yes));
        Rect no = placeOf(activity.findViewById(R.id.billing_button_no));
        int tapped = 0;
        for (RandomTestButton shape : RandomTestButton.values()) {
            Rect place = placeOf(buttonFor(shape));
            // Shapes whose place overlaps the yes or no button are skipped, because a tap there
            // would reach the purchase button instead.
            if (!Rect.intersects(place, yes) && !Rect.intersects(place, no)) {
                Host.tap(buttonFor(shape));
                tapped++;
            }
        }
        // Guards against a layout where every shape overlaps a purchase button, which would leave
        // the check with nothing tapped.
        assertTrue(tapped > 0);
        assertSame(shown, ((ImageView) activity.findViewById(R.id.billing_child_proof_message_ordered_1)).getDrawable());
        assertEquals(View.VISIBLE, purchasingVisibility());
    }

    private static Rect placeOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are relative to the window: for example, a 100 by 50 view at (20, 30) gives left
        // 20, top 30, right 120 and bottom 80.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aWrongTapClearsTheEntry() {
        RandomTestButton second = shown(R.id.billing_child_proof_message_ordered_2);
        Host.tap(buttonFor(shown(R.id.billing_child_proof_message_ordered_1)));
        // Picks a shape that cannot be the second one: SUN when the second is SQUARE, otherwise
        // SQUARE.
        Host.tap(buttonFor(second == RandomTestButton.SQUARE ? RandomTestButton.SUN : RandomTestButton.SQUARE));
        assertEquals(View.GONE, purchasingVisibility());

        // Only a cleared entry lets the whole sequence pass from its start.
        passChildProofTest();
        assertEquals(View.VISIBLE, purchasingVisibility());
    }

    @Test
    public void noAndBackCloseTheScreen() {
        Host.tap(activity.findViewById(R.id.billing_button_no));
        assertTrue(activity.isFinishing());

        // Rebuilds the activity, so the back button is tried on a screen that is not already
        // finishing.
        start();
        Host.tap(activity.findViewById(R.id.billing_back_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidPurchaseLeavesProOff() {
        passChildProofTest();
        // IabHelper.paid is left false here, so the purchase is not paid for.
        Host.tap(activity.findViewById(R.id.billing_button_yes));

        assertFalse(new PlaytimePreferences(activity).isPro());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidPurchaseSetsProAndThanks() {
        IabHelper.paid = true;
        passChildProofTest();
        Host.tap(activity.findViewById(R.id.billing_button_yes));

        assertTrue(new PlaytimePreferences(activity).isPro());
        // ShadowToast reads the text of the most recent toast the app showed.
        assertEquals(activity.getString(R.string.billing_thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
