// Stand-in for the unserved in-app billing library: a stored purchase (none is ever made here).
package net.robotmedia.billing.model;

public class Transaction {

    public enum PurchaseState {
        PURCHASED, CANCELLED, REFUNDED
    }

    public String productId;
    public PurchaseState purchaseState;
    public String signedData;
    public String signature;
    public int verified;
}
