// Stand-in for the unserved in-app billing library: the store's response codes.
package net.robotmedia.billing;

public class BillingRequest {

    public enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

        public static boolean isResponseOk(int response) {
            return response == RESULT_OK.ordinal();
        }
    }
}
