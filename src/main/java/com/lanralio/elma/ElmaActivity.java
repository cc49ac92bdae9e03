/*
 * Shows whether ads are removed and offers a button to buy that, reading both from what
 * ElmaPurchase reports back through onPurchaseInfo: the start-up query passes false and a click
 * passes true.
 */
package com.lanralio.elma;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The app's start: checks whether "remove_ads" is owned, and buys it from its button. */
public class ElmaActivity extends Activity implements ElmaPurchase.PurchaseInfoListener {

    /**
     * Package-visible because ElmaActivityTest reads these two views directly.
     */
    TextView status;
    Button removeAds;
    private ElmaPurchase purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        removeAds = new Button(this);
        removeAds.setText("Remove ads");
        // The lambda reads purchase only when clicked, after onCreate has assigned it below.
        removeAds.setOnClickListener(v -> purchase.startQueryPurchases(true));
        LinearLayout layout = new LinearLayout(this);
        layout.addView(status);
        layout.addView(removeAds);
        setContentView(layout);
        purchase = new ElmaPurchase(this, this);
        purchase.startQueryPurchases(false);
    }

    @Override
    public void onPurchaseInfo(boolean inputBuy, ElmaPurchase.PurchaseResult pr) {
        if (pr == ElmaPurchase.PurchaseResult.PURCHASED) {
            status.setText("Ads removed");
            // Once owned, the button stays disabled for this activity; nothing here re-enables it.
            removeAds.setEnabled(false);
        } else if (pr == ElmaPurchase.PurchaseResult.NOT_PURCHASED) {
            status.setText("Ads shown");
        } else {
            // Any other result, such as ERROR after a cancelled buy flow.
            status.setText("Purchase failed");
        }
    }
}
