package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.database.UserProfileAdapter;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.libraries.mention.MentionUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.GCMManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.PubnubService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	private static final String AVATAR_MALE_NAME_PREFIX   = "full_cau_male_";
	private static final String AVATAR_FEMALE_NAME_PREFIX = "full_afr_fem_";
	private static final String AVATAR_MALE_PATH          = Environment.getExternalStorageDirectory().toString() + 
														   "/alnevo/imageCache/Male/" ;
	private static final String AVATAR_FEMALE_PATH        = Environment.getExternalStorageDirectory().toString() + 
															 "/alnevo/imageCache/Female/" ;
	private static File file;
	private static String TAG = Utils.class.getName();
	
	public static boolean isNetworkAvailable(Context ctx) {
	    ConnectivityManager connectivityManager =
	            (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager == null) {
	        return false;
	    } else {
	        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
	        if (netInfo != null) {
	            for (NetworkInfo ni : netInfo) {
	                if (ni.getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	        return false;
	    }
	}
	
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            LogUtils.logI(TAG, "Screen on");
            return true;
        } else {
            LogUtils.logI(TAG, "Screen off");
            return false;
        }
    }
	
	public static boolean isAppRunningBackground(Context ctx) {
	    if (ctx == null) return false;
	    ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    String pkgName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
	    LogUtils.logI(TAG, "Current packageName: " + pkgName + ". Current Activity name: " + ctx.getClass().getSimpleName());
	    if (!pkgName.equals(ctx.getApplicationContext().getPackageName())) {
	        return true;
	    } else {
	        return false;
	    }
	    
	}
	
	public static boolean isApplicationSentToBackground(final Context context) {
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        LogUtils.logI(TAG, "Context package name: " + context.getPackageName());
	        LogUtils.logI(TAG, "Current packageName: " + topActivity.getPackageName() + ". Current Activity name: " + context.getClass().getSimpleName());
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public static void calculateLimitTextInPost(EditText input, TextView counter, int maxLength) {
		String currentText = input.getText().toString(); 
        if (currentText.length() > maxLength) {
        	input.setText(currentText.substring(0,maxLength));
        	input.setSelection(maxLength);
        }
        counter.setText(""+(maxLength-input.getText().toString().length()));
	}
	
	public static String getTopicFilterString() {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 32; i <= 126; i++)
			strBuffer.append(String.format("&#%s;", i));

		for (int i = 160; i <= 255; i++)
			strBuffer.append(String.format("&#%s;", i));

		strBuffer.append(String.format("&#%s;", "338"));
		strBuffer.append(String.format("&#%s;", "339"));
		strBuffer.append(String.format("&#%s;", "352"));
		strBuffer.append(String.format("&#%s;", "353"));
		strBuffer.append(String.format("&#%s;", "376"));
		strBuffer.append(String.format("&#%s;", "402"));
		strBuffer.append(String.format("&#%s;", "8211"));
		strBuffer.append(String.format("&#%s;", "8212"));
		strBuffer.append(String.format("&#%s;", "8216"));
		strBuffer.append(String.format("&#%s;", "8217"));
		strBuffer.append(String.format("&#%s;", "8218"));
		strBuffer.append(String.format("&#%s;", "8220"));
		strBuffer.append(String.format("&#%s;", "8221"));
		strBuffer.append(String.format("&#%s;", "8222"));
		strBuffer.append(String.format("&#%s;", "8224"));
		strBuffer.append(String.format("&#%s;", "8225"));
		strBuffer.append(String.format("&#%s;", "8226"));
		strBuffer.append(String.format("&#%s;", "8230"));
		strBuffer.append(String.format("&#%s;", "8240"));
		strBuffer.append(String.format("&#%s;", "8364"));
		strBuffer.append(String.format("&#%s;", "8482"));
		return strBuffer.toString();
	}
	
	public static InputFilter getEditTextFilterEmoji() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				CharSequence filtered = replaceEmoji(source);
				int length = filtered.toString().length();
				if (length == 0) {
					return "";
				}
				if (!source.toString().equals(filtered.toString())) {
					char[] chars = new char[length - start];
					TextUtils.getChars(filtered, start, length, chars, 0);
					String result = new String(chars);
					if (filtered instanceof Spanned) {
						SpannableString spannable = new SpannableString(result);
						TextUtils.copySpansFrom((Spanned) filtered, start, length, null, spannable, 0);
						return spannable;
					}
					return result;
				}
				// Accept the input unchanged
				return null;
			}

			// Keeps only letters, digits, whitespace and common symbols
			private String replaceEmoji(CharSequence source) {
				return source.toString()
						.replaceAll("[^a-zA-Z0-9@#\\$%\\&\\-\\+\\(\\)\\*;:!\\?\\~`\u00a3\\{\\}\\[\\]=\\.,_/\\\\\\s'\\\"<>\\^\\|\u00f7\u00d7]",
						"");
			}
		};
	}
	
	public static InputFilter textSpacingFilter = new InputFilter(){
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
            StringBuilder builder = new StringBuilder(source);
            String text = builder.toString();
            if (text.contains(" ")) {
            	return "";
            }
            return source;
        }       
    };
    
    public static InputFilter textKeyboard = new InputFilter(){
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
			HTMLEntities.unhtmlentities(getTopicFilterString());
			if (source instanceof SpannableStringBuilder) {
				SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
				for (int i = end - 1; i >= start; i--) {
					char currentChar = source.charAt(i);
					if (currentChar == '/' || currentChar == '~') {
						sourceAsSpannableBuilder.delete(i, i + 1);  
					}
				}
				return source;
			} else {
				StringBuilder filteredStringBuilder = new StringBuilder();
				for (int i = 0; i < end; i++) {
					char currentChar = source.charAt(i);
					if (currentChar != '~' && currentChar != '/') {
						filteredStringBuilder.append(currentChar);
					}
				}
				String filteredString = filteredStringBuilder.toString();
				return filteredString;
			}
			
		}       
	};
    
    public static InputFilter textEmojiFilter = new InputFilter(){
        public CharSequence filter(CharSequence source,
                    int start, int end,
                    Spanned dest, int dstart, int dend){
            StringBuilder builder = new StringBuilder(source);
            String text = builder.toString();
            String utfString = "";
            try {
				byte[] utf8 = text.getBytes("UTF-8");
				utfString = new String(utf8, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            
            Pattern p = Pattern.compile("[^\\u0000-\\uFFFF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            
            if (utfString.length() > 0) {
		    	String temp = toUnicode(utfString.charAt(0));
		    	if (temp.equalsIgnoreCase("\\u263a")) {
			    	return "";
		    	}
		    }
            
            Matcher m = p.matcher(utfString);
            if (m.matches()) {
            	return "";
            } else {
            	return source;
            }
	    }
    };

	public static String toUnicode(char ch) {
	    return String.format("\\u%04x", (int) ch);
	}

	public static String downloadImage(Context context, String path) {
			int downloadedSize = 0;
			String filepath = "";
			String mFileName = path.substring(path.lastIndexOf("/") + 1);

			File root = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "AlnevoImage" + File.separator);

			if (!root.exists()) {
				root = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "AlnevoImage" + File.separator);
				root.mkdirs();
			}
			HttpURLConnection c = null;
			InputStream myInput = null;
			FileOutputStream fileOutput = null;
			try {
				URL url = new URL(path);
				c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();

				myInput = c.getInputStream();

				file = new File(root, mFileName);
				if (file.createNewFile()) {
					file.createNewFile();
				}

				fileOutput = new FileOutputStream(file);

				int totalSize = c.getContentLength();
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				while ((bufferLength = myInput.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					Log.i("Progress:", "downloadedSize:" + downloadedSize
							+ "totalSize:" + totalSize);
				}
				fileOutput.close();
				if (downloadedSize == totalSize || totalSize < 0)
					filepath = file.getPath();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				Log.i("Utils", e.toString());
				filepath = "";
				e.printStackTrace();
			} finally {
				closeQuietly(fileOutput);
				closeQuietly(myInput);
				if (c != null) {
					c.disconnect();
				}
			}
			Log.i("filepath:", " " + filepath);
			return filepath;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String reFormatPhoneNumber(String phoneNumber) {

		String reFormatNumber = "";
		try {
			reFormatNumber = phoneNumber.replaceAll("[^+0-9]", "");			
		} catch (Exception e) {
			LogUtils.logE(TAG, phoneNumber + " " + e.toString());
			e.printStackTrace();
		}
		return reFormatNumber;
	}
	
	
	public static String convertContentPostToJsonString(String postContent, ArrayList<TagPatternModel> listTags, MentionsEditText editText) {
		StatusModel statusModel = new StatusModel();
		statusModel.setMessage(postContent);
		
		ArrayList<TagPatternModel> listTagToBeUsingInContent = new ArrayList<TagPatternModel>();
		if (listTags != null && listTags.size() > 0) {
			for (TagPatternModel tag : listTags) {
				if (postContent.contains(tag.getName())) {
					listTagToBeUsingInContent.add(tag);
				}
			}
		}
		statusModel.setMessage_tags(listTagToBeUsingInContent);
		if (editText != null) {
			statusModel.setMention(MentionUtils.getMentions(editText));
		}
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		String requestBody = gson.toJson(statusModel);
		LogUtils.logI(TAG, requestBody);
		return requestBody;
	}
	
	public static String convertContentPostToJsonString(String postContent, ArrayList<TagPatternModel> listTags) {
		return convertContentPostToJsonString(postContent, listTags, null);
	}
	
	public static StatusModel convertContentPostToStatusModel(String postContent, ArrayList<TagPatternModel> listTags) {
		StatusModel statusModel = new StatusModel();
		statusModel.setMessage(postContent);
		
		ArrayList<TagPatternModel> listTagToBeUsingInContent = new ArrayList<TagPatternModel>();
		if (listTags != null && listTags.size() > 0) {
			for (TagPatternModel tag : listTags) {
				if (postContent.contains(tag.getName())) {
					listTagToBeUsingInContent.add(tag);
				}
			}
		}
		statusModel.setMessage_tags(listTagToBeUsingInContent);
		
		return statusModel;
	}
	
	public static void openShareMenu(Context context,String message) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,message);
		context.startActivity(Intent.createChooser(sharingIntent, ""));
	}
	
	/**
	 * Check whether the list contains duplicate entries, ignoring case
	 * 
	 * @param listTagName
	 * @return
	 */
	public static boolean checkDuplicateData(ArrayList<String> listTagName) {
		boolean flag = false;
		for (int i = 0; i < listTagName.size(); i++) {
			for (int j = i + 1; j < listTagName.size(); j++) {

				if (listTagName.get(j)
						.equalsIgnoreCase(listTagName.get(i))) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}

	@SuppressWarnings("deprecation")
	public static void copyContentToClipboard(Context context, String content) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
	}

	public static String encryptMD5(String s) {
		try {
			// Create Hash Of Msg
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(s.getBytes(), 0, s.length());
			String hash = convertByteToHex(digest.digest());
			return hash;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
            FlurryHelper.logException("encryptMD5", "Utils", e);
			LogUtils.logI(
					TAG,
					"Could not encrypt MD5 with string: "
							+ s);
		}

		return s;
	}

	private static String convertByteToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			int halfOfByte = (data[i] >>> 4) & 0x0F;
			int twoHalves = 0;
			do {
				if ((0 <= halfOfByte) && (halfOfByte <= 9))
					buf.append((char) ('0' + halfOfByte));
				else
					buf.append((char) ('a' + (halfOfByte - 10)));
				halfOfByte = data[i] & 0x0F;
			} while (twoHalves++ < 1);
		}
		return buf.toString();
	}

	
	public static boolean isEqualLatestMatched(String userA, String userB) {
		boolean isEqual = false;
		
		String latestMatchedIds = SharePreferencesManager.getLatestMatchedIds();
		if (!TextUtils.isEmpty(latestMatchedIds)) {
			String[] ids = latestMatchedIds.split(",");
			if (ids[0].equalsIgnoreCase(userA) && ids[1].equalsIgnoreCase(userB)) {
				isEqual = true;
			}
		}
		
		return isEqual;
	}
	
	/**
	 * Convert each non-ASCII character in a string to
	 * its equivalent Unicode hex representation.
	 * @param input The input string
	 * @return The string with non-ASCII characters
	 * converted to Unicode escapes.
	 */
	public static String encodeString(String input) {
		StringBuilder retval = new StringBuilder();
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++){
			if(((int)chars[i])>=128) {
				retval.append("\\u").append(String.format("%04X", (int)chars[i]).toLowerCase());
			} else {
				retval.append(chars[i]);
			}
		}
		return retval.toString();
	}

	public static String decodeString(String input) {
		if (input == null) {
			return "";
		}

		if (!input.contains("\\u")) {
			return input;
		}

		String retval = "";
		try {
			String hex;
			String remaining = input;
			int pos = remaining.indexOf("\\u");
			while (pos != -1) {
				if (pos != 0)
					retval += remaining.substring(0, pos);

				String front = remaining.substring(pos, pos + 6);
				hex = remaining.substring(pos + 2, pos + 6);
				remaining = remaining.substring(pos + 6);
				try {
					retval += ((char) Integer.parseInt(hex, 16));
				} catch (NumberFormatException e) {
					retval += front;
				}
				pos = remaining.indexOf("\\u");
			}
			return retval + remaining;
		} catch (Exception e) {
			e.printStackTrace();
            FlurryHelper.logException("decodeString()", Utils.class.getSimpleName(), e);
		}
		return input;
	}
	
	/*
	 * Log the available RAM
	 */
	public static void getRamMemory(Context context) {
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    Activity activity = (Activity)context;
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    activityManager.getMemoryInfo(mi);
	    long availableMegs = mi.availMem / 1048576L;

	    LogUtils.logI(TAG, "RAM: "+availableMegs);
	}
		
	public static String insertCommaIntoIntegers(int total) {
		NumberFormat formatter = new DecimalFormat("###,###");
		String strTotal = String.valueOf(total);
	 	return formatter.format(total);
	}
	
	public static double getDistanceBetweenTwoLocation(Location startLocation, Location endLocation) {
		return startLocation.distanceTo(endLocation)*0.00062137119;
	}
	
    /*
     * -vibrate
     */
    public static void vibrateApp(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator.vibrate(100);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                vibrator.vibrate(100);
                break;
        }
    }
    
    public static int[] joinList (int[]... arrays){
        int length = 0;
        for (int[] array : arrays) {
            length += array.length;
        }
        int[] result = new int[length];
        int offset = 0;
        for (int[] array : arrays) {
            for (int i : array) {
                result[offset] = i;
                offset++;
            }

        }
        return result;
    }
    
    public enum TYPE_OF_IMAGE {
    	IMG_NORMAL,
    	IMG_TOPIC, 
    	IMG_EVENT
    };
    
    public static String generateUrlLink(String urlLink) {
		String startUrl = "http://";
		if (!urlLink.startsWith("http://") && !urlLink.startsWith("https://")) {
			urlLink = startUrl + urlLink;
		}
        return urlLink;
	}
	
    public static void startCameraActivity(Activity context, TYPE_OF_IMAGE typeOfImage) {
        File file = new File(Config.imgPath);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
        }catch (Exception e){
            FlurryHelper.logException("startCameraActivity", TAG, e);
        }

        Uri outputFileUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.putExtra("return-data", false);
        
        if (typeOfImage == TYPE_OF_IMAGE.IMG_EVENT) {
        	context.startActivityForResult(intent, 1375);
        } else if (typeOfImage == TYPE_OF_IMAGE.IMG_TOPIC) {
        	context.startActivityForResult(intent, 1377);
        } else {
        	context.startActivityForResult(intent, 1338);
        }
        
    }
    
    public static void startPickImage(Activity context, TYPE_OF_IMAGE typeOfImage){
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        
        if (typeOfImage == TYPE_OF_IMAGE.IMG_EVENT) {
        	context.startActivityForResult(photoPickerIntent, 1375);
        } else if (typeOfImage == TYPE_OF_IMAGE.IMG_TOPIC) {
        	context.startActivityForResult(photoPickerIntent, 1377);	
        } else {
        	context.startActivityForResult(photoPickerIntent, 1337);	
        }
        
        
    }
    
    public static int convertBooleanToInt(boolean bool) {
		return bool ? 1 : 0;
	}
    
    public static void clearAllDataAfterLogout(Context context) {
		SharePreferencesManager.saveLoginState(context, false);
		SharePreferencesManager.saveUserId(context, "-1");
		SharePreferencesManager.saveToken(context, "");
		UserProfileAdapter dataSource = new UserProfileAdapter(context);
		User user = AlnevoUsersManager.getInstance().getCurrentUser();
		user.setIsActiveInd(false);
		ChatsManager.getInstance().clearCurrentChatters();
		dataSource.updateUserAccount(user);
		PubnubService.getInstance().pubnubUnsubscribe();
		AlnevoUsersManager.getInstance().resetCurrentUser();
		AlnevoUsersManager.getInstance().resetTempUser();
		SharePreferencesManager.saveC2DMRegistrationState(context, false);
		AlnevoIndexActivityManager.reset();
		AlnevoApplication.finishAllPreviousActivity();
		SharePreferencesManager.setIsNeedToShowGPSPopup(context, true);
		SharePreferencesManager.setIsUpdateCurrentLocationToServer(context, false);
		
		/*Reset current activity to neutral type*/
		SharePreferencesManager.setCurrentActivityDiscoverTypeSelected(context, 0);
		SharePreferencesManager.setCurrentActivityTopicTypeSelected(context, 0);
		
		SharePreferencesManager.setIsGetLatestConversation(context, false);
		
		/*Unregister GCM*/
		GCMManager.getInstance(context).unRegisterGCM();
		
		/*Clean logged user data in main cache*/
		ChatsManager.ClearChatInstance();
		AlnevoUsersManager.getInstance().disableNotification();
	}
	
	public static void unbindDrawables(View view) {
		try {
			if (view == null) {
				return;
			}

			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			} else if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
		} catch (Exception e){
            FlurryHelper.logException("unBinDrawables", Utils.class.getSimpleName(), e);
        }
	}
	
	/**
	 * Show all intent share
	 * @param context
	 * @param activityFeedObject
	 */
	public static void openShareMenu(Context context, ActivityFeedObject activityFeedObject) {
		Resources res = context.getResources();
		ShareContentObject shareContentObject = new ShareContentObject();

		// FB Wall
		String name = res.getString(R.string.text_fb_name_content);
		String caption = res.getString(R.string.text_found_this_post_on_alnevo);
		shareContentObject.setFbName(name);
		shareContentObject.setFbCaptionMessage(caption);

		// Profile info
		shareContentObject.setUserProfileID(activityFeedObject.getFromUserID());
		shareContentObject.setUserProfileName(activityFeedObject.getFromUserName());
		shareContentObject.setUserProfileAvatar(activityFeedObject.getAvatar());
		String profileLink = String.format(res.getString(R.string.text_url_profile), activityFeedObject.getFromUserID());
		shareContentObject.setProfileLink(profileLink);
		shareContentObject.setShareInScreen(1);

		String oldActID = activityFeedObject.getActivityID(); 
		int oldType = activityFeedObject.getType();
		if (activityFeedObject.isSocialMedia()) {
			oldActID = String.valueOf(activityFeedObject.getSocialMediaID());
			oldType = 35;
		}
		String activitiesID = String.format(Constants.LINK_SHARE_ACTIVITY, oldActID, oldType);
		if (TextUtils.isEmpty(activityFeedObject.getImage())) {
			String generalMessage = String.format(res.getString(R.string.text_found_this_post_on_alnevo_other), activityFeedObject.getMessage(), activitiesID);
			shareContentObject.setSmsContent(generalMessage);
			shareContentObject.setEmailContent(generalMessage);
			shareContentObject.setAlnevoContent(activityFeedObject.getMessage());
			
			StatusModel statusModel = new StatusModel();
			String messageStatus = activityFeedObject.getMessage();
			String convertedMessage;
			if (messageStatus.length() > 10) 
				convertedMessage = "<" + messageStatus.substring(0, 10) + "..." + ">";
			else 
				convertedMessage = "<" + messageStatus + ">";
			String message = String.format(
					res.getString(R.string.text_share_status_alnevo_user), 
					"@" + activityFeedObject.getFromUserName(), 
					convertedMessage ); 
			statusModel.setMessage(message);
			
			ArrayList<TagPatternModel> listTag = new ArrayList<TagPatternModel>();
			
			TagPatternModel tag = new TagPatternModel(activityFeedObject.getFromUserID(), "@" + activityFeedObject.getFromUserName(), 
					activityFeedObject.getAvatar(), "", -1);
			listTag.add(tag);
			
			TagPatternModel tagContent = new TagPatternModel(activityFeedObject.getFromUserID(),
					convertedMessage, 
					activityFeedObject.getAvatar(), 
					activityFeedObject.getRefID(), 
					activityFeedObject.getType());
			listTag.add(tagContent);
			statusModel.setMessage_tags(listTag);
			
			shareContentObject.setStatusModel(statusModel);
		} else {
			String image = activityFeedObject.getImage();
			shareContentObject.setSmsContent(image);
			shareContentObject.setImageLinkToShareTwitter(image);
			
			String emailContent = String.format(res.getString(R.string.text_email_picture), image);
			shareContentObject.setEmailContent(emailContent);
			shareContentObject.setPicturePostCopyLink(image);
			
			shareContentObject.setAlnevoContent(image);
			StatusModel statusModelPicture = new StatusModel();
			statusModelPicture.setMessage(image);
			shareContentObject.setStatusModel(statusModelPicture);
		}

		String generalMessage = activityFeedObject.getMessage();
		if (generalMessage.length() >= 60) {
			generalMessage = generalMessage.substring(0, 60) + "...";
		}
		shareContentObject.setGeneralMessage(generalMessage);

		// Current ActivityFeedObject object
		shareContentObject.setImageLinkOnServer(activityFeedObject.getImage());
		shareContentObject.setActivityID(activityFeedObject.getActivityID());
		shareContentObject.setActivityType(activityFeedObject.getType() + "");
		shareContentObject.setContentID(activityFeedObject.getRefID());

		generalMessage = activityFeedObject.getMessage();
		String messageToShare = "";
		if (generalMessage.length() >= 60) {
			messageToShare = generalMessage.substring(0, 60) + "...";
		} else {
			messageToShare = generalMessage;
		}
		String twitterContent = String.format(res.getString(R.string.text_found_this_post_on_alnevo_other), messageToShare, activitiesID);
		shareContentObject.setTwitterContent(twitterContent);
		shareContentObject.setShareActivityLink(activitiesID);

		new ShareHelper(context, shareContentObject).showDialogShare("Share via: ");
	}
	
	
	/**
	 * Used to wrap text view of activity feed and profile page.
	 * @param context context used to make the text clickable
	 * @param textView view to be wrapped
	 * @param countLine maximum line display
	 */
	public static void wrapTextView(final Context context, final TextView textView, final int countLine) {
		
		textView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (textView.getLineCount() > countLine) {
					String text = textView.getText().toString();
					String lineStr = "";
					for (int i = 0; i < countLine; i++) {
						lineStr += text.substring(textView.getLayout().getLineStart(i), textView.getLayout().getLineEnd(i));
					}
					
					
					char endLineCharacter = lineStr.charAt(lineStr.length() - 1);
					if ('\n' == endLineCharacter) {
						lineStr = lineStr.substring(0, lineStr.length() - 1);
					}
					lineStr += "\u2026";
					
					textView.setText(lineStr);
					
				} 
				
				PatternHelper.handleClickableInActivityFeedAndProfilePost(context, textView, "");
			}
		}, 500);
	}
	
	public static void showSkipVerificationPopup(final ParentRegisterFlowActivity mContext) {
		CustomDialogUtils.showSkipVerificationPopup(mContext, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VerifyManager.getInstance().sendSkipSignalToServer(mContext, new IGeneralWSCallback<User>() {

					@Override
					public void success(User object) {
						mContext.openActivityFeed();
					}

					@Override
					public void fail(int errorCode) {
						MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
					}
					
				});
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Open the Google Maps application at the event location, if it is installed
	 * 
	 * @param object
	 * @param mContext
	 */
	public static void openAppGoogleMap(EventObject object, Context mContext) {
		String labelByLatLong = "(" + object.getEventLocationName() + ")";
		String uri = "geo:" + object.getEventLat() + "," + object.getEventLong() + "?z=15&q=" + object.getEventLat() + "," + object.getEventLong() + labelByLatLong;
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		
		intent.setPackage("com.google.android.apps.maps");
		
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
		    mContext.startActivity(intent);
		}
	}
}
