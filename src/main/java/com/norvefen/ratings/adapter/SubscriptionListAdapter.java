/*
 * Feeds subscription products into a list view, one row per ProductData. Each row shows the
 * product title cut before its first parenthesis and either the auto-renew text or the product
 * description. The purchase button shows the formatted price of the first pricing phase. Once
 * premium access is verified, the button switches to a greyed "Subscribed" state.
 */
package com.norvefen.ratings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.billingclient.api.ProductDetails;
import com.norvefen.ratings.R;
import com.norvefen.ratings.model.ProductData;
import com.norvefen.ratings.view.CustomTextView;

import java.util.ArrayList;

public class SubscriptionListAdapter extends BaseAdapter {

    public class Holder {
        LinearLayout layoutSubscription;
        CustomTextView txtProductName;
        CustomTextView txtProductDesc;
        CustomTextView buttonPurchase;
    }

    private LayoutInflater m_Inflater;

    private Context m_Context;
    /**
     * Stored by reference, not copied, so getCount and getItem always read the caller's list at
     * its current size.
     */
    private ArrayList<ProductData> m_inAppProductDatas;

    public SubscriptionListAdapter(Context context, ArrayList<ProductData> inAppProducts)
    {
        m_Context = context;
        m_inAppProductDatas = inAppProducts;
        m_Inflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_inAppProductDatas.size();
    }

    @Override
    public ProductData getItem(int i) {
        return m_inAppProductDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        View rowView;

        // Each call inflates a new row and ignores the recycled view, so no text or colour from a
        // previous row can carry over.
        rowView = m_Inflater.inflate(R.layout.layout_subscription_item, null);

        holder.layoutSubscription = rowView.findViewById(R.id.layout_subscription_item);
        holder.txtProductName = rowView.findViewById(R.id.txt_product_name);
        holder.txtProductDesc = rowView.findViewById(R.id.txt_product_description);
        holder.buttonPurchase = rowView.findViewById(R.id.button_purchase);

        ProductData inAppProducData = getItem(i);

        String originTitle = inAppProducData.getSkuDetails().getTitle();
        // The title must contain "(". Only the text before its first occurrence is kept, so
        // "Monthly (Ratings)" becomes "Monthly " with the trailing space.
        String subStr = originTitle.substring(0, originTitle.indexOf("("));

        holder.txtProductName.setText(subStr);

        // An empty auto-renew text falls back to the product's own description.
        if (inAppProducData.getAutoRenewText().isEmpty()){
            holder.txtProductDesc.setText(inAppProducData.getSkuDetails().getDescription());
        }else{
            holder.txtProductDesc.setText(inAppProducData.getAutoRenewText());
        }

        // Needs at least one offer holding at least one pricing phase. Only the first phase of the
        // first offer supplies the price.
        ProductDetails.SubscriptionOfferDetails offerDetails = inAppProducData.getSkuDetails().getSubscriptionOfferDetails().get(0);
        ProductDetails.PricingPhase firstPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
        String priceText = firstPhase.getFormattedPrice();
        holder.buttonPurchase.setText(priceText);

        // Positions 0, 2, 4 get itemOddColor and positions 1, 3, 5 get white, so rows alternate.
        if(i%2==0)
            holder.layoutSubscription.setBackgroundColor(m_Context.getResources().getColor(R.color.itemOddColor));
        else
            holder.layoutSubscription.setBackgroundColor(m_Context.getResources().getColor(R.color.whiteColor));


        // Must run after the price is set, so the verified state overwrites the price text and
        // restyles the button with disabled colours.
        if (inAppProducData.isPremiumPrivilegeHasBeenVerified()) {
            holder.buttonPurchase.setText("Subscribed");
            holder.buttonPurchase.setTextColor(m_Context.getResources().getColor(R.color.kDisabledButtonTitleColor));
            holder.buttonPurchase.setBackgroundColor(m_Context.getResources().getColor(R.color.kDisabledButtonColor));
        }

        return rowView;
    }

}
