package com.dralara.request.base;

/**
 * Listener interfaces for the request's lifecycle
 */
interface RequestListener {

	/**
	 * BaseRequest runs onStart from its constructor; onCancel and onDestroy both end the same
	 * composite.
	 */
	void onStart();

	void onExecute();

	void onCancel();

	void onDestroy();
}
