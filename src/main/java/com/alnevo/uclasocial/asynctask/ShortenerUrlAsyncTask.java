/*
 * Shortens a URL through a Google shortener API. doInBackground posts a JSON request, reads the id
 * field of the reply into mUrl and returns 2, or returns -1 when no reply arrives or the reply
 * can't be parsed. The base class routes 2 to doIfSuccess, which passes the short URL to the
 * handler, while this class's onPostExecute routes -1 to doIfFail.
 */
package com.alnevo.uclasocial.asynctask;

import android.content.Context;
import android.util.Log;

import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortenerUrlAsyncTask extends AlnevoBaseAsyncTask {

	private String TAG = "ShortenerUrlAsyncTask";

	public interface IUpdateShortenUrl {
		public void updateShortenUrl(String shortenUrl);

		public void doIfFail();
	}

	IUpdateShortenUrl mHandler;
	String mUrl = null;

	public ShortenerUrlAsyncTask(Context context, IUpdateShortenUrl handler,
			String url) {
		super(context);
		this.mUrl = url;
		this.mHandler = handler;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		String responseString = null;
		String jsongUrl = String.format(Constants.GOOGLE_URL_SHORTEN_API,
				"YOUR_GOOGLE_API_KEY");
		JSONObject shortenObj = Constants.getGooglePostShortenUrlObject(mUrl);
		try {
			responseString = AlnevoWebService.postJson(jsongUrl, shortenObj);
		} catch (JSONException e1) {
			FlurryHelper.logException("ShortenerUrlAsyncTask", TAG, e1);
			e1.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A null response covers both a failed post and an exception thrown above, since both
		// leave responseString null.
		if (responseString != null) {
			try {
				JSONObject json = new JSONObject(responseString);
				String shortenUrl = json.getString("id");
				mUrl = shortenUrl;
				Log.i("url", "shortenUrl=" + shortenUrl);
			} catch (JSONException e) {
				FlurryHelper.logException("ShortenerUrlAsyncTask", TAG, e);
				e.printStackTrace();
				return -1;
			}
			return 2;
		} else {
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The base switch has no case for -1 and drops it in its default branch, so -1 is handled
		// only here.
		if (result == -1) {
			if (mHandler != null) {
				mHandler.doIfFail();
			}
		}
	}

	@Override
	public void doIfSuccess() {
		if (mHandler != null) {
			mHandler.updateShortenUrl(mUrl);
		}
	}

}
