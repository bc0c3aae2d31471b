/*
 * Lets the user buy ad removal through Google Play billing, either as a monthly subscription or as
 * a one-time purchase, and saves whether they hold one. onCreate prepares a retry screen and then
 * runs checkAndInit. That shows the retry screen when there is no connection or no billing
 * service. Otherwise it opens a progress dialog the user cannot dismiss and creates a
 * BillingProcessor. The processor's handler callbacks pick the subscribed or not-subscribed
 * layout, dismiss the dialog and write the flag to AppPreferences. Purchase results return through
 * onActivityResult, and onDestroy releases the processor.
 */
package ru.pelrorex.ui.activities.preferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.tribuna.ua.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.inapp.IABHelper;
import ru.pelrorex.inapp.Purchase;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.BuySubscriptionPane;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.callbacks.ICallback;

public class BuySubscriptionActivity extends ToolbarActivity {

    /**
     * Filled by component.inject(this) in inject(); these are read only after injection.
     */
    @Inject protected Context ctx;
    @Inject protected AppPreferences appPreferences;
    @Inject protected ShowAdHolder showAd;

    /**
     * Found only in initBilling, so they stay null while the retry screen is shown.
     */
    private View purchases, noAdsForever;
    private ZeroDataView zeroData;

    /**
     * Both are null until initBilling runs; billingProcessor goes back to null in onDestroy, and
     * later callers test for that.
     */
    private ProgressDialog progressDialog;
    private BillingProcessor billingProcessor;
    /**
     * Blocks a second purchase flow from repeated taps; only a result that the processor accepts
     * in onActivityResult clears it.
     */
    private boolean purchaseStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_subscription);
        // Must run before checkAndInit, because showZeroData uses the zeroData field set here.
        prepareZeroData();
        checkAndInit();
    }

    private void checkAndInit() {
        boolean googlePlayAvailable = BillingProcessor.isIabServiceAvailable(this);
        // Any of these conditions sends the user to the retry screen, and no processor is created.
        if (ConnectivityUtils.notConnected(this) || "release".equals("debug") || !googlePlayAvailable) {
            showZeroData();
        } else {
            initBilling();
        }
    }

    private void initBilling() {
        purchases = Views.find(this, R.id.purchases);
        noAdsForever = Views.find(this, R.id.no_ads_forever);
        String pleaseWait = getString(R.string.please_wait);
        String checkingSubscription = getString(R.string.checking_subscription);
        // Indeterminate and not cancelable, so the dialog stays up until a show* method dismisses
        // it.
        progressDialog = ProgressDialog.show(this, pleaseWait, checkingSubscription, true, false);
        // The handler below receives every billing callback for this processor.
        billingProcessor = new BillingProcessor(ctx, "YOUR_BASE64_LICENSE_KEY", handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null on the retry-screen path or after onDestroy; otherwise owned purchases are reloaded
        // each time the screen comes back to the front.
        if (this.billingProcessor != null) {
            this.billingProcessor.loadOwnedPurchasesFromGoogle();
        }
    }

    private com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler handler =
            new com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler() {
                @Override
                public void onBillingInitialized() {
                    // Reads the field at call time rather than keeping a copy, so a processor
                    // released in onDestroy is skipped.
                    BillingProcessor bp = BuySubscriptionActivity.this.billingProcessor;
                    if (bp != null && bp.isInitialized()) {
                        bp.loadOwnedPurchasesFromGoogle();
                        Purchase purchase = IABHelper.getOwnedPurchase(bp);
                        if (purchase != null) {
                            // A lifetime purchase needs no date; any other owned purchase shows
                            // its due date.
                            if (purchase == Purchase.FOREVER) {
                                showSubscribedForever();
                            } else {
                                Date date = IABHelper.getSubscriptionDueDate(bp, purchase);
                                showSubscribedDue(date);
                            }
                            // Both branches save the result, so the preference follows whatever
                            // Google reports.
                            onSubscriptionChange(true);
                        } else {
                            showNotSubscribed();
                            onSubscriptionChange(false);
                        }
                    }
                }

                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    Log.d("sportsru", "Purchase performed, id: " + productId + ", order id: " + details.orderId);
                    // Product ids that Purchase.of does not recognize give null and are ignored,
                    // so the views and dialog stay as they are.
                    Purchase purchase = Purchase.of(productId);
                    if (purchase != null) {
                        BuySubscriptionActivity.this.trackPurchase(purchase);
                        if (purchase.isForever) {
                            showSubscribedForever();
                        } else {
                            // The due date is worked out from this transaction's purchase time,
                            // not queried from the processor.
                            Date dueDate = IABHelper.getSubscriptionDueDate(purchase, details.purchaseTime);
                            showSubscribedDue(dueDate);
                        }
                        onSubscriptionChange(true);
                    }
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    Log.e("sports", "BuySubscriptionActivity: billing error", error);
                    // Re-runs the state check so the dialog closes and the current ownership is
                    // shown; if the processor is not yet initialized, that check does nothing and
                    // the dialog stays.
                    onBillingInitialized();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }
            };

    private void showSubscribedForever() {
        // This path skips initPurchases, so prices and buy callbacks are not set up here.
        progressDialog.dismiss();
        ViewUtils.showHide(noAdsForever, purchases);
    }

    private void showSubscribedDue(Date date) {
        initPurchases();
        progressDialog.dismiss();
        // Pattern gives a two-digit day, the full month name in the device locale, and a
        // four-digit year.
        String format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date);
        String text = getString(R.string.purchased_due_time, format);
        View thankText = Views.find(this, R.id.thank_you);
        TextView preamble = Views.find(this, R.id.preamble);
        preamble.setText(text);
        ViewUtils.hideShow(noAdsForever, purchases, thankText);
    }

    private void showNotSubscribed() {
        initPurchases();
        progressDialog.dismiss();
        View thankText = Views.find(this, R.id.thank_you);
        TextView preamble = Views.find(this, R.id.preamble);
        preamble.setText(getString(R.string.preamble_text));
        ViewUtils.showHide(purchases, noAdsForever, thankText);
    }

    private void initPurchases() {
        // Prices are read from the initialized processor, so this must run only after
        // onBillingInitialized.
        String monthPrice = IABHelper.getFormattedPrice(billingProcessor, Purchase.FOR_MONTH);
        String foreverPrice = IABHelper.getFormattedPrice(billingProcessor, Purchase.FOREVER);
        BuySubscriptionPane forMonth = Views.find(this, R.id.for_month);
        forMonth.withIcon(R.drawable.ic_clock)
                .withPeriod(R.string.for_month)
                .withPrice(monthPrice)
                .withCallback(new ICallback<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        // The guard is shared with the forever pane, so while either flow is open
                        // both panes ignore taps.
                        if (!purchaseStarted) {
                            purchaseStarted = true;
                            // Monthly uses subscribe, a subscription product, while the forever
                            // pane uses purchase, a one-time product.
                            billingProcessor.subscribe(BuySubscriptionActivity.this, Purchase.FOR_MONTH.id);
                        }
                    }
                });
        BuySubscriptionPane forever = Views.find(this, R.id.forever);
        forever.withIcon(R.drawable.ic_forever)
                .withPeriod(R.string.forever)
                .withPrice(foreverPrice)
                .withCallback(new ICallback<Void>() {
                    @Override
                    public void handle(Void aVoid) {
                        if (!purchaseStarted) {
                            purchaseStarted = true;
                            billingProcessor.purchase(BuySubscriptionActivity.this, Purchase.FOREVER.id);
                        }
                    }
                });
    }

    private void prepareZeroData() {
        zeroData = Views.find(this, R.id.zero_data);
        zeroData.setAction(R.string.action_retry);
        zeroData.setCallback(new ICallback<Void>() {
            @Override
            public void handle(Void aVoid) {
                // Retry repeats the full check; once online, initBilling finds the views again and
                // creates a new processor.
                checkAndInit();
            }
        });
    }

    private void showZeroData() {
        ViewUtils.show(zeroData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor != null) {
            Log.d("sportsru", "onActivityResult called with request code "
                    + requestCode + " and result code " + resultCode);
            // If the processor does not recognize the request code, purchaseStarted stays true.
            if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                Log.d("sportsru", "onActivityResult successfully handled");
                // Lets the panes start a new purchase again.
                purchaseStarted = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void trackPurchase(Purchase purchase) {
        switch (purchase) {
            case FOR_MONTH:
                break;
            case FOREVER:
                break;
        }
    }

    protected void onSubscriptionChange(boolean hasSubscription) {
        appPreferences.setHasSubscription(hasSubscription);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            // Clearing the field makes onResume, onActivityResult and the handler skip the
            // released processor.
            billingProcessor.release();
            billingProcessor = null;
        }
        super.onDestroy();
    }
}
