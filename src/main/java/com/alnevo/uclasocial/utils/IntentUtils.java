/*
 * Builds an Intent for the given action name, limited to this app's own package, so only its
 * components can receive it.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

	public static Intent getIntent(Context context, String intentName) {
		Intent intent = new Intent(intentName);
		intent.setPackage(context.getPackageName());
		return intent;
	}
	
}
