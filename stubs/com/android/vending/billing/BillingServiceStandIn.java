package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the store's billing service, which is the host's part: it answers that nothing was
 * bought (RESPONSE_CODE 0, empty lists). Only a test's own addPurchase call adds a purchase. Runs
 * and tests hand it to bindService through Robolectric's shadow application.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private final ArrayList<String> skus = new ArrayList<>();
    private final ArrayList<String> purchaseData = new ArrayList<>();

    public void addPurchase(String sku, String purchaseJson) {
        skus.add(sku);
        purchaseData.add(purchaseJson);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(skus));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
        return bundle;
    }
}
