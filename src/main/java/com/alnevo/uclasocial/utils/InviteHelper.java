/*
 * Offers ways to invite people or share content through Facebook, Twitter, email apps, SMS and the
 * app's own contact list, and also sends SMS or uploads contacts in background tasks.
 * showDialogInvite asks the PackageManager for every activity that accepts plain-text ACTION_SEND,
 * keeps the ones whose package names match its filters, lists them with an SMS footer and sends
 * each tap to a per-channel invite method. handleToShowInviteType picks a channel from a package
 * name instead, with no dialog. Each channel method logs an analytics event, reads its text from
 * shareContentObject and starts an Activity. The Twitter and email paths also notify the server on
 * a new thread.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ContactListActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ShareIntentListAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.InviteFriendsListener;
import com.alnevo.uclasocial.object.ContactBean;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.dralara.facebook.FacebookHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InviteHelper {
	/**
	 * Log tag built from the fully qualified class name.
	 */
	private String TAG = InviteHelper.class.getName();
	/**
	 * Channel labels passed to sendFlurryInviteEvent so that each invite is logged by channel.
	 */
	private static final String SHARE_TWITTER = "TWITTER";
	private static final String SHARE_EMAIL = "EMAIL";
	private static final String SHARE_FACEBOOK = "FACEBOOK";
	private static final String SHARE_SMS = "SMS";

	private Context context;
	/**
	 * Set only by the two-argument constructor and null after the one-argument one, so the dialog
	 * handlers and handleToShowInviteType need the two-argument form.
	 */
	ShareContentObject shareContentObject;
	/**
	 * Replaced with a new helper on each inviteFB call.
	 */
	private FacebookHelper mFacebook;

	public InviteHelper(Context context) {
		this.context = context;
	}

	public InviteHelper(Context context, ShareContentObject shareContentObject) {
		this.context = context;
		this.shareContentObject = shareContentObject;
	}

	/**
	 * Show dialog allow share or invitation help
	 * 
	 * @param strTitle
	 *            Title of dialog
	 */
	public void showDialogInvite(String strTitle) {
		// context must be an Activity, because it is cast to one when the adapter is built and
		// when invites start activities.
		final Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.dialog_share);
		dlg.show();
		// Set title
		TextView txtTitle = (TextView) dlg.findViewById(R.id.textview_title);
		txtTitle.setText(strTitle);
		// Set content dialog
		ListView listShare = (ListView) dlg.findViewById(R.id.listview_share);
		// The SMS entry is added as a footer row. With no header, item positions stay equal to
		// indices into listResolveInfoTemp.
		View vRow = LayoutInflater.from(context).inflate(R.layout.item_action_footer_send, null);
		RelativeLayout reSMS = (RelativeLayout) vRow.findViewById(R.id.relativelayout_sms);
		reSMS.setVisibility(View.VISIBLE);
		listShare.addFooterView(vRow);
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		PackageManager pm = context.getPackageManager();

		// Flag 0 returns every activity that can receive plain-text ACTION_SEND, before filtering.
		List<ResolveInfo> arrResolveInfo = pm.queryIntentActivities(sharingIntent, 0);
		List<ResolveInfo> listResolveInfo = new ArrayList<ResolveInfo>();

		for (int i = 0; i < arrResolveInfo.size(); i++) {
			String packageName = arrResolveInfo.get(i).activityInfo.packageName;
			LogUtils.logI(TAG, packageName);
			// These are substring tests, so any package containing "email" or ".mms", or the app's
			// own package name, passes too.
			if (packageName.contains("com.facebook.katana") || packageName.contains("com.twitter.android")
					|| packageName.contains(context.getApplicationContext()
							.getPackageName())
					|| packageName.contains(".mms")
					|| packageName.contains("email")
					|| packageName.contains("com.google.android.gm")) {
				listResolveInfo.add(arrResolveInfo.get(i));
			}
		}
		// This array is shared with the click listener, so a clicked position maps straight to the
		// ResolveInfo shown in that row.
		final Object[] listResolveInfoTemp = listResolveInfo.toArray();
		listShare.setAdapter(new ShareIntentListAdapter((Activity) context, listResolveInfoTemp));
		listShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Checks run in order: Facebook, then Twitter, then email or Gmail. Everything
				// else, including the app's own entry and mms apps, goes to inviteViaOtherApp with
				// the general message.
				ResolveInfo ri = (ResolveInfo) listResolveInfoTemp[index];
				if (ri.activityInfo.packageName.contains("com.facebook.katana")) {
					inviteFB(context, shareContentObject);
				} else if (ri.activityInfo.packageName.contains("com.twitter.android")) {
					inviteTwitter(context, ri, shareContentObject);
				} else if (ri.activityInfo.packageName.contains("email")
						|| ri.activityInfo.packageName.contains("com.google.android.gm")) {
					inviteViaEmailApp(context, ri, shareContentObject);
				} else {
					inviteViaOtherApp(context, ri, shareContentObject.getGeneralMessage());
				}
				dlg.dismiss();
			}
		});
		reSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the contact list opens, while list taps dismiss
				// it only after the invite has started.
				dlg.dismiss();
				inviteViaSMSApp(context, shareContentObject);
			}
		});
	}

	/**
	 * Invite Facebook
	 * 
	 * @param context
	 * @param shareContentObject
	 */
	public void inviteFB(Context context, ShareContentObject shareContentObject) {
		// The cast requires context to be a ParentActivityV2. The ResolveInfo from the dialog is
		// not used, since FacebookHelper does the invite.
		sendFlurryInviteEvent(shareContentObject, SHARE_FACEBOOK);
		mFacebook = new FacebookHelper((ParentActivityV2) context);
		mFacebook.inviteFacebookFriends((ParentActivityV2) context, false);
	}

	/**
	 * Invite Twitter
	 * 
	 * @param context
	 * @param ri
	 * @param shareContentObject
	 */
	public void inviteTwitter(Context context, ResolveInfo ri, ShareContentObject shareContentObject) {
		// Passes the chosen activity's package and class name on, so the share intent targets that
		// one app and no chooser is shown.
		inviteTwitter(context, ri.activityInfo.packageName, ri.activityInfo.name, shareContentObject);
	}

	/**
	 * Invite Twitter
	 * 
	 * @param context
	 * @param packageName
	 * @param name
	 * @param shareContentObject
	 */
	public void inviteTwitter(Context context, String packageName, String name, ShareContentObject shareContentObject) {
		// The analytics event is logged before the launch. The server notification runs after
		// startActivity and does not wait for the user to post.
		sendFlurryInviteEvent(shareContentObject, SHARE_TWITTER);
		String message = shareContentObject.getTwitterContent();
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setClassName(packageName, name);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, message);
		((Activity) context).startActivity(i);
		notifyInviteTwitterToServer();
	}

	/**
	 * SMS invites go through the in-app ContactListActivity, with the body under the "Message_SMS"
	 * extra. inviteViaOtherApp uses the same key.
	 */
	public void inviteViaSMSApp(Context context, ShareContentObject shareContentObject) {
		sendFlurryInviteEvent(shareContentObject, SHARE_SMS);
		String smsBody = shareContentObject.getSmsContent();
		Intent intent = new Intent(context, ContactListActivity.class);
		intent.putExtra("Message_SMS", smsBody);
		((Activity) context).startActivity(intent);
	}

	public void inviteViaSMSAppWithReEnterContacts(final Context context, final ShareContentObject shareContentObject,
			String listContacts) {
		sendFlurryInviteEvent(shareContentObject, SHARE_SMS);
	}

	public void inviteViaSMSAppWithReEnterContacts(final Context context, final String smsBody,
			final String contactsStr, final List<ContactBean> mListContactBeans,
			final InviteFriendsListener inviteFriendsListener) {
		final ContentResolver contentResolver = this.context.getContentResolver();
		contentResolver.registerContentObserver(Uri.parse("content://sms"), true, new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				super.onChange(selfChange, uri);
				contentResolver.unregisterContentObserver(this);
				inviteFriendsListener.successful();
			}
		});
		sendSMSByBuiltIn(context, smsBody, buildPhoneList(mListContactBeans));

		new SendListContactsToServerAsync(context, contactsStr).execute();
	}

	/**
	 * Joins the phone numbers with semicolons, for example "111" and "222" become "111;222". An
	 * empty list gives an empty string.
	 */
	private String buildPhoneList(List<ContactBean> mListContactBeans) {
		List<String> listPhone = new ArrayList<String>();
		for (ContactBean contactBean : mListContactBeans) {
			listPhone.add(contactBean.getPhoneNo());
		}
		String phoneList = TextUtils.join(";", listPhone);
		return phoneList;
	}

	/**
	 * Opens the messaging composer through ACTION_VIEW with the body and recipients as "sms_body"
	 * and "address" extras. Unlike the other methods, it calls startActivity on the Context
	 * without casting to Activity.
	 */
	public void sendSMSByBuiltIn(Context context, final String smsBody, final String phoneList) {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.putExtra("address", phoneList);
		sendIntent.setType("vnd.android-dir/mms-sms");
		context.startActivity(sendIntent);
	}

	/**
	 * Targets the chosen email activity directly with the email content as the body, and sets no
	 * subject or recipient.
	 */
	public void inviteViaEmailApp(Context context, ResolveInfo ri, ShareContentObject shareContentObject) {
		sendFlurryInviteEvent(shareContentObject, SHARE_EMAIL);
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Log.i(TAG, "Clicked on : " + ri.activityInfo.name);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT, shareContentObject.getEmailContent());
		((Activity) context).startActivity(i);
		notifyInviteEmailToServer();
	}

	/**
	 * Same as the three-argument version, but adds a subject made from R.string.im_using formatted
	 * with the app name, and puts mail as the only BCC address.
	 */
	public void inviteViaEmailApp(Context context, ResolveInfo ri, ShareContentObject shareContentObject, String mail) {
		sendFlurryInviteEvent(shareContentObject, SHARE_EMAIL);
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Log.i(TAG, "Clicked on : " + ri.activityInfo.name);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format(context.getString(R.string.im_using),
				context.getString(R.string.app_name)));
		i.putExtra(android.content.Intent.EXTRA_TEXT, shareContentObject.getEmailContent());
		i.putExtra(Intent.EXTRA_BCC, new String[] { mail });
		((Activity) context).startActivity(i);
		notifyInviteEmailToServer();
	}

	/**
	 * Same ContactListActivity route as SMS, but it carries the caller's message and logs no
	 * analytics event.
	 */
	public void inviteViaOtherApp(Context context, ResolveInfo ri, String message) {
		Intent intent = new Intent(context, ContactListActivity.class);
		intent.putExtra("Message_SMS", message);
		((Activity) context).startActivity(intent);
	}

	private void sendFlurryInviteEvent(ShareContentObject shareContentObject, String toTypeStr) {
		FlurryHelper.logEventInvite(shareContentObject, toTypeStr);
	}

	/**
	 * The web-service call runs on a new thread, so the UI thread is not blocked. Nothing checks
	 * its result, and it is not retried.
	 */
	private void notifyInviteEmailToServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				AlnevoWebService.notifyInviteEmailToServer();
			}
		}).start();
	}

	/**
	 * Same pattern as the email notification, for Twitter invites.
	 */
	private void notifyInviteTwitterToServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				AlnevoWebService.notifyInviteTwitterToServer();
			}
		}).start();
	}

	/**
	 * Handle to select invite application
	 * 
	 * @param pakageHelper
	 * @param mBCC
	 */
	public void handleToShowInviteType(String pakageHelper, String mBCC) {

		// Facebook and Twitter are chosen by exact package name, while email matches by substring.
		// Facebook and Twitter do nothing if no matching app is installed.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> arrResolveInfo = pm.queryIntentActivities(sharingIntent, 0);
		if (pakageHelper.equals("com.facebook.katana")) {

			for (int i = 0; i < arrResolveInfo.size(); i++) {
				if (arrResolveInfo.get(i).activityInfo.packageName.contains("com.facebook.katana")) {
					inviteFB(context, shareContentObject);
					break;
				}
			}

		} else if (pakageHelper.equals("com.twitter.android")) {
			for (int i = 0; i < arrResolveInfo.size(); i++) {
				if (arrResolveInfo.get(i).activityInfo.packageName.contains("com.twitter.android")) {
					inviteTwitter(context, arrResolveInfo.get(i), shareContentObject);
					break;
				}
			}

		} else if (pakageHelper.contains("email") || pakageHelper.contains("com.google.android.gm")) {
			// Gmail is preferred over other email apps. The loop never breaks, so within each kind
			// the last match wins. For example, with two packages containing "email", the later
			// one is used.
			boolean gMailAppFound = false;
			boolean emailAppFound = false;
			ResolveInfo gMailResolveInfo = null;
			ResolveInfo emailResolveInfo = null;
			for (int i = 0; i < arrResolveInfo.size(); i++) {
				if (arrResolveInfo.get(i).activityInfo.packageName.contains("com.google.android.gm")) {
					gMailAppFound = true;
					gMailResolveInfo = arrResolveInfo.get(i);
				} else if (arrResolveInfo.get(i).activityInfo.packageName.contains("email")) {
					emailAppFound = true;
					emailResolveInfo = arrResolveInfo.get(i);
				}
			}
			if (gMailAppFound) {
				inviteViaEmailApp(context, gMailResolveInfo, shareContentObject, mBCC);
			} else if (emailAppFound) {
				inviteViaEmailApp(context, emailResolveInfo, shareContentObject, mBCC);
			} else {
				// Shown only when neither Gmail nor another email app handles plain-text sends.
				Toast.makeText(context, "Have no mail client", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Returns true at the first plain-text share target whose package contains the Twitter package
	 * name.
	 */
	public boolean twitterAppIsExist() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> arrResolveInfo = pm.queryIntentActivities(sharingIntent, 0);
		for (int i = 0; i < arrResolveInfo.size(); i++) {
			if (arrResolveInfo.get(i).activityInfo.packageName.contains("com.twitter.android")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A package containing ".mms", or equal to the talk package ignoring case, counts as an SMS
	 * app.
	 */
	public boolean smsAppIsExist() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> arrResolveInfo = pm.queryIntentActivities(sharingIntent, 0);
		for (int i = 0; i < arrResolveInfo.size(); i++) {
			String packageName = arrResolveInfo.get(i).activityInfo.packageName;
			LogUtils.logI(TAG, packageName);
			if (packageName.contains(".mms") || packageName.equalsIgnoreCase("com.google.android.talk")) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Callbacks for loading contacts: start, the loaded list, end, and failure with an error code.
	 */
	public interface IGetContactListListener {
		public void endOfContactList();

		public void startGetContactList();

		public void contactList(List<ContactBean> mContactList);

		public void error(int errorCode);
	}

	/**
	 * Sends the message straight through SmsManager to every selected contact. The listener is
	 * held weakly, so this task does not keep it alive after its owner goes.
	 */
	private class SendMessageToUsersAsync extends BaseAsyncTaskV2 {
		private Context mContext;
		String message;
		String multipleUserStr;
		List<ContactBean> listContacts;
		WeakReference<InviteFriendsListener> mInviteFriendsListenerWeakReference;

		public SendMessageToUsersAsync(Context context, String message, String multipleUserStr,
				List<ContactBean> listContacts, InviteFriendsListener inviteFriendsListener) {
			super(context);
			this.mContext = context;
			this.message = message;
			this.multipleUserStr = multipleUserStr;
			this.listContacts = listContacts;
			this.mInviteFriendsListenerWeakReference = new WeakReference<InviteFriendsListener>(inviteFriendsListener);
		}

		private SendMessageToUsersAsync(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			// Passes true, where the contacts upload passes false, before the superclass step.
			needToShowDialog(true);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			SmsManager smsManager = SmsManager.getDefault();
			for (ContactBean contactBean : listContacts) {
				if (contactBean.isSelected()) {
					LogUtils.logI(InviteHelper.class.getSimpleName(), "Sending sms to " + contactBean.getPhoneNo());
					try {
						// 160 characters is one standard SMS segment. A longer message, for
						// example 200 characters, is split by divideMessage and sent as a
						// multipart message, and a shorter one is sent whole. Each contact has its
						// own try block, so one failure is logged and the loop goes on.
						if (message.length() > 160) {
							ArrayList<String> parts = smsManager.divideMessage(message);
							ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
							ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
							// Builds one sent and one delivery PendingIntent per part, so both
							// lists have as many entries as parts.
							for (int i = 0; i < parts.size(); i++) {
								PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, new Intent("SMS_SENT"),
										0);
								PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0, new Intent(
										"SMS_DELIVERED"), 0);
								sentIntents.add(0, sentPI);
								deliveryIntents.add(0, deliveredPI);
							}
							smsManager.sendMultipartTextMessage(contactBean.getPhoneNo(), null, parts, sentIntents,
									deliveryIntents);
						} else {

							PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, new Intent("SMS_SENT"), 0);
							PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0, new Intent(
									"SMS_DELIVERED"), 0);
							smsManager.sendTextMessage(contactBean.getPhoneNo(), null, message, sentPI, deliveredPI);
						}
					} catch (Exception e) {
						LogUtils.logI(InviteHelper.class.getSimpleName(), "could not send sms to "
								+ contactBean.getPhoneNo());
					}
				}
			}
			// onPostExecute therefore always receives null.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The listener is called only if it is still reachable through the weak reference.
			if (mInviteFriendsListenerWeakReference != null) {
				InviteFriendsListener listener = mInviteFriendsListenerWeakReference.get();
				if (listener != null) {
					listener.successful();
				}
			}
		}

	}

	/**
	 * Uploads the contacts string through AlnevoWebService in the background and returns its
	 * integer result.
	 */
	private class SendListContactsToServerAsync extends BaseAsyncTaskV2 {
		private Context mContext;
		private String listContactsStr;

		private SendListContactsToServerAsync(Context context, String listContactsStr) {
			super(context);
			this.mContext = context;
			this.listContactsStr = listContactsStr;
		}

		private SendListContactsToServerAsync(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			// Passes false, where SendMessageToUsersAsync passes true.
			needToShowDialog(false);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = AlnevoWebService.sendListContactsToServer(listContactsStr);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				// Do nothing
			}
		}
	}

}
