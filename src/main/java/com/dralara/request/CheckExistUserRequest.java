/*
 * Declares a request type whose createSubscriptions hook returns null instead of a subscription
 * list.
 */
package com.dralara.request;

import com.dralara.request.base.BaseRequest;

import java.util.ArrayList;

import rx.Subscription;

public class CheckExistUserRequest extends BaseRequest {

    @Override
    protected ArrayList<Subscription> createSubscriptions() {
        return null;
    }
}
