package com.alnevo.uclasocial.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.GiftHistory;
import com.alnevo.uclasocial.object.GiftsCredits;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

// Static helpers that send requests to the server and map the returned status codes to result values.
public class AlnevoWebService extends BaseService {

    /**
     * Answers a poll and copies the server's answer state back into the given poll.
     */
    public static int postAnswerPoll(PollObject pollObject, String event_Id, String answerID) {

        String urlPost = String.format(Constants.ANSWER_POLL_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken(), event_Id, answerID);
        LogUtils.logI("AlnevoWebService", urlPost);
        String resultServer = downLoadUrlInBuffer(urlPost, 30000);
        LogUtils.logI("AlnevoWebService", resultServer);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            // Codes are compared upper-cased, so "ok" and "OK" both match; a reply with no code
            // yields "" and falls through to 0.
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject pollJson = jsonObject.getJSONObject("Poll");
                Gson gson = new Gson();
                PollObject object = gson.fromJson(pollJson.toString(), PollObject.class);
                // Only the answered flag and the answer list are copied into the caller's poll;
                // its other fields keep their values.
                pollObject.setAlreadyAnswered(object.getAlreadyAnswered());
                pollObject.setAnswerList(object.getAnswerList());
                // Return codes: 2 = OK, 1 = INVALID_TOKEN, 9 = INVALID_REQUEST, 4 = FAIL, 98 =
                // ACCESS_DENIED. Any other code, an unparsable reply or an exception gives 0.
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                return 4;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("postPoll", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends the current user's blocked users to listResponse and returns the same status codes
     * as the other calls, 0 when the code is unrecognised or the reply fails.
     */
    public static int getAllBlockedUsers(ArrayList<User> listResponse) {
        String urlPost = String.format(Constants.GET_ALL_BLOCKED_USERS_URL, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        String resultServer = downLoadUrlInBuffer(urlPost, 30000);
        LogUtils.logI("AlnevoWebService", urlPost);
        LogUtils.logI("AlnevoWebService", resultServer);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is parsed on its own, so a bad entry is skipped and the rest are
                    // still added.
                    try {
                        JSONObject singleEventJsonObject = jsonArray.getJSONObject(i);
                        User mUser = new User();
                        mUser.setUserId(singleEventJsonObject.optString("UserID"));
                        mUser.setUserName(singleEventJsonObject.optString("UserName"));
                        mUser.setEmail(singleEventJsonObject.optString("Email"));
                        // A missing or non-numeric Gender throws here, and the whole user is
                        // dropped.
                        mUser.setGender(Integer.parseInt(singleEventJsonObject.optString("Gender")));
                        mUser.setBirthDate(singleEventJsonObject.optString("BirthDate"));
                        mUser.setAvatarLink(singleEventJsonObject.optString("Avatar"));
                        mUser.setPhone(singleEventJsonObject.optString("Phone"));
                        mUser.setProfileStatus(singleEventJsonObject.optString("ProfileStatus"));
                        mUser.setFacebookEmail(singleEventJsonObject.optString("FbEmail"));
                        mUser.setRealName(singleEventJsonObject.optString("RealName"));
                        mUser.setRealPhoto(singleEventJsonObject.optString("RealPhoto"));
                        listResponse.add(mUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getAllBlockedUsers", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts a chat message with optional text, photo and place name. On OK, marks the message sent
     * and stores the server id and photo link on it.
     */
    public static int sendMessage(Context activity, String messageCatalogText, ChatMessage message) {
        // A null place id becomes "", so the formatted URL never carries the text "null".
        String placeID = message.getPlaceID();
        if (TextUtils.isEmpty(placeID))
            placeID = "";

        String link = String.format(Constants.SEND_MESSAGE_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), messageCatalogText, placeID);
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        ImageLoader imageLoader = new ImageLoader(activity);
        Bitmap bitmap = null;
        try {

            // Whitespace-only text sends no Content part, but non-blank text is sent untrimmed.
            if (message.getText() != null && !TextUtils.isEmpty(message.getText().trim())) {
                StringBody mainBody = new StringBody(message.getText(), Charset.forName("UTF-8"));
                mpEntity.addPart("Content", mainBody);
            }

            // If the loader returns no bitmap, the message is still posted without a Photo part.
            if (message.getUrlImage() != null) {
                bitmap = imageLoader.getBitmap(message.getUrlImage());
                if (bitmap != null) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
                    byte[] dataPhoto = b.toByteArray();
                    // The timestamp in the file name gives each upload a distinct name.
                    ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "photo_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    mpEntity.addPart("Photo", avatar);
                }
            }

            if (!TextUtils.isEmpty(message.getPlaceName())) {
                StringBody mainBody = new StringBody(message.getPlaceName(), Charset.defaultCharset());
                mpEntity.addPart("PlaceName", mainBody);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    JSONObject jsonMessage = jsonObject.getJSONObject("MessageInfo");
                    message.setSent(true);
                    message.setServerMessageId(jsonMessage.optString("ID"));

                    // This must run before setUrlImage below, because it needs the old local image
                    // key alongside the server's photo link.
                    if (message.getUrlImage() != null && !TextUtils.isEmpty(jsonMessage.optString("Photo"))) {
                        imageLoader.updateKey(jsonMessage.optString("Photo"), message.getUrlImage());
                    }

                    // Overwritten even when the reply has no Photo, leaving "" in that case.
                    message.setUrlImage(jsonMessage.optString("Photo"));

                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK")) {
                    // 12 = BLOCK, 8 = DB_ERROR; the other codes match postAnswerPoll.
                    return 12;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                }
            }

        } catch (Exception e) {
            FlurryHelper.logException("sendMessage", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads the image keyed by messageCatalogText and, on OK, replaces the message's image link
     * with the server's link.
     */
    public static int sendImageMessage(Context activity, ChatMessage message, String messageCatalogText) {
        String link = String.format(Constants.SEND_IMAGE_MESSAGE_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        ImageLoader imageLoader = new ImageLoader(activity);
        Bitmap bitmap = null;
        try {

            // The image is looked up by messageCatalogText, not by message.getUrlImage(). A null
            // bitmap still posts an empty multipart body.
            bitmap = imageLoader.getBitmap(messageCatalogText);
            if (bitmap != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
                byte[] dataPhoto = b.toByteArray();
                ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "photo_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mpEntity.addPart("Photo", avatar);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Photo is read from the top level of this reply. sendMessage reads it from
                    // MessageInfo instead.
                    if (message.getUrlImage() != null && !TextUtils.isEmpty(jsonObject.optString("Photo"))) {
                        imageLoader.updateKey(jsonObject.optString("Photo"), message.getUrlImage());
                    }

                    message.setUrlImage(jsonObject.optString("Photo"));
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK")) {
                    return 12;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_IMAGE_REQUEST")) {
                    // 44 = INVALID_IMAGE_REQUEST, a code only this call returns.
                    return 44;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }

        } catch (Exception e) {
            FlurryHelper.logException("sendImageMessage", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts a new event with its text, topic and optional picture. It returns only a status code,
     * with the same mapping as postAnswerPoll.
     */
    public static int createEvent(String eventContent, String eventAddress, String topicID, Bitmap bitmap) {

        String urlPost = String.format(Constants.CREATE_EVENT_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());

        LogUtils.logI("AlnevoWebService", urlPost);
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(urlPost);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            LogUtils.logI("AlnevoWebService", "EventData:" + eventContent);
            // String.valueOf turns a null eventContent into the text "null" rather than throwing.
            StringBody mainBody = new StringBody(String.valueOf(eventContent), Charset.forName("UTF-8"));
            mpEntity.addPart("EventData", mainBody);

            StringBody topic = new StringBody(topicID, Charset.forName("UTF-8"));
            mpEntity.addPart("TopicID", topic);
            LogUtils.logI("AlnevoWebService", "TopicID:" + topicID);

            // The picture is optional. Without it only EventData and TopicID are sent.
            if (bitmap != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, b);
                byte[] dataPhoto = b.toByteArray();
                ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "RealPhoto_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mpEntity.addPart("EventPhoto", avatar);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }

            }

        } catch (Exception e) {
            FlurryHelper.logException("postPoll", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads or deletes the secret picture and stores the returned links in the reveal.
     */
    public static int updateSecretePicture(ImageReveal reveal) {
        String link = String.format(Constants.UPDATE_SECRETE_PICTURE_URL, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // A delete sends the literal text "delete" in the same SecretPicture field that
            // otherwise carries the image.
            if (reveal.isDelete()) {
                StringBody mainBody = new StringBody("delete");
                mpEntity.addPart("SecretPicture", mainBody);
            } else {
                // When the reveal is neither a delete nor has an image, an empty multipart body is
                // still posted.
                if (reveal.getImage() != null) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    reveal.getImage().compress(Bitmap.CompressFormat.JPEG, 100, b);
                    byte[] dataPhoto = b.toByteArray();
                    ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "Photo"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    mpEntity.addPart("SecretPicture", avatar);
                }
            }
            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", "result" + resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Id and link are always overwritten and become "" if the reply omits them.
                    // The sized links below change only when present, so their earlier values are
                    // kept.
                    reveal.setId(jsonObject.optString("PictureID"));
                    reveal.setImageLink(jsonObject.optString("PictureUrl"));
                    if (jsonObject.has("Photo100")) {
                        reveal.setImageLink100(jsonObject.optString("Photo100"));
                    }
                    if (jsonObject.has("Photo200")) {
                        reveal.setImageLink200(jsonObject.optString("Photo200"));
                    }
                    if (jsonObject.has("Photo300")) {
                        reveal.setImageLink300(jsonObject.optString("Photo300"));
                    }
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }

            }

        } catch (Exception e) {
            FlurryHelper.logException("updateSecretePicture", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    // 3 = reveal requested, 2 = revealed, 1 = neither
    private static int getRelealType(JSONObject json) {
        try {
            // isRequest takes priority over isReveal, so {"isRequest":1,"isReveal":1} gives 3. A
            // missing key reads as 0.
            boolean isRequest = json.optInt("isRequest") == 1;
            if (isRequest) {
                return 3;
            } else {
                boolean isReveal = json.optInt("isReveal") == 1;
                if (!isReveal) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("getRelealType", "AlnevoWebService", e);
            return 1;
        }
    }

    /**
     * Fills listResponse with gift entries followed by credit purchases, using the owner's token
     * rather than the current user's.
     */
    public static int getStuffHistory(User owner, ArrayList<GiftHistory> listResponse) {
        String urlPost = String.format(Constants.GET_USER_STUFF_HISTORY_URL, owner.getToken());
        String resultServer = downLoadUrlInBuffer(urlPost, 30000);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                // The nested objects are read as text and reparsed. A missing StuffHistory,
                // GiftHistory or CreditHistory throws here, before any item is added, and the call
                // returns 0.
                JSONObject json = new JSONObject(jsonObject.optString("StuffHistory"));
                JSONArray array = new JSONArray(json.optString("GiftHistory"));
                JSONArray array2 = new JSONArray(json.optString("CreditHistory"));
                // Gift entries leave the credit fields unset.
                for (int i = 0; i < array.length(); i++) {

                    JSONObject item = array.getJSONObject(i);
                    GiftHistory giftHistory = new GiftHistory();
                    giftHistory.giftID = item.optString("GiftID");
                    giftHistory.name = item.optString("Name");
                    giftHistory.sendUserID = item.optString("SendUserID");
                    giftHistory.receiveUserID = item.optString("ReceiveUserID");
                    // The server sends times in GMT, and they are stored in local time.
                    giftHistory.createdDate = DateHelper
                            .convertGMTtoLocalFromString(item.optString("CreatedDate"));
                    giftHistory.sendUserName = item.optString("SendUserName");
                    giftHistory.receiveUserName = item.optString("ReceiveUserName");
                    listResponse.add(giftHistory);
                }

                // Credit entries are appended after the gifts in the same list and leave the gift
                // fields unset.
                for (int i = 0; i < array2.length(); i++) {

                    JSONObject item = array2.getJSONObject(i);
                    GiftHistory giftHistory = new GiftHistory();
                    giftHistory.transactionID = item.optString("TransactionID");
                    giftHistory.creditPackageID = item.optString("CreditPackageID");
                    giftHistory.credits = item.optString("Credits");
                    giftHistory.price = item.optString("Price");
                    giftHistory.createdDate = DateHelper
                            .convertGMTtoLocalFromString(item.optString("CreatedDate"));
                    listResponse.add(giftHistory);
                }
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets the owner's credit balance and appends the purchasable packages to listResponse.
     */
    public static int getCurrentCredits(User owner, ArrayList<GiftsCredits> listResponse) {
        String urlPost = String.format(Constants.GET_USER_CREDITS_URL, owner.getToken());
        String resultServer = downLoadUrlInBuffer(urlPost, 30000);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {

                String UserCredits = jsonObject.optString("UserCredits");
                // An empty or literal "null" balance is stored as 0. A non-numeric balance throws,
                // and the call returns 0 without setting credits.
                if (!TextUtils.isEmpty(UserCredits) && !"null".equals(UserCredits)) {
                    owner.setCredits(Integer.valueOf(UserCredits));
                } else {
                    owner.setCredits(0);
                }

                // A missing ListPackage throws after the balance has already been set on the
                // owner.
                JSONArray array = new JSONArray(jsonObject.optString("ListPackage"));
                for (int i = 0; i < array.length(); i++) {

                    JSONObject item = array.getJSONObject(i);
                    GiftsCredits giftsCredits = new GiftsCredits();
                    giftsCredits.setID(item.optString("ID"));
                    giftsCredits.setProductID(item.optString("ProductID"));
                    giftsCredits.setCredit(item.optInt("Credits"));
                    // A missing or non-numeric Price throws and returns 0. Packages added before
                    // it stay in listResponse.
                    giftsCredits.setPrice(Float.valueOf(item.optString("Price")));
                    // Pre-selects the first package of this reply as the default choice, even if
                    // listResponse already held entries.
                    if (i == 0) {
                        giftsCredits.setChecked(true);
                    }
                    listResponse.add(giftsCredits);
                }
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getCurrentCredits", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }
}
