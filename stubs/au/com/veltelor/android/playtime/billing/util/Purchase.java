// Part of the stand-in for the in-app billing service (a host that is not rebuilt here).
package au.com.veltelor.android.playtime.billing.util;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
