// Part of the stand-in for the in-app billing service (a host that is not rebuilt here).
package au.com.veltelor.android.playtime.billing.util;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String title;
    private final String description;

    SkuDetails(String sku, String type, String title, String description) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
