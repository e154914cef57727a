/*
 * Four shapes used as child-proof test buttons, each carrying one drawable resource id, which
 * getNameDrawableId returns.
 */
package au.com.veltelor.android.playtime.ui.billing;

import au.com.veltelor.android.playtime.R;

public enum RandomTestButton {

    SQUARE(R.drawable.billing_child_proof_message_square),
    TRIANGLE(R.drawable.billing_child_proof_message_triangle),
    SUN(R.drawable.billing_child_proof_message_sun),
    STAR(R.drawable.billing_child_proof_message_star);

    private int nameDrawableId;

    RandomTestButton(int nameDrawableId) {
        this.nameDrawableId = nameDrawableId;
    }

    public int getNameDrawableId() {
        return nameDrawableId;
    }

}
