package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.AnswerAnomotion;
import com.alnevo.uclasocial.object.GroupPostObject;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.SeatingChart;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers around the server calls. Each returns an int status: 2 for OK, 1 for
 * INVALID_TOKEN, 9 for INVALID_REQUEST, 98 for ACCESS_DENIED, 4 for FAIL, and 0 when the reply is
 * unknown or cannot be parsed.
 */
public class AlnevoWebService extends BaseService{
	
	// Block user
	public static int toggleBlockUser(Context context, final String userIdTarget, final boolean block) {
		// The network check runs only when a context is given, so a null context skips straight to
		// the request and returns no 40.
		if (context != null) {
			if (!AlnevoApplication.isNetworkAvailable(context))
				return 40;
		}
		if (TextUtils.isEmpty(userIdTarget))
			return 0;
		// Returns 87 before any request for a user who may only view. This needs a current user to
		// be present.
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly())
			return 87;
		
		int code = 0;
		String url = String.format(Constants.BLOCK_URL, AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken(), userIdTarget);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
	
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			
			JSONObject json = new JSONObject(xmlStream);
			
			// The server code is matched without regard to case. A missing "code" gives an empty
			// string, matches nothing and leaves 0.
			if (json.optString("code").toUpperCase().equals("OK")) {
				  
				   // The push and chat state is updated on a separate thread, and 2 is returned
				   // without waiting for it. With a null context the server block still happens
				   // but local state is left alone.
				   if(context != null){
					   new Thread(new Runnable() {
							
							@Override
							public void run() {
								// The push service takes the flag as 1 for block and 0 for
								// unblock.
								PubnubService.getInstance().toggleBlockState(userIdTarget, block==true?1:0);
								ChatsManager.getInstance().toggleBlockConversation(userIdTarget, block, false);
							}
						}).start();
				   }
				
					return 2;
				} else if (json.optString("code").toUpperCase().equals("FAIL")) {
					code = 4;
				} else if (json.optString("code").toUpperCase()
						.equals("INVALID_TOKEN")) {
					code = 1;
				} else if (json.optString("code").toUpperCase()
						.equals("ACCESS_DENIED")) {
					code = 98;
				}
		} catch (Exception e) {
			FlurryHelper.logException("addFavorites", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return code;
	
	}
	
	// Block anonymous user
	public static int blockAnonymous(Context context, final String postId) {
		// Unlike toggleBlockUser, there is no empty-id or view-only check here, so every call
		// reaches the server.
		if (context != null) {
			if (!AlnevoApplication.isNetworkAvailable(context))
				return 40;
		}
		
		int code = 0;
		String url = String.format(Constants.BLOCK_ANONYMOUS_URL, AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken(), postId);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
	
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				   return 2;
				} else if (json.optString("code").toUpperCase().equals("FAIL")) {
					code = 4;
				} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					code = 1;
				} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					code = 98;
				}
		} catch (Exception e) {
			FlurryHelper.logException("addFavorites", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return code;
	
	}
	
	/**
	 * Appends one page to posts and sets whether more pages should be requested. Only the current
	 * user's age filter from preferences is sent along with the paging values.
	 */
	public static int getUserPostV2(Context context, String id, int page, UserPostsObject posts, int limit) {
		int code = 0;
		ArrayList<ActivityFeedObject> listActivityFeed;
		String url = String.format(
				Constants.GET_ALL_USER_POST,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				id,
				limit, 
				page,
				SharePreferencesManager.getFilterAgeFrom(context),
				SharePreferencesManager.getFilterAgeTo(context));
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);

			if (json.optString("code").toUpperCase().equals("OK")) {
				listActivityFeed = new ArrayList<ActivityFeedObject>();
				RepairData mRepairData = new RepairData();

				mRepairData.parseDataForGetActivityStream(json, listActivityFeed);
				// An empty page turns off further loading, but the call still returns 2. A page
				// with even one item keeps loading on.
				if(listActivityFeed.size() > 0){
					posts.getListActivityStream().addAll(listActivityFeed);
					posts.setNeedToLoadMore(true);
				}else{
					posts.setNeedToLoadMore(false);
				}
					code = 2;

			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;

			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;

			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();

			code = 0;
		}
		return code;

	}
	
	/**
	 * Get posts of a user profile
	 * @param id
	 * @param page
	 * @param offset
	 * @param posts
	 * @return
	 */
	public static int getProfileUserPosts(String id, int page, int offset, UserPostsObject posts) {
		int code = 0;
		ArrayList<ActivityFeedObject> listActivityFeed;
		String url = String.format(
				Constants.GET_PROFILE_USER_POST,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				id, page, offset);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);

			if (json.optString("code").toUpperCase().equals("OK")) {
				listActivityFeed = new ArrayList<ActivityFeedObject>();
				RepairData mRepairData = new RepairData();

				mRepairData.parseDataForGetActivityStream(json, listActivityFeed);
				if(listActivityFeed.size() > 0){
					posts.getListActivityStream().addAll(listActivityFeed);
					posts.setNeedToLoadMore(true);
				}else{
					posts.setNeedToLoadMore(false);
				}
					code = 2;

			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;

			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;

			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();

			code = 0;
		}
		return code;

	}
	
	
	/**
	 * Get posts of a group
	 * @param invitationId
	 * @param institutionId
	 * @param mListPosts
	 * @return
	 */
	public static int getGroupPosts(String invitationId,String institutionId,  ArrayList<GroupPostObject> mListPosts) {
		int code = 0;
		ArrayList<GroupPostObject> listPosts;
		String url = String.format(
				Constants.GET_GROUP_POST_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				invitationId,institutionId);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				listPosts = new ArrayList<GroupPostObject>();
				
				// The parsed posts are added only after the whole parse returns. If it throws,
				// mListPosts is left as it was and 0 is returned.
				parseDataForGroupPosts(json, listPosts);
				
				mListPosts.addAll(listPosts);
					code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	
	/**
	 * Get comments of a post, oldest first, put in front of the given list
	 * @param postId
	 * @param from
	 * @param to
	 * @param mListPosts
	 * @return
	 */
	public static int getCommentList(String postId, String from, String to, ArrayList<PostCommentActivityFeed> mListPosts) {
		int code = 0;
		ArrayList<PostCommentActivityFeed> listPosts;
		
		String url = String.format(Constants.GET_COMMENT_POST_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				postId, from, to);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				
				// A reply that is OK but has no "ListComment" array throws, and the call returns
				// 0.
				JSONArray jsonArray = json.getJSONArray("ListComment");
				
				listPosts = parseDataForPostComment(jsonArray);
				
				// Sorts oldest first by the time of each created date. A comment with no date
				// makes the sort throw. The caller's list is untouched in that case, because
				// insertion comes after the sort.
				Collections.sort(listPosts, new Comparator<PostCommentActivityFeed>() {
					
					@Override
					public int compare(PostCommentActivityFeed object1, PostCommentActivityFeed object2) {
						
						return object1.getCreatedDate().getTime().compareTo(object2.getCreatedDate().getTime());
					}
				});
				
	
				// Inserting at 0 puts this older batch ahead of the comments already shown. For
				// example, existing [c5, c6] plus fetched [c3, c4] gives [c3, c4, c5, c6]. The
				// empty-list branch has the same result.
				if(mListPosts.size() == 0){
					mListPosts.addAll(listPosts);
				}else{
					mListPosts.addAll(0, listPosts);
				}
				code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	
	/**
	 * get list seating chart
	 * @return
	 */
	public static int getSeatingChartList(ArrayList<SeatingChart> mSeatingCharts) {
		int code = 0;
		
		String url = String.format(Constants.GET_SEATING_CHART_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		ArrayList<SeatingChart> list = new ArrayList<SeatingChart>();
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				
				// All three tiers are required. A missing one throws before the list is touched,
				// and the call returns 0.
				String tier1 = json.getString("Tier1");
				String tier2 = json.getString("Tier2");
				String tier3 = json.getString("Tier3");
				
				JSONArray jsonArray = json.getJSONArray("data");
				
				Gson gson = new Gson();
				list = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<SeatingChart>>() {
						}.getType());
				
				// Every chart gets the same tier values from the top level of the reply.
				for(SeatingChart charts : list){
					charts.setTier1(tier1);
					charts.setTier2(tier2);
					charts.setTier3(tier3);
				}
				
				// New charts go in front of any already held, as with comments. A repeat call
				// therefore places duplicates before the older entries.
				if(mSeatingCharts.size() == 0){
					mSeatingCharts.addAll(list);
				}else{
					mSeatingCharts.addAll(0, list);
				}
				code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	 
	
	
	/**
	 * Parse data for post comment item 
	 * @param jsonArray
	 */
	private static ArrayList<PostCommentActivityFeed> parseDataForPostComment(JSONArray jsonArray){
		ArrayList<PostCommentActivityFeed> mList = new ArrayList<PostCommentActivityFeed>();
		
		try{
			JSONObject jsonObject;
			int totalResult = jsonArray.length();
			
			for (int i = 0; i < totalResult; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				
				PostCommentActivityFeed feed = new PostCommentActivityFeed();
				User user = new User();
				user.setUserId(jsonObject.optString("UserID"));
				user.setUserName(jsonObject.optString("UserName"));
				user.setAvatarLink(jsonObject.optString("Avatar"));
				user.setBirthDate(jsonObject.optString("BirthDate"));
				
				if(jsonObject.has("FacebookID")){
					user.setFacebookID(jsonObject.optString("FacebookID"));
				}
				
				// A missing IsFavorite means false, while a missing IsVendor leaves the User
				// default unchanged.
				if (jsonObject.has("IsFavorite")) {
					user.setIsFavorite(jsonObject.optInt("IsFavorite") == 0 ? false : true);
				} else {
					user.setIsFavorite(false);
				}
				
				if(jsonObject.has("IsVendor")){
					user.setIsVendor(jsonObject.optInt("IsVendor") > 0);
				}
				
				// Check IsAdmin
				user.setAdminUser(jsonObject.optInt("IsAdmin") == 1);
				
				feed.setUser(user);
				
				feed.setContent(jsonObject.optString("Content"));
				String date = jsonObject.optString("CreatedDate");
				feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(date));
				
				feed.setNeighborhoodID(jsonObject.optString("NeighborhoodID"));
				feed.setNeighborhoodName(jsonObject.optString("NeighborhoodName"));
				
				feed.setTopicBan(jsonObject.optInt("IsTopicBan") > 0);
				
				if(jsonObject.has("NumberOfLike")){
					feed.setLikeNumber(jsonObject.optInt("NumberOfLike"));
				}
				
				if(jsonObject.has("IsLike")){
					feed.setIsLiked(jsonObject.optInt("IsLike") == 1);
				}
				
				if(jsonObject.has("IsAnonymous")){
					// Read as a string and parsed strictly. A non-numeric value throws and ends
					// the whole loop, unlike the optInt fields, which fall back to 0.
					feed.setAnonymousComment(Integer.parseInt(jsonObject.optString("IsAnonymous")) == 1);
				}
				
				if(jsonObject.has("ID")){
					feed.setCommentID(jsonObject.optString("ID"));
				}
				
				if(jsonObject.has("IsReported")){
					feed.setReported(jsonObject.optInt("IsReported") == 1);
				}
				
				mList.add(feed);
			}
		}catch(Exception e){
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return mList;
	}
	
	// Function get list question anomotion
	public static int requestListQuestionAnomotionGame2Users(ListQuestionObject mListQuestion,User TargetUser) {
		int code = 0;
		String url = String
				.format(Constants.REQUEST_LIST_QUESTION_TWO_USER_RETURN_2_GAME,
						AlnevoUsersManager.getInstance().getCurrentUser()
								.getToken(), TargetUser.getUserId(), mListQuestion.getAnomotionID());
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, 30000);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			 // The code is tested here in a different order than in the other methods. Each branch
			 // still matches only its own code.
			 if (json.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				code = 9;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				// User not valid
				code = 1;
			} else if (json.optString("code").toUpperCase()
					.equals("OK")) {
				
				if(json.has("AnomotionID"))
				mListQuestion.setAnomotionID(json.optString("AnomotionID"));
				
				if(json.has("TargetUserID"))
				mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
				
				if(json.has("TargetUserName"))
				mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
				
				if(json.has("BirthDate"))
				mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
				
				if(json.has("Avatar"))
				mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
				
				if(json.has("CoverPicture"))
				mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
				
				// A Point value that is not a number is logged, and the user keeps the old point
				// value. The remaining fields are still filled.
				if (json.has("Point")) {
					try {
						mListQuestion.getUser().setPoint(
								Integer.parseInt(json.optString("Point")));

					} catch (Exception e) {

						LogUtils.logE(url, "Credit exception: " + e.toString());
						FlurryHelper.logException(
								"requestListQuestionAnomotionGame2Users",
								AlnevoWebService.class.getName(), e);
					}

				}
				if(json.has("NeighborhoodID"))
				mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
				
				if(json.has("NeighborhoodName"))
				mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
				
				// The user fields above are already set when a missing "Question" array throws, so
				// mListQuestion may be half filled while 0 is returned.
				JSONArray Questions= json.getJSONArray("Question");
				
				for (int i = 0; i < Questions.length(); i++) {
					QuestionAnomotion questions = new QuestionAnomotion();
					JSONObject Question = Questions.getJSONObject(i);
					
					// Each question takes the AnomotionID from the top level of the reply, not
					// from its own entry.
					if(json.has("AnomotionID"))
					questions.setAnomotionID(json.optString("AnomotionID"));
					
					if(Question.has("QuestionID"))
					questions.setQuestionId(Question.optString("QuestionID"));
					
					if(Question.has("QuestionGroupID"))
					questions.setQuestionGroup(Question.optString("QuestionGroupID"));
					
					if(Question.has("Content"))
					questions.setContent(Question.optString("Content"));
					
					if(Question.has("QuestionType"))
					questions.setQuestionType(Question.optInt("QuestionType"));
					
					if(Question.has("Order"))
					questions.setOrder(Question.optInt("Order"));
					
					if(Question.has("CreatedDate")){
						String date = Question.optString("CreatedDate");
					// An empty date is skipped, leaving the question's created date unset instead
					// of passing it to the converter.
					if(!TextUtils.isEmpty(date)){
						questions.setCreatedDate(DateHelper.convertGMTtoLocalFromString(date));
					}
					}
					
					// The answers are optional. A question without them keeps whatever answer list
					// it had by default.
					if(Question.has("Answer")){
						JSONArray answers= Question.getJSONArray("Answer");
						
						ArrayList<AnswerAnomotion> mlist= new ArrayList<AnswerAnomotion>();
						for(int j =0;j<answers.length();j++){
							JSONObject ojects=answers.getJSONObject(j);
							AnswerAnomotion answer= new AnswerAnomotion();
							answer.setAnswerId(ojects.optString("AnswerID"));
							answer.setContent(ojects.optString("Content"));
							mlist.add(answer);
							
						}
						questions.setListAnswer(mlist);
						}
										
					mListQuestion.getListQuestionAnomotion().add(questions);
				}
				
					code = 2;

			}else if (json.optString("code").toUpperCase()
					.equals("COMPLETED")) {
				
				if(json.has("AnomotionID"))
					mListQuestion.setAnomotionID(json.optString("AnomotionID"));
					
					if(json.has("TargetUserID"))
					mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
					
					if(json.has("TargetUserName"))
					mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
					
					if(json.has("BirthDate"))
					mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
					
					if(json.has("Avatar"))
					mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
					
					if(json.has("CoverPicture"))
					mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
					
					if (json.has("Point")) {
						try {
							mListQuestion.getUser().setPoint(
									Integer.parseInt(json.optString("Point")));

						} catch (Exception e) {

							LogUtils.logE(url, "Credit exception: " + e.toString());
							FlurryHelper.logException(
									"requestListQuestionAnomotionGame2Users",
									AlnevoWebService.class.getName(), e);
						}

					}
					
					if(json.has("NeighborhoodID"))
					mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
					
					if(json.has("NeighborhoodName"))
					mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
					
					code = 53;

				}else if (json.optString("code").toUpperCase()
						.equals("FINISHED")) {
					
					if(json.has("AnomotionID"))
						mListQuestion.setAnomotionID(json.optString("AnomotionID"));
						
						if(json.has("TargetUserID"))
						mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
						
						if(json.has("TargetUserName"))
						mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
						
						if(json.has("BirthDate"))
						mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
						
						if(json.has("Avatar"))
						mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
						
						if(json.has("CoverPicture"))
						mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
						
						if (json.has("Point")) {
							try {
								mListQuestion.getUser().setPoint(
										Integer.parseInt(json.optString("Point")));

							} catch (Exception e) {

								LogUtils.logE(url, "Credit exception: " + e.toString());
								FlurryHelper.logException(
										"requestListQuestionAnomotionGame2Users",
										AlnevoWebService.class.getName(), e);
							}

						}
						
						if(json.has("NeighborhoodID"))
						mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
						
						if(json.has("NeighborhoodName"))
						mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
						
						code = 54;

					}else if (json.optString("code").toUpperCase()
							.equals("BLOCK_TARGET")) {
						code = 27;
					}
			else if (json.optString("code").toUpperCase()
							.equals("BLOCK")) {
						code = 12;
					}

			else if (json.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				code = 98;
			}
		} catch (Exception e) {

			FlurryHelper.logException("requestListQuestionAnomotionGame4Users",
					"AlnevoWebService", e);
			
			LogUtils.logI("AlnevoWebService",e.toString());
			e.printStackTrace();
		}
		return code;
	}
	
}
