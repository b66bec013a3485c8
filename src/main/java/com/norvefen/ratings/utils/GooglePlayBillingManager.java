/*
 * Connects to Google Play Billing, loads the subscription products for nine sports and turns the
 * user's owned subscriptions into the shared per-sport permission map. The constructor starts the
 * connection, and only a successful setup calls refreshPurchasableProductsList. Its
 * product-details callback fills purchasableProductsList and then calls queryPurchasesAsync, which
 * depends on that list being loaded first. queryPurchasesAsync resets every sport to "0" and marks
 * a sport "1" for each owned purchase it can match to a loaded product. New purchases arrive
 * through the listener given to the builder and are acknowledged in handlePurchase, after which
 * the purchase query runs again; each acknowledgement response sends a refresh broadcast through
 * the stored context.
 */
package com.norvefen.ratings.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norvefen.ratings.R;
import com.norvefen.ratings.model.ProductData;
import com.flurry.android.FlurryAgent;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GooglePlayBillingManager {
    /**
     * Filled only by the product-details callback, with one ProductData per returned product.
     * getProductData searches this list to attach purchases, so while it is empty no purchase can
     * be matched.
     */
    public ArrayList<ProductData> purchasableProductsList = new ArrayList<>();
    public ArrayList<String> storeKitItems = new ArrayList<>();

    /**
     * Built once in the constructor; every query and acknowledgement in this class goes through
     * it.
     */
    public BillingClient billingClient = null;
    /**
     * Supplies the product id strings from resources and sends the refresh broadcast after an
     * acknowledgement.
     */
    private Context context = null;

    public GooglePlayBillingManager(Context ctx) {
        this.context = ctx;

        // Receives the results of purchase flows. Whatever the outcome, it ends by re-reading
        // owned subscriptions, so the permission map follows what Play reports.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Only an OK result that comes with a purchase list reaches handlePurchase, one
                // purchase at a time.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Any other result except a user cancel logs one analytics event per reported
                    // purchase, tagged with that purchase's first SKU.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {

                            Map<String, String> params = new HashMap<>();
                            Log.d("testsubscription", "For completed =>" + purchase.toString());
                            params.put("Sport", purchase.getSkus().get(0));

                            FlurryAgent.logEvent("USER_CANCELLED_POTENTIAL_PURCHASE", params);
                        }
                    }
                }

                // Runs after every update, including cancels and errors, so entitlements are
                // rebuilt each time.
                queryPurchasesAsync();
            }

        };


        // Pending purchases are enabled, but handlePurchase acts only on purchases in the
        // PURCHASED state.
        billingClient = BillingClient.newBuilder(ctx)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection is asynchronous, so nothing is loaded when the constructor returns, and
        // purchasableProductsList stays empty until the product callback runs.
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup loads neither products nor purchases, so the permission map keeps
                // whatever it held.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    refreshPurchasableProductsList();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Requests details for eighteen subscription products, two ids per sport (the _M and _Y
     * resources) for nine sports. The list is cleared first so a repeated call does not add
     * duplicates, but it then stays empty until the asynchronous response arrives.
     */
    private void refreshPurchasableProductsList() {
        purchasableProductsList.clear();
        QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();

        QueryProductDetailsParams.Product productCBB_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_CBB_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productCBB_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_CBB_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productCFB_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_CFB_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productCFB_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_CFB_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productMLB_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_MLB_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productMLB_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_MLB_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNBA_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NBA_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNBA_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NBA_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNFL_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NFL_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNFL_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NFL_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNHL_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NHL_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productNHL_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_NHL_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productWNBA_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_WNBA_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productWNBA_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_WNBA_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productPLS_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_PLS_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productPLS_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_PLS_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productMLS_M = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_MLS_M))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryProductDetailsParams.Product productMLS_Y = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(this.context.getString(R.string.SKU_MLS_Y))
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        // All eighteen products are sent in a single query, each as a SUBS product.
        QueryProductDetailsParams queryProductDetailsParams =
                queryProductDetailsParamsBuilder
                .setProductList(
                        ImmutableList.<QueryProductDetailsParams.Product>builder()
                                .add(productCBB_M)
                                .add(productCBB_Y)
                                .add(productCFB_M)
                                .add(productCFB_Y)
                                .add(productMLB_M)
                                .add(productMLB_Y)
                                .add(productNBA_M)
                                .add(productNBA_Y)
                                .add(productNFL_M)
                                .add(productNFL_Y)
                                .add(productNHL_M)
                                .add(productNHL_Y)
                                .add(productWNBA_M)
                                .add(productWNBA_Y)
                                .add(productPLS_M)
                                .add(productPLS_Y)
                                .add(productMLS_M)
                                .add(productMLS_Y)
                                .build())
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                Log.d("productDetaisl", billingResult.toString());
                Log.d("productDetaisl", productDetailsList.size() + " size");
                for (int i = 0; i < productDetailsList.size(); ++i) {
                    ProductDetails productDetails = productDetailsList.get(i);
                    String productID = productDetails.getProductId();

                    ProductData d = new ProductData();
                    d.setSkuDetails(productDetails);
                    // The sport tag comes from the id's first three letters: an id starting "nhl"
                    // is tagged "NHL", and one starting "wnb" is tagged "WNBA". This tag is later
                    // used as the key in the permission map.
                    d.setProductSport(Utilities.extractSportFromProductID(productID));

                    purchasableProductsList.add(d);
                }

                // Purchases are queried only after the list is filled, because queryPurchasesAsync
                // matches each purchase against these entries.
                queryPurchasesAsync();
            }
        });
    }

    /**
     * Rebuilds entitlement state from the subscriptions Play currently reports as owned. It is
     * public and is also called from the purchase listener. On a non-OK result or a null list
     * nothing is reset, so earlier permissions remain.
     */
    public void queryPurchasesAsync() {
        // Formats purchase times as the full month name, day and four-digit year, using the
        // device's default locale and time zone.
        SimpleDateFormat sdfUTC = new SimpleDateFormat("MMMM d, yyyy");

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    // All nine sports are zeroed before matching, so a subscription that is no
                    // longer returned loses its access on this pass.
                    GlobalVariables.instance.gv_permissionsDictionary.put("CFB", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("CBB", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("NBA", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("MLB", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("NHL", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("WNBA", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("PLS", "0");
                    GlobalVariables.instance.gv_permissionsDictionary.put("MLS", "0");

                    // Clears every product's purchased flag and text, so only the products matched
                    // below show as purchased.
                    for (ProductData purchaseElement : purchasableProductsList) {
                        purchaseElement.setPremiumPrivilegeHasBeenVerified(false) ;
                        purchaseElement.setAutoRenewText("");
                    }

                    for (int i = 0; i < list.size(); ++i) {
                        Purchase p = list.get(i);
                        String purchaseDate = sdfUTC.format(p.getPurchaseTime()) ;
                        // Matches on the purchase's first SKU only. A purchase whose product is
                        // not in the loaded list is skipped, and its sport stays "0".
                        ProductData data = getProductData(p.getSkus().get(0));

                        if (data != null) {
                            data.setPremiumPrivilegeHasBeenVerified(true);
                            data.setAutoRenewText("Purchase Date: " + purchaseDate);

                            Log.d("prudcutDAta", data.getProductSport());

                            // The key is the product's sport tag, e.g. "MLB", so owning either
                            // product of a sport grants that sport.
                            GlobalVariables.instance.gv_permissionsDictionary.put(data.getProductSport(), "1");
                        }
                    }
                }
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (billingClient.isReady()) {
            runnable.run();
        }
    }

    /**
     * Linear search of the loaded products, comparing product ids without regard to case. It
     * returns the first match, or null when nothing matches or the list is still empty.
     */
    private ProductData getProductData(String sku) {
        for (Iterator<ProductData> it = purchasableProductsList.iterator(); it.hasNext(); ) {
            ProductData data = it.next();
            if (data.getSkuDetails().getProductId().equalsIgnoreCase(sku)) {
                Log.d("testsubscription", "product data=>" + data.toString());
                return data;
            }
        }

        return null;
    }

    /**
     * Acknowledges a purchase only when it is PURCHASED and not yet acknowledged; pending and
     * already-acknowledged purchases pass through with no call. The permission map is not changed
     * here, since the listener's queryPurchasesAsync call does that.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                Log.d("testsubscription", "Handle Purchase=>" + purchase.toString());
                Log.d("testsubscription", "Handle Origional Josn=>" + purchase.getOriginalJson());
            }
        }
    }

    /**
     * Broadcasts "REFRESH_SUBSCRIPTIONS" with subscription=purchased after every acknowledgement
     * response, whatever its result code.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Intent refreshIntent = new Intent("REFRESH_SUBSCRIPTIONS");
            refreshIntent.putExtra("subscription", "purchased");
            context.sendBroadcast(refreshIntent);

            Log.d("testsubscription", "Error if =>" + billingResult.toString());
        }
    };
}
