package com.dralara.request.base;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base class for requests that collects the subscriptions provided by
 * subclasses into a composite subscription.
 */
public abstract class BaseRequest implements RequestListener {

	/**
	 * Never called by this class; subclasses may use it for their own requests.
	 */
	public static final int HTTP_TIMEOUT = 30000;
	protected CompositeSubscription mCompositeSubscription;

	/**
	 * Constructor
	 */
	public BaseRequest() {
		// Runs here so the composite exists before any addSubscription call. Subclass fields are
		// not yet set when onStart runs from this constructor.
		onStart();
	}

	/**
	 * Create an empty composite subscription that collect all subscriptions
	 * later on.
	 */
	@Override
	public void onStart() {
		mCompositeSubscription = new CompositeSubscription();
	}

	/**
	 * Collect all subscriptions from the childrens.
	 */
	@Override
	public void onExecute() {
		// The returned list must not be null; null entries are skipped by addSubscription.
		ArrayList<Subscription> listSubscriptions = createSubscriptions();
		for (Subscription s : listSubscriptions) {
			addSubscription(s);
		}
	}

	/**
	 * onCancel/onDestroy method, unsubscribe all collected subscriptions.
	 */
	@Override
	public void onCancel() {
		// After unsubscribe, RxJava's composite unsubscribes anything added later at once, so
		// onStart must run again before reuse.
		if (mCompositeSubscription != null
				&& !mCompositeSubscription.isUnsubscribed()) {
			mCompositeSubscription.unsubscribe();
		}
	}

	@Override
	public void onDestroy() {
		if (mCompositeSubscription != null
				&& !mCompositeSubscription.isUnsubscribed()) {
			mCompositeSubscription.unsubscribe();
		}
	}

	/**
	 * Add subscription into a composite subscription
	 * 
	 * @param subscription
	 */
	protected void addSubscription(Subscription subscription) {
		if (subscription != null) {
			mCompositeSubscription.add(subscription);
		}
	}

	/**
	 * Remove subscription from a composite subscription
	 * 
	 * @param subscription
	 */
	protected Subscription removeSubscription(Subscription subscription) {
		// RxJava's remove also unsubscribes the removed subscription.
		if (subscription != null) {
			mCompositeSubscription.remove(subscription);
			subscription = null;
		}
		// Always null, so callers can assign the result back to clear their own reference.
		return subscription;
	}

	/**
	 * Override this method to provide the subscriptions
	 * 
	 * @return an array of subscriptions to wrapper the request
	 */
	protected abstract ArrayList<Subscription> createSubscriptions();
}
