/*
 * Reads ad-free purchase state and prices from a BillingProcessor and maps them onto Purchase
 * constants. getOwnedPurchase finds what the user owns, and getSubscriptionDueDate computes when a
 * subscription runs out from its purchase time. getFormattedPrice renders a listing price, with
 * getDetails choosing between one-time and subscription listings.
 */
package ru.pelrorex.inapp;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.pelrorex.util.CollectionUtils;

public class IABHelper {

    /**
     * One-time products take precedence over subscriptions, and only the first id of a list is
     * used. Null comes back when nothing is owned or when Purchase.of does not know that first id.
     */
    public static Purchase getOwnedPurchase(BillingProcessor billing) {
        List<String> ownedProductIds = billing.listOwnedProducts();
        List<String> ownedSubsProductIds = billing.listOwnedSubscriptions();
        if (CollectionUtils.notEmpty(ownedProductIds)) {
            return Purchase.of(ownedProductIds.get(0));
        } else if (CollectionUtils.notEmpty(ownedSubsProductIds)) {
            return Purchase.of(ownedSubsProductIds.get(0));
        } else {
            return null;
        }
    }

    public static Date getSubscriptionDueDate(BillingProcessor billingProcessor, Purchase purchase) {
        // Null details mean the processor has no transaction for this purchase id, and the method
        // then returns null.
        TransactionDetails details = billingProcessor.getSubscriptionTransactionDetails(purchase.id);
        if (details != null) {
            return getSubscriptionDueDate(purchase, details.purchaseTime);
        } else {
            return null;
        }
    }

    /**
     * Adds one year for FOR_YEAR and one month for every other constant, using the default time
     * zone. Calendar.add clamps the day, so a purchase on the 31st followed by a 30-day month
     * lands on the 30th.
     */
    public static Date getSubscriptionDueDate(Purchase purchase, Date purchaseDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(purchaseDate);
        if (purchase == Purchase.FOR_YEAR) {
            calendar.add(Calendar.YEAR, 1);
        } else {
            calendar.add(Calendar.MONTH, 1);
        }

        return calendar.getTime();
    }

    public static String getFormattedPrice(BillingProcessor billing, Purchase purchase) {
        String priceStr;
        SkuDetails details = getDetails(billing, purchase);
        if (details == null) {
            Log.e("sporstru", "IABHelper#getFormattedPrice: purchase details are null.");
            priceStr = "";
        } else {
            // The pattern "#.#" keeps at most one fraction digit and drops a zero one: 1.5 gives
            // "1.5" and 9.99 rounds to "10". The decimal separator follows the default locale.
            DecimalFormat priceFormat = new DecimalFormat("#.#");
            priceStr = priceFormat.format(details.priceValue).concat(" ").concat(details.currency);
        }
        return priceStr;
    }

    /**
     * Only FOREVER has isForever set, so it alone is looked up as a one-time product listing.
     */
    private static SkuDetails getDetails(BillingProcessor billing, Purchase purchase) {
        return purchase.isForever ? billing.getPurchaseListingDetails(purchase.id) :
                billing.getSubscriptionListingDetails(purchase.id);
    }
}
