/*
 * Groups a Play Billing ProductDetails with a sport label, auto-renew text and a premium
 * verification flag, all mutable fields filled through setters after construction.
 */
package com.norvefen.ratings.model;

import com.android.billingclient.api.ProductDetails;

/**
 * A product data class
 */

public class ProductData {

    /**
     * Null until setSkuDetails is called, since the empty constructor sets nothing.
     */
    private ProductDetails skuDetails;
    private String  productSport;
    /**
     * Starts as an empty string, so getAutoRenewText returns non-null unless null is set.
     */
    private String  autoRenewText = "";
    /**
     * Defaults to false and changes only through its setter.
     */
    private boolean premiumPrivilegeHasBeenVerified;

    public ProductData() {

    }

    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(ProductDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getProductSport() {
        return productSport;
    }

    public void setProductSport(String productSport) {
        this.productSport = productSport;
    }

    public String getAutoRenewText() {
        return autoRenewText;
    }

    public void setAutoRenewText(String autoRenewText) {
        this.autoRenewText = autoRenewText;
    }

    public boolean isPremiumPrivilegeHasBeenVerified() {
        return premiumPrivilegeHasBeenVerified;
    }

    public void setPremiumPrivilegeHasBeenVerified(boolean premiumPrivilegeHasBeenVerified) {
        this.premiumPrivilegeHasBeenVerified = premiumPrivilegeHasBeenVerified;
    }

    @Override
    public String toString() {
        // Null fields print as null, and skuDetails is printed through its own toString.
        return "ProductData{" +
                "skuDetails=" + skuDetails +
                ", productSport='" + productSport + '\'' +
                ", autoRenewText='" + autoRenewText + '\'' +
                ", premiumPrivilegeHasBeenVerified=" + premiumPrivilegeHasBeenVerified +
                '}';
    }
}
