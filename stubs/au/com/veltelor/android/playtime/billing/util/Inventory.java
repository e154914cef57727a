// Part of the stand-in for the in-app billing service (a host that is not rebuilt here).
package au.com.veltelor.android.playtime.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    public Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
