/*
 * Wraps an IabHelper to set up in-app billing, buy the single no-ads product and check whether
 * that product is owned. The constructor only creates the helper. initialize starts the
 * asynchronous setup and reports the outcome through one of two listeners. A purchase started by
 * launchPurchaseForNoAdsKey reports back only after the hosting activity passes its activity
 * result to handleActivityResult. cleanup disposes the helper and leaves mHelper null, so
 * hasNoAdsKeyPurchased then returns false, while the purchase and result methods expect a live
 * helper and must not be called after it.
 */
package au.com.veltelor.android.playtime.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import au.com.veltelor.android.playtime.billing.util.IabHelper;
import au.com.veltelor.android.playtime.billing.util.IabResult;
import au.com.veltelor.android.playtime.billing.util.Inventory;
import au.com.veltelor.android.playtime.billing.util.Purchase;
import au.com.veltelor.android.playtime.billing.util.SkuDetails;
import au.com.veltelor.android.playtime.utils.GeneralListener;

import java.util.ArrayList;
import java.util.List;

public class BillingRegistry
{
    /**
     * Outcome of the most recent setup attempt; false until the setup callback has run.
     */
    public boolean licenseInitialized;

    private final Activity activity;
    /**
     * Becomes null after cleanup; only hasNoAdsKeyPurchased and cleanup check for that.
     */
    private IabHelper mHelper;

    private static final String IN_APP_BILLING_LICENSE_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Product that is bought and the only one whose ownership decides hasNoAdsKeyPurchased.
     */
    private static final String SKU_NO_ADS = "remove_ads_live";

    public BillingRegistry(Activity activity)
    {
        this.activity = activity;
        mHelper = new IabHelper(activity, IN_APP_BILLING_LICENSE_KEY);
    }

    /**
     * Exactly one of the two listeners runs per setup result, and each runs on a newly started
     * background thread, so a listener that touches views must post its work back to the UI
     * thread.
     */
    public void initialize(final GeneralListener finishedInitializationListener, final GeneralListener failureInitializationListener)
    {
        IabHelper.OnIabSetupFinishedListener finishedListener = new IabHelper.OnIabSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(IabResult result)
            {
                // Stored before either thread starts, so a listener that reads licenseInitialized
                // sees this outcome.
                licenseInitialized = result.isSuccess();
                logInfo("license finished initialization with status " + licenseInitialized);
                if(licenseInitialized)
                {
                    new Thread()
                    {
                        public void run()
                        {
                            logInfo("Processing finished listener because license was initialized");

                            finishedInitializationListener.onEvent();
                        }
                    }.start();
                }
                else
                {
                    new Thread()
                    {
                        public void run()
                        {
                            logInfo("Processing failure listener because license was initialized");
                            failureInitializationListener.onEvent();
                        }
                    }.start();
                }
            }
        };

        mHelper.startSetup(finishedListener);
    }

    /**
     * A second call skips dispose and only assigns null again.
     */
    public void cleanup()
    {
        if(mHelper!=null)
        {
            mHelper.dispose();
        }
        mHelper = null;
    }

    private int logInfo(String message)
    {
        return Log.i(BillingRegistry.class.getName(),message);
    }

    /**
     * The listener fires when the item is already owned, or when a successful purchase returns
     * SKU_NO_ADS; a failed purchase is only logged.
     */
    public void launchPurchaseForNoAdsKey(final GeneralListener onPurchaseCompleted)
    {
        IabHelper.OnIabPurchaseFinishedListener completedListener = new IabHelper.OnIabPurchaseFinishedListener()
        {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
                String responseString = String.valueOf(result.getResponse());
                String messageString = String.valueOf(result.getMessage());
                logInfo("Finished purchase flow with response/message : " + responseString + "/" + messageString);

                // An already-owned result counts as completion, so a returning buyer is unlocked
                // just like a new one.
                if(result.isAlreadyOwned())
                {
                    onPurchaseCompleted.onEvent();
                }
                else if (result.isFailure())
                {
                    logInfo("Error purchasing: " + result);
                    return;
                }
                else
                {
                    // A successful purchase of any other product does not call the listener.
                    if (purchase.getSku().equals(SKU_NO_ADS))
                    {
                        onPurchaseCompleted.onEvent();
                    }
                }

            }
        };

        mHelper.launchPurchaseFlow(activity, SKU_NO_ADS, 27387289, completedListener);
    }

    /**
     * The hosting activity must call this from its onActivityResult, or the purchase listener is
     * never reached.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the inventory synchronously and returns true only when SKU_NO_ADS is owned. The
     * other product ids are queried and logged but never affect the result. A null helper or any
     * exception during the query yields false.
     */
    public boolean hasNoAdsKeyPurchased()
    {
        boolean hasPro = false;
        if (mHelper != null)
        {
            try
            {
                List<String> skuList = new ArrayList<String>();
                skuList.add(SKU_NO_ADS);
                skuList.add("remove_ads_live");
                skuList.add("remove_ads_1");
                skuList.add("remove_ads_2");
                skuList.add("remove_ads_3");
                skuList.add("remove_ads_4");
                skuList.add("remove_ads_5");
                skuList.add("remove_ads_6");


                Inventory inventory = mHelper.queryInventory(false, skuList);

                logInfo(String.valueOf(inventory.mSkuMap.values().size()));

                for (SkuDetails skuDetails : inventory.mSkuMap.values())
                {
                    logInfo("SKU for string " + skuDetails + " was returned");
                }
                outputSkuDetails(inventory, "remove_ads_live");
                outputSkuDetails(inventory, SKU_NO_ADS);
                outputSkuDetails(inventory, "remove_ads_1");
                outputSkuDetails(inventory, "remove_ads_2");
                outputSkuDetails(inventory, "remove_ads_3");
                outputSkuDetails(inventory, "remove_ads_4");
                outputSkuDetails(inventory, "remove_ads_5");
                outputSkuDetails(inventory, "remove_ads_6");

                // The result rests on this one check; the logging above has no effect on it.
                hasPro = inventory.hasPurchase(SKU_NO_ADS);

                logInfo("Has SKU_NO_ADS in inventory? " + hasPro);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        logInfo("Final hasPro decision: " + hasPro);

        return hasPro;
    }

    /**
     * Logs the title, id, type and description of one product, or a "not returned" line when the
     * inventory holds no details for that key.
     */
    private void outputSkuDetails(Inventory inventory, String skuKey)
    {
        SkuDetails skuDetails = inventory.getSkuDetails(skuKey);
        if (skuDetails == null)
        {
            logInfo("SKU for string " + skuKey + " was not returned");
        }
        else
        {
            logInfo(skuDetails.getTitle() + "," + skuDetails.getSku() + "," + skuDetails.getType() + "," + skuDetails.getDescription());
        }
    }


}
