// Stand-in for the unserved in-app billing library: callbacks from BillingController.
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {

    protected final Activity activity;

    public AbstractBillingObserver(Activity activity) {
        this.activity = activity;
    }

    public abstract void onBillingChecked(boolean supported);

    public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

    public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);
}
