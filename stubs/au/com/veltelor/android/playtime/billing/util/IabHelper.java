// Stand-in for the in-app billing helper and the store behind it (a host that is not rebuilt here).
// Setup succeeds; nothing is ever bought through it: a query finds no purchase and a purchase flow
// ends without one.
package au.com.veltelor.android.playtime.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    /**
     * The items the store holds as bought. It starts, and stays, empty for the app.
     */
    static final Set<String> ownedSkus = new HashSet<String>();

    /**
     * Whether a purchase flow is paid for. It is never set by the app.
     */
    static boolean paid = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.RESULT_OK, "Setup successful."));
    }

    public void dispose() {
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (ownedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_ITEM_ALREADY_OWNED, "Item already owned."), null);
        } else if (paid) {
            ownedSkus.add(sku);
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_OK, "Success."), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_USER_CANCELED, "User canceled."), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inventory = new Inventory();
        for (String sku : ownedSkus) {
            inventory.mPurchaseMap.put(sku, new Purchase(sku));
        }
        return inventory;
    }
}
