// Stand-in for Play's in-app billing service (the IInAppBillingService that anjlab's library binds): it takes no
// payment; it lists the offers of the sample data with their prices and answers unpaid.
package ru.pelrorex.standin;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the offers of the data file's "billing" part (product id, type, price) for the ids asked. It owns no
 * purchase and refuses every purchase request with BILLING_UNAVAILABLE, which the library reports to its error
 * handler; only {@link #recordPurchase}, a test's own call, adds an owned purchase. Purchases carry no signature:
 * the stand-in holds no key.
 */
public class StandInBilling extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    private final JsonArray offers;
    private final List<JsonObject> owned = new ArrayList<>();

    public StandInBilling(String dataFile) {
        try {
            offers = StandInServer.read(dataFile).getAsJsonArray("billing");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Records the offer productId as bought now; the next getPurchases of its type lists it. */
    public void recordPurchase(String productId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("productId", productId);
        purchase.addProperty("purchaseTime", System.currentTimeMillis());
        purchase.addProperty("purchaseToken", "stand-in-token-" + owned.size());
        owned.add(purchase);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            JsonObject offer = offer(id);
            if (offer != null && offer.get("type").getAsString().equals(type)) {
                details.add(offer.toString());
            }
        }
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        for (JsonObject purchase : owned) {
            // Unlike Play's service, only INAPP_PURCHASE_DATA_LIST is filled, with no item or
            // signature lists, and continuationToken is ignored.
            if (offer(purchase.get("productId").getAsString()).get("type").getAsString().equals(type)) {
                data.add(purchase.toString());
            }
        }
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Play's service answers RESULT_OK with a BUY_INTENT here; this stub never does.
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Always BILLING_UNAVAILABLE, where Play's service answers RESULT_OK when billing works.
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    private JsonObject offer(String productId) {
        for (JsonElement offer : offers) {
            if (offer.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
