/*
 * Lists purchasable subscription products from the app-wide billing manager and starts a Play
 * billing purchase when a row is tapped. onCreate binds the views, builds the list through
 * refreshPurchasableProductsList and registers a broadcast receiver on
 * Constants.FILTER_REFRESH_SUBSCRIPTION; onDestroy unregisters it, so the two calls must stay
 * paired. The initial load and a "purchased" broadcast both call removeNotNeedItems first. That
 * method edits the manager's shared purchasableProductsList in place, and the list is then copied
 * into m_productsList for a new SubscriptionListAdapter. Row taps index into the manager's list,
 * not the adapter's copy, so both lists are expected to match by position.
 */
package com.norvefen.ratings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.billingclient.api.BillingFlowParams;
import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;
import com.norvefen.ratings.adapter.SubscriptionListAdapter;
import com.norvefen.ratings.model.ProductData;
import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.GooglePlayBillingManager;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public class SubscriptionsActivity extends BaseActivity {

    Button m_btnResetKeychain;
    Button m_btnRestoreSubscriptions;
    ListView m_lstSubscriptions;
    CustomTextView m_txtLoading;
    private Button manageSubscriptionBtn;
    private Button moreInfoBtn;

    /**
     * Shared billing manager taken from VersusApplication.instance. This activity reads its
     * purchasableProductsList and also removes entries from it.
     */
    private GooglePlayBillingManager m_manager = null;
    /**
     * Copy of the manager's list that backs the adapter. It starts empty and is refilled from the
     * manager on each "purchased" broadcast.
     */
    private ArrayList<ProductData> m_productsList = new ArrayList<>();
    private SubscriptionListAdapter m_productsAdapter;

    /**
     * Acts only when the "subscription" extra equals "purchased". It then prunes the manager's
     * list, refills m_productsList from it and attaches a fresh adapter.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // equals is called on this extra, so every broadcast on this filter must carry a
            // "subscription" string.
            String message = intent.getStringExtra("subscription");

            if(message.equals("purchased")) {
                removeNotNeedItems();
                // The list is cleared before addAll so that repeated broadcasts don't stack
                // duplicate rows.
                m_productsList.clear();
                Log.d("listSize", m_productsList.size() + " size");
                m_productsList.addAll(m_manager.purchasableProductsList);
                Log.d("listSize", m_productsList.size() + " size");
                m_productsAdapter = new SubscriptionListAdapter(SubscriptionsActivity.this, m_productsList);
                m_lstSubscriptions.setAdapter(m_productsAdapter);

                if(m_productsAdapter != null)
                    m_productsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        setTitle(getResources().getString(R.string.title_subscriptions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initAll();

        m_txtLoading.setVisibility(View.VISIBLE);
        refreshPurchasableProductsList();

        // Registered after the first list build; the matching unregisterReceiver call is in
        // onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(Constants.FILTER_REFRESH_SUBSCRIPTION));

        // Logged once per creation of this activity, including recreation after a configuration
        // change.
        FlurryAgent.logEvent("STORE_PAGE_VISIT");
        m_txtLoading.setVisibility(View.GONE);

        moreInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreInformation();
            }
        });

        manageSubscriptionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageSubscriptions();
            }
        });
    }

    private void initAll() {
        m_btnResetKeychain = findViewById(R.id.button_reset_keychain);
        m_btnRestoreSubscriptions = findViewById(R.id.button_restore_subscriptions);
        m_lstSubscriptions = findViewById(R.id.lst_subscriptions);
        m_txtLoading = findViewById(R.id.txt_loading);
        moreInfoBtn = findViewById(R.id.button_more_info);
        manageSubscriptionBtn = findViewById(R.id.button_manage_subscriptions);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the shared manager, asks it to query purchases, prunes its list and binds the adapter
     * and click listener. On this first call a logged-out user sees every remaining product and a
     * logged-in user sees an empty list, because m_productsList is only filled in the logged-out
     * case. Any exception is caught and ignored, so the screen keeps whatever was set up before
     * the throw.
     */
    private void refreshPurchasableProductsList() {
        try{
        m_manager = VersusApplication.instance.googlePlayBillingManager;
        if (m_manager == null || m_manager.purchasableProductsList == null) {
            onBackPressed();
        }
        m_manager.queryPurchasesAsync();

        removeNotNeedItems();
        if(!GlobalVariables.instance.gv_IsUserLoggedIn)
            m_productsList.addAll(m_manager.purchasableProductsList);
        Log.d("testPrice", m_productsList.size() + " size");
        m_productsAdapter = new SubscriptionListAdapter(this, m_productsList);
        m_lstSubscriptions.setAdapter(m_productsAdapter);

        // The raw row position is passed to selectSubscriptionItem, which uses it as an index into
        // the manager's list.
        m_lstSubscriptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSubscriptionItem(position);
            }
        });

        }catch (Exception ignored){}

    }

    public void moreInformation(){
        Intent intent = new Intent(this, SubscriptionInfoActivity.class);
        startActivity(intent);
    }

    public void manageSubscriptions(){
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Looks up the product at this row position in the manager's list. It does nothing if that
     * product is already verified; otherwise it starts the billing flow for it.
     */
    private void selectSubscriptionItem(int position) {
        ProductData productData = m_manager.purchasableProductsList.get(position);
        if (productData.isPremiumPrivilegeHasBeenVerified()) {
            return;
        }

        // Only the first subscription offer's token is used, so a product with several offers is
        // always bought through offer 0.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productData.getSkuDetails())
                                .setOfferToken(productData.getSkuDetails().getSubscriptionOfferDetails().get(0).getOfferToken())
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // This only opens the purchase flow over this activity; its result is not handled in this
        // method.
        m_manager.billingClient.launchBillingFlow(this, billingFlowParams);
    }

    // Drops unverified products for sports that already have a verified subscription
    private void removeNotNeedItems(){
        Log.d("bordcaseTest", "brodcast received");
        // Holds every sport that has a verified product. A sport may be added more than once,
        // which contains below does not mind.
        ArrayList<String> subscribedItems = new ArrayList<>();
        int count = m_manager.purchasableProductsList.size();

        for(int i = 0; i < count; i++){
            ProductData productData = m_manager.purchasableProductsList.get(i);
            if(productData.isPremiumPrivilegeHasBeenVerified()){
                subscribedItems.add(productData.getProductSport());
            }
        }

        // With no verified product there is nothing to prune, and the second pass is skipped.
        if(subscribedItems.size() == 0)
            return;

        // Indexes are gathered first and removed afterwards, so the second pass reads positions
        // that have not shifted yet.
        ArrayList<Integer> indexesForRemove = new ArrayList<>();

        for(int i = 0; i < count; i++){
            ProductData productData = m_manager.purchasableProductsList.get(i);
            String sport = productData.getProductSport();
            if(!productData.isPremiumPrivilegeHasBeenVerified() && subscribedItems.contains(sport))
                indexesForRemove.add(i);
        }

        // Removal runs from the highest index down so that earlier indexes keep their place. For
        // example, indexes [1, 3] on five items delete 3 and then 1; deleting 1 first would move
        // the old item 3 to position 2.
        for(int i = indexesForRemove.size() - 1; i >=0; i--){
            int index = indexesForRemove.get(i);
            m_manager.purchasableProductsList.remove(index);
            Log.d("bordcaseTest", "index remove");
        }
    }
}
