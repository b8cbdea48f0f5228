package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.AnswerAnomotion;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.CommonUtilities;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server calls for users, events, the question game and push registration. Most return an int
 * status. 0 always means an exception or a response code that no branch recognises.
 */
public class AlnevoWebService extends BaseService{
	
    /**
     * Shared source of jitter for the registration backoff.
     */
    private static final Random random = new Random();

	
	/**
	 * Appends to the caller's list without clearing it. If parsing throws partway, users added so
	 * far stay in the list. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN, 4 FAIL, 98
	 * ACCESS_DENIED, 0 for an unknown code or an exception.
	 */
	public static int getListUserLIke(ArrayList<User> listUser, String authorId, int page , boolean isComment){
		String link = String.format(Constants.GET_LIST_USER_LIKE,AlnevoUsersManager.getInstance().getCurrentUser().getToken(), authorId, ""+page);
		// Both templates take token, author id and page in the same order. Only the endpoint
		// differs.
		if(isComment){
			link = String.format(Constants.GET_LIST_USER_LIKE_COMMENT,AlnevoUsersManager.getInstance().getCurrentUser().getToken(), authorId, ""+page);
		}
		
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, 30000);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			// optString gives "" when "code" is absent. That matches no branch, so the method
			// falls through to 0.
			if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray array = jsonResult.getJSONArray("likes");
				for(int i =0 ; i < array.length() ; i ++){
					JSONObject data = array.getJSONObject(i);
					String json = data.toString();
					User user = new Gson().fromJson(json, User.class);
					listUser.add(user);
				}
				return 2;
	    	}else if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListUserLIke",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;	
	}
	
	/**
	 * Same code mapping as getListUserLIke, but the users are read from "results" instead of
	 * "likes".
	 */
	public static int getListUserGoingEvent(ArrayList<User> listUser, String eventId){
		String link = String.format(Constants.GET_LIST_USER_GOING_EVENT, eventId, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, 30000);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray array = jsonResult.getJSONArray("results");
				for(int i =0 ; i < array.length() ; i ++){
					JSONObject data = array.getJSONObject(i);
					String json = data.toString();
					User user = new Gson().fromJson(json, User.class);
					listUser.add(user);
				}
				return 2;
	    	}else if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListUserGoingEvent",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	
	/**
	 * Appends to listQuestion's existing list. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN,
	 * 21 REQUEST_WAITING, 98 ACCESS_DENIED. FAIL is not mapped here, so it returns 0.
	 */
	public static int requestListQuestionAnomotionGame4Users (ListQuestionObject listQuestion){
		String link = String.format(Constants.REQUEST_LIST_QUESTION_FOUR_USER_RETURN_4_GAME,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, 30000);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray question = jsonResult.getJSONArray("Question");
				for(int i = 0 ; i < question.length(); i ++){
					QuestionAnomotion questionAnomotion = new QuestionAnomotion();
					JSONObject objQuestion = question.getJSONObject(i);
					// Each field is set only when its key is present, so absent keys leave the
					// QuestionAnomotion defaults.
					if(objQuestion.has("QuestionID")){
						questionAnomotion.setQuestionId(objQuestion.optString("QuestionID"));
					}
					if(objQuestion.has("QuestionGroupID")){
						questionAnomotion.setQuestionGroup(objQuestion.optString("QuestionGroupID"));
					}
					// Get details of question
					if(objQuestion.has("Content")){
						questionAnomotion.setContent(objQuestion.optString("Content"));
					}
					if(objQuestion.has("QuestionType")){
						questionAnomotion.setQuestionType(objQuestion.optInt("QuestionType"));
					}
					if(objQuestion.has("Order")){
						questionAnomotion.setOrder(objQuestion.optInt("Order"));
					}
					if(objQuestion.has("CreatedDate")){
						String createDate = objQuestion.optString("CreatedDate");
						// An empty date is skipped rather than passed to the GMT-to-local
						// conversion.
						if(!TextUtils.isEmpty(createDate)){
							createDate = DateHelper.convertGMTtoLocalFromString(createDate);
							questionAnomotion.setCreatedDate(createDate);
						}
					}
					// Without an "Answer" key, the question's answer list is never set.
					if(objQuestion.has("Answer")){
						JSONArray answer = objQuestion.getJSONArray("Answer");
						ArrayList<AnswerAnomotion> answers = new ArrayList<AnswerAnomotion>();
						
						for(int j = 0 ; j < answer.length() ; j ++ ){
							JSONObject objAnswer = answer.getJSONObject(j);
							
							AnswerAnomotion answerAnomotion = new AnswerAnomotion();
							answerAnomotion.setAnswerId(objAnswer.optString("AnswerID"));
							answerAnomotion.setContent(objAnswer.optString("Content"));
							
							answers.add(answerAnomotion);
						}
						questionAnomotion.setListAnswer(answers);
					}
					
					listQuestion.getListQuestionAnomotion().add(questionAnomotion);
				}
				
				return 2;
			}else if (jsonResult.optString("code").toUpperCase().equals("REQUEST_WAITING")) {
				return 21;
			}else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("requestListQuestionAnomotionGame4Users",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Posts the answers as the "GameResult" part. Returns 45 OK, 54 FINISHED, 1 INVALID_TOKEN, 4
	 * FAIL, 98 ACCESS_DENIED, 0 otherwise.
	 */
	public static int createGame4People (String answersString){
		String link = String.format(Constants.CREATE_GAME_4PEOPLE,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", "AnswerString: " + answersString);
		LogUtils.logI("AlnevoWebService", link);
		try{
			MultipartEntityBuilder multiBuilder = MultipartEntityBuilder.create();
			multiBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			HttpClient client = getHttpClient();
	    	HttpPost post = new HttpPost(link);
			
			StringBody answersStringBody = new StringBody(answersString);
			multiBuilder.addPart("GameResult", answersStringBody);
			
			HttpEntity entity = multiBuilder.build(); 
			post.setEntity(entity);
			
			HttpResponse response = client.execute(post);
	    	HttpEntity resEntity = response.getEntity();
	    	String result =EntityUtils.toString(resEntity); 
	    	LogUtils.logI("AlnevoWebService", result);
	    	
	    	JSONObject jsonObject = new JSONObject(result);
	    	
	    	if (jsonObject.optString("code").toUpperCase().equals("OK")) {
	    		// Side effect on shared game state: the new AnomotionID is stored on the
	    		// controller's current question list.
	    		if(jsonObject.has("AnomotionID"))
	    			GamePlayingController.getInstance().getListQuestionObject().setAnomotionID(jsonObject.optString("AnomotionID"));
				return 45;
			} if (jsonObject.optString("code").toUpperCase().equals("FINISHED")) {
				return 54;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		}catch (Exception e) {
			FlurryHelper.logException("createGame4People",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", "Create 4Game exception: " + e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Fills the caller's User in place. Returns 2 OK, 27 BLOCK_TARGET, 9 INVALID_REQUEST, 12
	 * BLOCK, 1 INVALID_TOKEN, 53 BANNED, 98 ACCESS_DENIED, 0 otherwise.
	 */
	public static int  getOnlyUserDetail(String userId, User user)
	{
		String userLink = String.format(Constants.GET_USER_DETAIL_V2, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),userId);
		LogUtils.logI("AlnevoWebService", userLink);
		String page = downLoadUrlInBuffer(userLink,30000);
		LogUtils.logI("AlnevoWebService", page);
		try {
			JSONObject jsonObject = new JSONObject(page);
			if (jsonObject.optString("code").toUpperCase().equals("OK")) {
				JSONObject userObject = jsonObject.getJSONObject("results");
				RepairData repairData = new RepairData();
				repairData.parseUserData(userObject, user);
				
				return 2;
			} else if(jsonObject.optString("code").toUpperCase().equals("BLOCK_TARGET")){
				return 27;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if(jsonObject.optString("code").toUpperCase().equals("BLOCK")){
				return 12;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if(jsonObject.optString("code").toUpperCase().equals("BANNED")){
				return 53;
			} else if(jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")){
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getOnlyUserDetail",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Unlike the other calls, failures are thrown to the caller rather than mapped to codes.
	 * Connect and read each time out after 30 s.
	 */
	public static String postJson(String urlString, JSONObject data) throws Exception{
		String line = "";
		String result = "";
		URL url = new URL(urlString);  
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		((HttpURLConnection)connection).setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Content-Length", "" + data.toString().length());
		OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(data.toString());
        out.flush(); 
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
        // readLine drops line terminators, so a multi-line response comes back joined without
        // newlines.
        while((line = reader.readLine()) != null){
        	result += line;
        }
		return result;
	}
	
	
	/**
	 * Optional fields are sent only when non-empty. Gender is always sent. On OK, the current user
	 * is replaced and persisted. Return codes: 2 OK, 1 INVALID_TOKEN, 37 FACEBOOK_ID_EXISTED, 8
	 * DB_ERROR, 9 INVALID_REQUEST, 5 EMAIL_EXISTED, 98 ACCESS_DENIED, 0 for anything else or any
	 * exception.
	 */
	public static int updateUserProfileConvertFacebookAcc(Context context , User currentUser , String facebookID ,StringBuilder errorBuil ){
		String link = String.format(Constants.UPDATE_NORMAL_USER_PROFILE_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		
		HttpClient client = getHttpClient();
    	HttpPost post = new HttpPost(link);
    	
    	
    	MultipartEntityBuilder multiBuilder = MultipartEntityBuilder.create();
		multiBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {
			//Add values to this post
			
			if(!TextUtils.isEmpty(currentUser.getBirthDate())){
				String birthday = currentUser.getBirthDate();
				StringBody birthdayBody = new StringBody(birthday) ;
				multiBuilder.addPart("BirthDate", birthdayBody);
			}
				
			StringBody genderBody  = new StringBody(String.valueOf(currentUser.getGender()),Charset.forName("UTF-8"));
			multiBuilder.addPart("Gender", genderBody);
			
			if(!TextUtils.isEmpty(facebookID)){
				StringBody facebookIDBody  = new StringBody(facebookID,Charset.forName("UTF-8"));
				multiBuilder.addPart("FacebookID", facebookIDBody);
			}
			
			if(!TextUtils.isEmpty(currentUser.getEmail())){
				StringBody emailBody = new StringBody(currentUser.getEmail());
				multiBuilder.addPart("Email", emailBody);
			}
			
			LogUtils.logI("AlnevoWebService", "BirthDate: " + currentUser.getBirthDate() + ". Gender: " + currentUser.getGender() + ". FacebookID: " + facebookID + ". Email: " + currentUser.getEmail());
			
			// Each tag is sent as a repeated "Tag[]" part, in list order. getTags() must not be
			// null.
			for(int i= 0 ; i< currentUser.getTags().size(); i++){
				StringBody tagNameStringBody = new StringBody(currentUser.getTags().get(i).getTagName(),Charset.forName("UTF-8"));
				multiBuilder.addPart("Tag[]",tagNameStringBody);
				LogUtils.logI("AlnevoWebService", "TAG " + i + " : " + currentUser.getTags().get(i).getTagName());
			}
				
			
			HttpEntity entity = multiBuilder.build(); 
			post.setEntity(entity);
			
			HttpResponse response = client.execute(post);
	    	HttpEntity resEntity = response.getEntity();
	    	if(response != null){
	    		String result= EntityUtils.toString(resEntity); 
		    	LogUtils.logI("AlnevoWebService", result);
		    	
		    	JSONObject jsonObject = new JSONObject(result);
		    	if (jsonObject.optString("code").toUpperCase().equals("OK")) {
		    		User user = new Gson().fromJson(jsonObject.toString(), User.class);
		    		// The response is parsed into a fresh User. The token is carried over from the
		    		// user being replaced, so the session stays the same after the swap.
		    		user.setToken(AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		    		user.setIsActiveInd(true);
		    		// Verified only when IsVerify is a positive number. A missing key reads as 0,
		    		// so the user is not verified.
		    		user.setVerify(jsonObject.optInt("IsVerify") > 0 ? true : false);
		    		AlnevoUsersManager.getInstance().setCurrentUser(context,user);
		    		
		    		return 2;
				} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				}else if (jsonObject.optString("code").equals("FACEBOOK_ID_EXISTED")) {
					errorBuil.append(jsonObject.optString("UserName"));
					return 37;
				} else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
					return 8;
				} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else if (jsonObject.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
					return 5;
				}else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				}
	    	}
		} catch (Exception e) {
			FlurryHelper.logException("updateUserProfileConvertFacebookAcc",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Makes up to 5 attempts. Only IOException is retried. An IllegalArgumentException from a
	 * malformed endpoint escapes on the first attempt.
	 */
	public static void registerGCMDeviceIdToServer(final Context context, final String name, final String email, final String regId) {
        Log.i("AlnevoWebService", "registering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);

        // Worked backoff: the first wait is 2000 to 2999 ms, say 2500, and it doubles after each
        // failed attempt, giving waits of 2500, 5000, 10000 and 20000 ms before attempts 2 to 5.
        // That is about 37.5 s of sleeping in the worst case, so this must not run on the main
        // thread.
        long backoff = 2000 + random.nextInt(1000);               
       
        // Once GCM returns a registration id, we need to register on our server
        // As the server might be down, we will retry it a couple
        // times.
        for (int i = 1; i <= 5; i++) {
            Log.d("AlnevoWebService", "Attempt #" + i + " to register");
            try {
                CommonUtilities.displayMessage(context, context.getString(
                        R.string.server_registering, i, 5));
                post("http://192.168.1.107/gcm/gcm_server_php/register.php", params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                String message = context.getString(R.string.server_registered);

                CommonUtilities.displayMessage(context, message);
                GcmIntentServiceV2.registered = 2;
                return;
            } catch (IOException e) {
                // Retry on any error.
                Log.e("AlnevoWebService", "Failed to register on attempt " + i + ":" + e);
                
                // There is no sleep after the fifth failure. The loop exits straight to the error
                // message instead.
                if (i == 5) {
                    break;
                }
        
                try {
                    Log.d("AlnevoWebService", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Log.d("AlnevoWebService", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag that sleep cleared, so the caller can still see
                    // it. Returning here skips the final error message.
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
                // Set only after a failed attempt that will be retried. Success sets 2 and
                // returns, so a caller reading 4 sees registration still in progress.
                GcmIntentServiceV2.registered = 4;
            }
        }
        String message = context.getString(R.string.server_register_error,
                5);
        CommonUtilities.displayMessage(context, message);
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregister(final Context context, final String regId) {
        Log.i("AlnevoWebService", "unregistering device (regId = " + regId + ")");
        Map<String,String> params = new HashMap<String,String>();
        params.put("AlnevoWebService","regId" + regId);
        try {
            post("http://192.168.1.107/gcm/gcm_server_php/register.php/unregister", params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            String message = context.getString(R.string.server_unregistered);
            CommonUtilities.displayMessage(context, message);
        } catch (IOException e) {
        	FlurryHelper.logException("unregister",AlnevoWebService.class.getSimpleName(),e);
            String message = context.getString(R.string.server_unregister_error,
                    e.getMessage());
            CommonUtilities.displayMessage(context, message);
        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params request parameters.
     *
     * @throws IOException propagated from POST.
     */
    private static void post(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // Turns the checked exception into an unchecked one. Callers that catch only
            // IOException do not catch it.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the pairs in the body is not the
        // order they were put in.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        
        Log.v("AlnevoWebService", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("AlnevoWebService", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count. That is why the length comes from
            // the encoded bytes rather than the String, and why the body is built before
            // connecting.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an IOException. The
            // registration loop treats that as a retryable failure.
            if (status != 200) {
              throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, so the connection is always released.
                conn.disconnect();
            }
        }
    }

}
