// Stand-in for the unserved in-app billing library: billing is never supported here, so nothing is ever bought.
package net.robotmedia.billing;

import android.content.Context;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingController {

    private static final Set<AbstractBillingObserver> sObservers = new CopyOnWriteArraySet<>();

    public static void registerObserver(AbstractBillingObserver observer) {
        sObservers.add(observer);
    }

    public static void unregisterObserver(AbstractBillingObserver observer) {
        sObservers.remove(observer);
    }

    /**
     * Answers every registered observer at once with false, and requestPurchase below answers with
     * billing unavailable, where the library asks the store's billing service and reports its
     * reply.
     */
    public static void checkBillingSupported(Context context) {
        for (AbstractBillingObserver observer : sObservers) {
            observer.onBillingChecked(false);
        }
    }

    public static void requestPurchase(Context context, String itemId, boolean confirm) {
        for (AbstractBillingObserver observer : sObservers) {
            observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE);
        }
    }

    public static List<Transaction> getTransactions(Context context) {
        return new ArrayList<>();
    }
}
