// Stand-in for the unserved in-app billing library: the store of transactions, always empty here.
package net.robotmedia.billing.model;

import android.content.Context;

public class BillingDB {

    public BillingDB(Context context) {
    }

    // Marks the stored transactions verified; there are none to mark.
    public void update(int verified) {
    }

    public void close() {
    }
}
