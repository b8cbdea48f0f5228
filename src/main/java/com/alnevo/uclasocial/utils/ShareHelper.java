/*
 * Builds a share chooser dialog from every activity that accepts a plain-text ACTION_SEND intent,
 * then routes the tapped target by package name to a Facebook, Twitter, SMS, email or generic
 * routine. Most routes depend on shareContentObject.getShareInScreen(): link routes first shorten
 * the link with ShortenerUrlAsyncTask and build an explicit send intent in either callback, some
 * also download an image through DownloadImageFromServer, and screen value 3 first asks the web
 * service for a result image in a background task. Facebook posts go through FacebookHelper, which
 * reports progress and outcome as Messages to postHandle. That handler shows or hides the shared
 * loading dialog, calls the ShareListener or toasts, and notifies the server after a successful
 * post. The context must be an Activity, because it is cast for starting activities, building
 * FacebookHelper and creating the adapter.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.ShareIntentListAdapter;
import com.alnevo.uclasocial.asynctask.ShortenerUrlAsyncTask;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.ErrorMessage;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.dralara.facebook.FacebookHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

	private static final String SHARE_FACCEBOOK = "Facebook";
	private static final String SHARE_TWITTER = "TWITTER";
	private static final String SHARE_SMS = "SMS";
	private static final String SHARE_EMAIL = "EMAIL";
	/**
	 * Cast to Activity in several places, so passing a plain Context (for example an application
	 * context) makes those casts throw ClassCastException.
	 */
	private Context context;
	private FacebookHelper facebook;
	private String TAG = "ShareHelper";
	/**
	 * Its getShareInScreen() value picks the branch in nearly every method here, so one instance
	 * gives the same routing to every share started from this helper.
	 */
	ShareContentObject shareContentObject;
	/**
	 * Filled only by GetShareResultGameFB after decoding the downloaded image, and recycled and
	 * cleared by postHandle when the photo post reports success.
	 */
	private Bitmap bitmapPictureShareGame = null;
	/**
	 * Created lazily by postHandle on the first show-dialog message and reused for every later
	 * Facebook post made through this helper.
	 */
	private CustomLoadingDialogHelper diagHelperLoading;
	/**
	 * Overwritten on every shareFB call, so postHandle reports to whichever listener the latest
	 * call supplied; null makes it fall back to a toast.
	 */
	private ShareListener shareListener;

	/**
	 * Only stores references; nothing is shown or sent until showDialogShare or shareFB is called.
	 */
	public ShareHelper(Context context, ShareContentObject shareContentObject) {
		this.context = context;
		this.shareContentObject = shareContentObject;
	}

	// show dialog choose listview of social networking
	public void showDialogShare(String title) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_share);
		dialog.show();
		TextView tvTitle = (TextView) dialog.findViewById(R.id.textview_title);
		tvTitle.setText(title);
		ListView listviewShare = (ListView) dialog
				.findViewById(R.id.listview_share);

		View footer = LayoutInflater.from(context).inflate(
				R.layout.item_action_footer_send, null);
		RelativeLayout realativelayoutCopy = (RelativeLayout) footer
				.findViewById(R.id.relativelayout_copy);
		RelativeLayout realativelayoutMessage = (RelativeLayout) footer
				.findViewById(R.id.relativelayout_share_activity);

		// The footer is added before setAdapter further down, because older platform versions
		// reject addFooterView once a list already has an adapter.
		listviewShare.addFooterView(footer);
		// add footer in screen game
		if (shareContentObject.getShareInScreen() != 3) {
			if (!TextUtils.isEmpty(shareContentObject.getImageLinkOnServer())) {
				realativelayoutCopy.setVisibility(View.VISIBLE);
			} else {
				realativelayoutCopy.setVisibility(View.GONE);
			}
			realativelayoutMessage.setVisibility(View.GONE);
		} else {
			realativelayoutMessage.setVisibility(View.VISIBLE);
			realativelayoutCopy.setVisibility(View.GONE);
		}


		// Any installed activity that accepts a text/plain ACTION_SEND becomes a list row, so the
		// chooser content depends on the apps on the device.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		final PackageManager pm = context.getPackageManager();
		@SuppressWarnings("unchecked")
		List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
		ArrayList<ResolveInfo> listResolveInfo = new ArrayList<ResolveInfo>();

		// Copied into a mutable ArrayList because the app's own entry may be removed from it next.
		for (int i = 0; i < matches.size(); i++) {
			ResolveInfo info = matches.get(i);
			listResolveInfo.add(info);
		}

		// remove my application from share screen
		if ((shareContentObject.getShareInScreen() == 1 && TextUtils.isEmpty(shareContentObject.getImageLinkOnServer()))|| shareContentObject.getShareInScreen() != 1) {
			// The app's own entry stays listed only for screen value 1 with a non-empty image
			// link; e.g. value 2 or value 1 without an image removes it. The break stops after the
			// first matching entry, so at most one row is removed.
			for (int i = 0; i < listResolveInfo.size(); i++) {
				ResolveInfo info = matches.get(i);
				Log.i("ShareHelper", info.activityInfo.packageName);
				if (info.activityInfo.packageName.contains(context
						.getApplicationContext().getPackageName())) {
					listResolveInfo.remove(i);
					break;
				}
			}
		}

		// The adapter and the click listener share this same array, so a tapped position always
		// resolves to the ResolveInfo drawn in that row.
		final Object[] listResolveInfos = listResolveInfo.toArray();
		ShareIntentListAdapter mAdapter = new ShareIntentListAdapter(
				(Activity) context, listResolveInfos);

		listviewShare.setAdapter(mAdapter);
		listviewShare.setOnItemClickListener(new FeedItemClick(dialog,
				listResolveInfos));
		realativelayoutCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Value 1 copies the picture post link and value 2 the profile link; any other
				// value copies nothing, yet the toast and dismissal below still run.
				switch (shareContentObject.getShareInScreen()) {
				case 1: {
					doCopyAction(shareContentObject.getPicturePostCopyLink(),shareContentObject);
				}
					break;

				case 2:{
					doCopyAction(shareContentObject.getProfileLink(),shareContentObject);
				}
					break;
				default:
					break;
				}
				// The clipboard is written later by the shortener task, so this toast appears
				// before the copy actually happens.
				Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		realativelayoutMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only screen value 3 does anything here; the dialog is dismissed for every value.
				switch (shareContentObject.getShareInScreen()) {
					case 3: {
						new ShareResultIceBreakerToActivity(context, shareContentObject.isFacebookUser(), shareContentObject).execute();
					}
					break;

					default:
						break;
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * Resolves the tapped row through the shared array and dispatches on package-name substrings.
	 * The order of the tests decides the route: a Facebook package wins first, then Twitter, then
	 * this app (ignored), then ".mms" for SMS, then any name containing "email" or the listed mail
	 * package, and everything else gets the generic text share.
	 */
	class FeedItemClick implements OnItemClickListener {

		private Dialog dialog;
		private Object[] matches;

		public FeedItemClick(Dialog dialog, Object[] matches) {
			this.dialog = dialog;
			this.matches = matches;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the array directly, which matches the rows because the footer is
			// added after them and has its own click listeners.
			ResolveInfo info = (ResolveInfo) matches[position];
			if (info.activityInfo.packageName
					.contains("com.facebook.katana")) {
				shareFB(context, shareContentObject);
			} else if (info.activityInfo.packageName
					.contains("com.twitter.android")) {
				shareTwitter(context, info, shareContentObject);
			} else if (info.activityInfo.packageName.contains(context
					.getApplicationContext().getPackageName())) {
				// do nothing
			} else {
				if (info.activityInfo.packageName.contains(".mms")) {
					shareViaSMSApp(context, info, shareContentObject);

				} else if (info.activityInfo.packageName.contains("email")
						|| info.activityInfo.packageName
								.contains("com.google.android.gm")) {
					shareViaEmailApp(context, info, shareContentObject);
				} else {
					// The generic route sends the general message unchanged, with no link
					// shortening and no screen-value check.
					shareViaOtherApp(context, info,
							shareContentObject.getGeneralMessage());
				}

			}
			// Dismissed immediately; most routes continue asynchronously after the dialog is gone.
			dialog.dismiss();
		}
	}

	/**
	 * The clipboard is written asynchronously. It gets the shortened link on success, or the full
	 * given link if shortening fails. A text post gives no picture link, so the share activity
	 * link stands in for it.
	 */
	private void doCopyAction(String link,
			final ShareContentObject shareContentObject) {
		final String url = TextUtils.isEmpty(link) ? shareContentObject.getShareActivityLink() : link;
		ShortenerUrlAsyncTask asyncTask = new ShortenerUrlAsyncTask(context,
				new ShortenerUrlAsyncTask.IUpdateShortenUrl() {
					@Override
					public void updateShortenUrl(String urlShorten) {
						Utils.copyContentToClipboard(context, urlShorten);
					}

					@Override
					public void doIfFail() {
						Utils.copyContentToClipboard(context,
								url);
					}
				}, url);
		asyncTask.execute();
	}

	/**
	 * With no listener, a successful post is reported by a toast from postHandle instead of a
	 * callback.
	 */
	public void shareFB(Context context, ShareContentObject shareContentObject) {
		shareFB(context, shareContentObject, null);
	}

	public void shareFB(Context context,
						ShareContentObject shareContentObject,
						ShareListener callback) {
		this.shareListener = callback;
		// Value 3 fetches a result image from the server and posts it as a photo. Values 1 and 4
		// log an analytics event and use the share dialog with a description. Every other value
		// posts through the no-dialog call with an empty description and logs no event.
		switch (shareContentObject.getShareInScreen()) {
			case 3:
				new GetShareResultGameFB(context, shareContentObject.isFacebookUser(),shareContentObject).execute();
				break;
			case 1:
			case 4: {
				sendFlurryShareEvent(shareContentObject, SHARE_FACCEBOOK);
				String name = shareContentObject.getFbName();
				String caption = shareContentObject.getFbCaptionMessage();
				String link = shareContentObject.getShareActivityLink();
				String description = shareContentObject.getFacebookContent();
				// The network check runs before FacebookHelper is created, so offline only an
				// alert is shown and postHandle receives no message.
				if (AlnevoApplication.isNetworkAvailable(context)) {
					// A new FacebookHelper replaces the field on each share, and attaching
					// postHandle is what routes its progress, success and failure messages back to
					// this helper.
					facebook = new FacebookHelper((Activity) context);
					facebook.setPostHandler(postHandle);
					facebook.ShareFacebook(name, caption, description, link);
				} else {
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Internet_fail));
				}
			}
				break;
			default: {
				String name = shareContentObject.getFbName();
				String caption = shareContentObject.getFbCaptionMessage();
				String link = shareContentObject.getShareActivityLink();
				if (AlnevoApplication.isNetworkAvailable(context)) {
					facebook = new FacebookHelper((Activity) context);
					facebook.setPostHandler(postHandle);
					facebook.ShareFacebookNoDialog(name, caption, "", link);
				} else {
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Internet_fail));
				}
			}
				break;
		}
	}

	private void shareTwitter(Context context, final ResolveInfo info,
			final ShareContentObject shareContentObject) {

		// Only screen values 1 and 3 share to this target; any other value ends the method without
		// doing anything.
		switch (shareContentObject.getShareInScreen()) {
		case 1: {
			// Value 1 shortens the share activity link. Either outcome then downloads the Twitter
			// image and sends it with the link, falling back to a text-only intent if the image
			// cannot be fetched.
			sendFlurryShareEvent(shareContentObject, SHARE_TWITTER);
			final String imageLinkToShareTwitter = shareContentObject.getImageLinkToShareTwitter();
			
			ShortenerUrlAsyncTask asyncTask = new ShortenerUrlAsyncTask(context, new ShortenerUrlAsyncTask.IUpdateShortenUrl() {
				@Override
				public void updateShortenUrl(final String urlShorten) {
					//download image
					new DownloadImageFromServer(context, imageLinkToShareTwitter, new DownloadImageInterface() {
						@Override
						public void onDownloadImageCompleted(String urlImage) {
							Intent share = new Intent(Intent.ACTION_SEND);
							// setClassName targets the exact activity the user picked, so the
							// system chooser is not shown again.
							share.setClassName(info.activityInfo.packageName,info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("image/*");
							// urlImage is the local file path returned by the download task,
							// exposed to the target app as a file Uri.
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(urlImage)));
							share.putExtra(Intent.EXTRA_TEXT, urlShorten);
							((Activity) context).startActivity(share);
						}

						@Override
						public void onDownloadImageError(String error) {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,info.activityInfo.name);
							share.setType("text/plain");

							// The following is used to get the content to be
							// shared
							String shareContent = shareContentObject.getGeneralMessage();
							String newContent = shareContent;
							// Messages of 60 characters or more are cut to their first 60
							// characters plus "...", e.g. a 75-character message becomes 63
							// characters and an exactly 60-character one still gains "...".
							// Shorter messages pass unchanged.
							if (shareContent.length() >= 60) {
								newContent = shareContent.substring(0, 60) + "...";
							}

							share.putExtra(Intent.EXTRA_TEXT, String.format(
									context.getString(R.string.text_found_this_post_on_alnevo_other), newContent, urlShorten));

							((Activity) context).startActivity(share);
						}
					}).execute();

                    }

                    @Override
                    public void doIfFail() {
						//download image
						new DownloadImageFromServer(context, imageLinkToShareTwitter, new DownloadImageInterface() {
							@Override
							public void onDownloadImageCompleted(String urlImage) {
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setClassName(info.activityInfo.packageName,info.activityInfo.name);
								Log.i(TAG, "Clicked on : " + info.activityInfo.name);
								share.setType("image/*");
								share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(urlImage)));
								// The shortening failed, so the full share activity link goes out
								// in place of the short one.
								share.putExtra(Intent.EXTRA_TEXT, shareContentObject.getShareActivityLink());
								((Activity) context).startActivity(share);
							}

							@Override
							public void onDownloadImageError(String error) {
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setClassName(info.activityInfo.packageName,info.activityInfo.name);
								share.setType("text/plain");

								// Unlike the shortened-link path above, this fallback passes the
								// general message untruncated.
								share.putExtra(Intent.EXTRA_TEXT, String.format(
										context.getString(R.string.text_found_this_post_on_alnevo_other), shareContentObject.getGeneralMessage(), shareContentObject.getShareActivityLink()));

								((Activity) context).startActivity(share);
							}
						}).execute();

                    }
				}, shareContentObject.getShareActivityLink());
			asyncTask.execute();

		}
			break;
		case 3:
			// The chosen ResolveInfo is handed to the task so the downloaded result image reaches
			// the same activity the user tapped.
			new GetShareResultGameTwitter( context, 
					shareContentObject.isFacebookUser(),
					shareContentObject,
					info).execute();
			break;
		default:
			break;
		}

	}	

	private void shareViaSMSApp(Context context, ResolveInfo info,
			final ShareContentObject shareContentObject) {
		// Only screen value 1 sends anything; the SMS route is silent for other values.
		switch (shareContentObject.getShareInScreen()) {
		case 1: {
			sendFlurryShareEvent(shareContentObject, SHARE_SMS);
			ShortenerUrlAsyncTask asynsc = new ShortenerUrlAsyncTask(context,
					new ShortenerUrlAsyncTask.IUpdateShortenUrl() {
						@Override
						public void updateShortenUrl(String urlShorten) {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,
									info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("text/plain");
							// A post with an image link sends just the link; a text post is
							// wrapped in the localized template with the message first and the
							// link second.
							if (!TextUtils.isEmpty(shareContentObject
									.getImageLinkOnServer())) {
								share.putExtra(Intent.EXTRA_TEXT, urlShorten);
							} else {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_found_this_post_on_alnevo_other),
												shareContentObject
														.getGeneralMessage(),
												urlShorten));
							}
							((Activity) context).startActivity(share);
						}

						@Override
						public void doIfFail() {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,
									info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("text/plain");
							if (!TextUtils.isEmpty(shareContentObject
									.getImageLinkOnServer())) {
								// The shortening failed, so the same two layouts are built with
								// the full share activity link.
								share.putExtra(
										Intent.EXTRA_TEXT,
										shareContentObject
												.getShareActivityLink());
							} else {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_found_this_post_on_alnevo_other),
												shareContentObject
														.getGeneralMessage(),
												shareContentObject
														.getShareActivityLink()));
							}
							((Activity) context).startActivity(share);
						}
					}, shareContentObject.getShareActivityLink());
			asynsc.execute();
		}
			break;

		default:
			break;
		}
	}

	private void shareViaEmailApp(Context context, ResolveInfo info,
			final ShareContentObject shareContentObject) {
		// Only screen value 1 sends; it mirrors the SMS route except that image posts use the
		// email picture template with the link as its only argument.
		switch (shareContentObject.getShareInScreen()) {
		case 1: {
			sendFlurryShareEvent(shareContentObject, SHARE_EMAIL);
			ShortenerUrlAsyncTask asynsc = new ShortenerUrlAsyncTask(context,
					new ShortenerUrlAsyncTask.IUpdateShortenUrl() {
						@Override
						public void updateShortenUrl(String urlShorten) {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,
									info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("text/plain");
							if (!TextUtils.isEmpty(shareContentObject
									.getImageLinkOnServer())) {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_email_picture),
												urlShorten));
							} else {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_found_this_post_on_alnevo_other),
												shareContentObject
														.getGeneralMessage(),
												urlShorten));
							}
							((Activity) context).startActivity(share);
						}

						@Override
						public void doIfFail() {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,
									info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("text/plain");
							// The shortening failed, so the full share activity link fills both
							// templates in place of the short one.
							if (!TextUtils.isEmpty(shareContentObject
									.getImageLinkOnServer())) {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_email_picture),
												shareContentObject
														.getShareActivityLink()));
							} else {
								share.putExtra(
										Intent.EXTRA_TEXT,
										String.format(
												context.getString(R.string.text_found_this_post_on_alnevo_other),
												shareContentObject
														.getGeneralMessage(),
												shareContentObject
														.getShareActivityLink()));
							}

							((Activity) context).startActivity(share);
						}
					}, shareContentObject.getShareActivityLink());
			asynsc.execute();

		}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs synchronously and sends the text as given, with the literal subject "Subject" for apps
	 * that read EXTRA_SUBJECT.
	 */
	private void shareViaOtherApp(Context context, ResolveInfo info,
			String messegse) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setClassName(info.activityInfo.packageName,
				info.activityInfo.name);
		Log.i(TAG, "Clicked on : " + info.activityInfo.name);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		share.putExtra(Intent.EXTRA_TEXT, messegse);

		((Activity) context).startActivity(share);
	}

	/**
	 * Delegates to FlurryHelper; within this helper only the screen value 1 and 4 routes call it.
	 */
	private void sendFlurryShareEvent(ShareContentObject shareContentObject,
			String shareAction) {
		FlurryHelper.logEventShare(shareContentObject, shareAction);
	}

	/**
	 * Created during construction with the no-argument Handler constructor, which binds to the
	 * constructing thread's Looper, so ShareHelper must be built on a thread that has one, such as
	 * the main thread.
	 */
	private Handler postHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// hide loading dialog
			if (diagHelperLoading != null && diagHelperLoading.isShowing()) {
				diagHelperLoading.dismiss();
				Log.i(TAG, "hide dialog");
			}

			// What value 6 is treated as a successful post: the listener is told if one is set,
			// otherwise a toast is shown, and the server is notified either way.
			if (msg.what == 6) {
				Log.i(TAG, "Public successful");
				if (shareListener != null) {
					shareListener.successful();
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.dialog_facebook_share_success),
							Toast.LENGTH_SHORT).show();
				}
				
				notifyShareFBToServer();
			}

			// A successful photo post frees the bitmap decoded for it; this is the only place that
			// bitmap is recycled.
			if (msg.what == FacebookHelper.key_public_image_success) {
				if (bitmapPictureShareGame != null) {
					bitmapPictureShareGame.recycle();
					bitmapPictureShareGame = null;
				}

				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.dialog_facebook_share_success),
						Toast.LENGTH_SHORT).show();
				notifyShareFBToServer();
			}

			// show dialog loading when start share
			if (msg.what == FacebookHelper.key_show_dialog) {
				// Reuses the dialog across posts, and the isShowing check keeps a repeated show
				// message from stacking dialogs.
				if (diagHelperLoading == null) {
					diagHelperLoading = new CustomLoadingDialogHelper(context);
				}
				if (diagHelperLoading != null && !diagHelperLoading.isShowing()) {
					diagHelperLoading.showLoadingDialog_v2();
					Log.i(TAG, "Show dialog");
				}
			}

			// A failure message carries an ErrorMessage in obj. Error code 506 shows the server's
			// own text, any other code the generic failure string, and a null obj shows no alert.
			if (msg.what == FacebookHelper.key_public_fail) {
				if (diagHelperLoading != null) {
					diagHelperLoading.dismiss();
					Log.i(TAG, "hide dialog");
				}
				final ErrorMessage error = (ErrorMessage) msg.obj;
				if (error != null) {
					LogUtils.logI("NCS", "share FB fail "
							+ error.getErrorMessage());
					String message = context
							.getString(R.string.failed_share_on_fb);
					if (error.getErrorCode() == 506) {
						message = error.getErrorMessage();
					}
					AlertHelper.showMessageAlertOK(context,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}, message, context.getString(R.string.OK));
				}
			}
		}
	};

	/**
	 * successful() is called by postHandle for the what value 6 success when a listener was passed
	 * to the three-argument shareFB.
	 */
	public interface ShareListener {
		void successful();

		void failed();
	}

	/**
	 * Sends the result to the activity stream off the main thread and maps the returned code: 2
	 * toasts success, 1 shows the invalid-token message, 98 the limit message, and anything else a
	 * generic error alert.
	 */
	class ShareResultIceBreakerToActivity extends
			AsyncTask<Integer, Integer, Integer> {
		private Context context;
		boolean isFacebookUser;
		ShareContentObject shareContentObject;
		private StringBuilder urlImageShare = new StringBuilder();
		CustomLoadingDialogHelper diagHelper;
		public boolean isShowLoading = true;

		public ShareResultIceBreakerToActivity(Context context,
										 boolean isFacebookUser, ShareContentObject shareContentObject) {

			this.context = context;
			this.isFacebookUser = isFacebookUser;
			this.shareContentObject = shareContentObject;
		}

		@Override
		protected void onPreExecute() {
			// isShowLoading is true by default; setting it false before execute skips the dialog,
			// and every later hideDialog call is guarded by the same flag because diagHelper stays
			// null.
			if (isShowLoading) {
				diagHelper = new CustomLoadingDialogHelper(context);
				// Showing a dialog can throw if the activity window is gone; the exception is
				// swallowed so the web call still runs.
				try {
					diagHelper.showLoadingDialog();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The StringBuilder is passed to the web service as an extra argument beside the ID
			// and stream content.
			int result = AlnevoWebService.shareResultIceBreakerToActivity(context,shareContentObject.getAnomotionID(), urlImageShare,
					isFacebookUser,shareContentObject.getActivityStreamContent());
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (isShowLoading) {
				try {
					diagHelper.hideDialog();
				} catch (Exception e) {
				}
			}

			switch (result) {
				case 2: {
					Toast.makeText(context,"Successful share", Toast.LENGTH_SHORT).show();
				}
				break;
				case 1:
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							context);
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(context);
					break;

				default: {
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
				}
				break;
			}

		}
	}

	/**
	 * Fetches the result image URL from the same web call the Facebook path uses. On code 2 it
	 * downloads that image and sends it, with the Twitter text, to the exact activity the user
	 * picked.
	 */
	class GetShareResultGameTwitter extends
			AsyncTask<Integer, Integer, Integer> {
		private Context context;
		boolean isFacebookUser;
		ShareContentObject shareContentObject;
		private StringBuilder urlImageShare = new StringBuilder();
		CustomLoadingDialogHelper diagHelper;
		public boolean isShowLoading = true;
		ResolveInfo info;

        public GetShareResultGameTwitter(Context context,
                                         boolean isFacebookUser, ShareContentObject shareContentObject, ResolveInfo info) {

			this.context = context;
			this.isFacebookUser = isFacebookUser;
			this.shareContentObject = shareContentObject;
			this.info = info;
		}

		@Override
		protected void onPreExecute() {
			if (isShowLoading) {
				diagHelper = new CustomLoadingDialogHelper(context);
				try {
					diagHelper.showLoadingDialog();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The web call writes the image URL into urlImageShare, which onPostExecute reads once
			// the call returns code 2.
			int result = AlnevoWebService.getShareResultGameFB(
					shareContentObject.getAnomotionID(),urlImageShare, isFacebookUser);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (isShowLoading) {
				try {
					diagHelper.hideDialog();
				} catch (Exception e) {
				}
			}

			switch (result) {
				case 2: {
					// The download task shows its own loading dialog, since this task's dialog was
					// already hidden above.
					new DownloadImageFromServer(context, urlImageShare.toString(), new DownloadImageInterface() {
						@Override
						public void onDownloadImageCompleted(String urlImage) {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setClassName(info.activityInfo.packageName,info.activityInfo.name);
							Log.i(TAG, "Clicked on : " + info.activityInfo.name);
							share.setType("image/*");
							share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(urlImage)));
							share.putExtra(Intent.EXTRA_TEXT, shareContentObject.getTwitterContent());
							((Activity) context).startActivity(share);
						}

						@Override
						public void onDownloadImageError(String error) {
							// On a failed download this toast shows only when isShowLoading is
							// true; with loading off the failure passes silently.
							if (isShowLoading) {
								try {
									Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
									diagHelper.hideDialog();
								} catch (Exception e) {
								}
							}
						}
					}).execute();
				}
				break;
				case 1:
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							context);
					if (isShowLoading) {
						try {
							diagHelper.hideDialog();
						} catch (Exception e) {
						}
					}
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(context);
					break;

				default: {
					if (isShowLoading) {
						try {
							diagHelper.hideDialog();
						} catch (Exception e) {
						}
					}
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
				}
					break;
			}

		}
	}

	/**
	 * Fetches the result image URL and, on code 2, downloads it, decodes it into the shared bitmap
	 * field and publishes it as a photo with the Facebook caption. postHandle then reports the
	 * outcome.
	 */
	class GetShareResultGameFB extends AsyncTask<Integer, Integer, Integer> {
		private Context context;
		boolean isFacebookUser;
		ShareContentObject shareContentObject;
		private StringBuilder urlImageShare = new StringBuilder();
		CustomLoadingDialogHelper diagHelper;
		public boolean isShowLoading = true;
		private String anomotionID;

		public GetShareResultGameFB(Context context,
									boolean isFacebookUser, ShareContentObject shareContentObject) {

			this.context = context;
			this.isFacebookUser = isFacebookUser;
			this.shareContentObject = shareContentObject;
		}

		@Override
		protected void onPreExecute() {
			if (isShowLoading) {
				diagHelper = new CustomLoadingDialogHelper(context);
				try {
					diagHelper.showLoadingDialog();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			int result = AlnevoWebService.getShareResultGameFB(shareContentObject.getAnomotionID(),urlImageShare, isFacebookUser);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (isShowLoading) {
				try {
					diagHelper.hideDialog();
				} catch (Exception e) {
				}
			}

			switch (result) {
				case 2: {
					new DownloadImageFromServer(context, urlImageShare.toString(), new DownloadImageInterface() {
						@Override
						public void onDownloadImageCompleted(String urlImage) {
							BitmapFactory.Options bfo = new BitmapFactory.Options();
							// Decoding as ARGB_8888 keeps full colour and alpha at four bytes per
							// pixel.
							bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;

							// Stored in the outer field rather than a local so postHandle can
							// recycle it after the photo post succeeds.
							bitmapPictureShareGame = BitmapFactory.decodeFile(urlImage,bfo);

							facebook = new FacebookHelper((Activity) context);
							// Attaching postHandle routes this photo post's messages, including
							// key_public_image_success, back to the shared handler.
							facebook.setPostHandler(postHandle);
							facebook.publicPhoto(shareContentObject.getFbCaptionMessage(),bitmapPictureShareGame);
						}

						@Override
						public void onDownloadImageError(String error) {
							if (isShowLoading) {
								try {
									Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
									diagHelper.hideDialog();
								} catch (Exception e) {
								}
							}
						}
					}).execute();
				}
				break;
				case 1:
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							context);
					if (isShowLoading) {
						try {
							diagHelper.hideDialog();
						} catch (Exception e) {
						}
					}
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(context);
					break;

				default: {
					if (isShowLoading) {
						try {
							diagHelper.hideDialog();
						} catch (Exception e) {
						}
					}
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
				}
					break;
			}

		}

		public String getAnomotionID() {
			return anomotionID;
		}

		public void setAnomotionID(String anomotionID) {
			this.anomotionID = anomotionID;
		}
	}

	/**
	 * Runs on a plain background thread because postHandle runs on the main thread, where network
	 * calls are not allowed; the call's result is not used.
	 */
	private void notifyShareFBToServer(){
		new Thread(new Runnable() {
			@Override
			public void run() {
					AlnevoWebService.getPointAfterShareFB();
			}
		}).start();
	}

	/**
	 * Interface to call back the async task after finish download image
	 * */
	private interface DownloadImageInterface {

		/**
		 * urlImage is a local file path, used by callers with new File and
		 * BitmapFactory.decodeFile.
		 */
		void onDownloadImageCompleted(String urlImage);

		/**
		 * The only caller in this helper passes the fixed text "Image not found".
		 */
		void onDownloadImageError(String error);
	}

	/**
	 * Download image from server
	 */
	private class DownloadImageFromServer extends AsyncTask<Void, Void, String> {

		Context context;
		String imageLinkOnServer;
		DownloadImageInterface downloadImageInterface;
		CustomLoadingDialogHelper dialog;

		/**
		 * Each instance serves one download, and its callbacks run on the main thread from
		 * onPostExecute.
		 */
		public DownloadImageFromServer(Context context, String imageLinkOnServer, DownloadImageInterface downloadImageInterface) {
			super();
			this.context = context;
			this.imageLinkOnServer = imageLinkOnServer;
			this.downloadImageInterface = downloadImageInterface;
		}

		@Override
		protected void onPreExecute() {
			// Each download shows its own loading dialog, separate from the dialogs of the tasks
			// that start it.
			dialog = new CustomLoadingDialogHelper(context);
			dialog.showLoadingDialog_v2();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// An empty link skips the download and returns "", which onPostExecute reports as an
			// error, so callers take their fallback path; e.g. an empty Twitter image link sends
			// text only.
			if(TextUtils.isEmpty(imageLinkOnServer)){
				return result;
			}
			// Utils.downloadImage returns the saved file's path, and an empty result is treated as
			// failure below.
			result = Utils.downloadImage(context, imageLinkOnServer);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed only while the activity is not finishing, since touching a
			// dialog of a finishing activity can throw.
			if (!((Activity)context).isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Both callbacks run here on the main thread, which is why they can start activities
			// and show toasts directly.
			if (TextUtils.isEmpty(result)) {
				downloadImageInterface.onDownloadImageError("Image not found");
			} else {
				downloadImageInterface.onDownloadImageCompleted(result);
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
