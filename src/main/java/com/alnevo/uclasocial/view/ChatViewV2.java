/*
 * Runs one chat conversation screen inside ChatActivityV2. Older messages are paged out of the
 * local database on a worker thread, put in front of chatMessages and pushed to MessageAdapter.
 * New text, photo and sticker messages go out through PubnubService, and photos are uploaded by
 * SendImageFromDBToServerAsync before they are stored and published. Send results, delivery and
 * read receipts, typing notices, resend requests and enable/disable requests arrive as Message
 * codes on mHandle, which getHandler exposes and loadData hands to the adapter. The loader, the
 * send path and the receipt handlers share chatMessages and the paging fields, so
 * resetMessagesData must run before a fresh load.
 */
package com.alnevo.uclasocial.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ChatActivityV2;
import com.alnevo.uclasocial.activity.ViewImageActivity;
import com.alnevo.uclasocial.adapter.EmoticonsGridAdapter;
import com.alnevo.uclasocial.adapter.EmoticonsPagerAdapter;
import com.alnevo.uclasocial.adapter.MessageAdapter;
import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.ObserverListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.StickerManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.Chatter;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.PubnubReadReceiptMessage;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.BlockUnService;
import com.alnevo.uclasocial.services.OnHaveBlockListener;
import com.alnevo.uclasocial.services.PubnubService;
import com.alnevo.uclasocial.template.EdittextCustomShowPopupTagUser;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.PullToRefreshChatListView;
import com.alnevo.uclasocial.utils.SoftKeyboardStateHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.arcmenu.ArcMenu;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements several listener interfaces so the view itself can be passed as the listener.
 * setupViews registers it only for the send, action and sticker buttons and for pull-to-refresh,
 * and readEmoticons hands it to each StickerView.
 */
public class ChatViewV2 extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshChatListView.OnRefreshListener, ObserverListener, EmoticonsGridAdapter.KeyClickListener {

    /**
     * Cast from the constructor's context, so the view can only be built inside ChatActivityV2;
     * any other context fails with ClassCastException.
     */
    private ChatActivityV2 mContext;

    private static final String TAG = "ChatView";

    // List message chat
    private List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Every edit to chatMessages in this class is followed by setArrayItem(chatMessages) or
     * setData, which is how the adapter shows the new content.
     */
    private MessageAdapter messageAdapter;
    /**
     * Date of the oldest stored message between the two users, read after each non-empty page.
     * When firstMessageTime reaches it, the header switches to the no-more-messages text.
     * resetMessagesData seeds it with the current time.
     */
    private long firstOfMessageDateChatListInDB;
    private long firstMessageTime = 0; // date of the oldest loaded message

    // Message will send
    private StatusModel statusModel;

    /**
     * Public loading dialog that dismissProgressDialog closes only while it is showing;
     * AddFollowsTask keeps a separate helper of its own.
     */
    public CustomLoadingDialogHelper diagHelper;
    // Bitmap image after crop on view crop.
    private Bitmap mCurrentBitmapPost;
    // Local url of image in queque for uploading to server.
    protected String localImagePath;
    /**
     * Created only by the one-argument constructor, through init.
     */
    ImageLoader imageLoader;

    /**************************** UI Components Views **************************/
    private ImageButton btn_action;
    private ImageButton btnShowSticker;
    private View popUpView;
    private TextView txt_typing;
    private LinearLayout linearlayout_typing;
    private EdittextCustomShowPopupTagUser txtContent;
    private Button btnSend;
    private PullToRefreshChatListView listViewMessage;
    private RelativeLayout parentLayout;//to check keyboard height
    private LinearLayout emoticonsCover; //place cover the keyboard
    private ProgressBar progressbar_loading_message;
    private ArcMenu arcMenu;

    /**
     * Only used by setVerifyCode, which does nothing while it is null.
     */
    VerifyYourAccountView verifyYourAccountView;

    // Send message XMPP
    public SendMessageXMPPAsync sendMessageXMPPAsync;
    /**
     * Text handed in for sharing; setShareContent copies it into the input box only when it is
     * non-empty.
     */
    private String shareContent = "";

    /**
     * Last text passed to sentChat; sendMessageFail builds the failed copy from this field instead
     * of reading the input box.
     */
    public String messageContent;

    // Pictorgram
    private ArrayList<CategoryStickerObject> listCategorySticker;
    private ArrayList<ViewGroup> listStickerView;
    /**
     * enablePopUpView builds the file names 1.png through NO_OF_EMOTICONS.png from this count.
     */
    private static final int NO_OF_EMOTICONS = 54;
    private EmoticonsPagerAdapter emoticonsPagerAdapter;
    private ViewPager emojiViewPager;
    private LinearLayout lnLayoutIndicator;
    private PopupWindow popupWindow;
    /**
     * Height in pixels of the sticker popup and of the cover under it. Only changeKeyboardHeight
     * sets it, and only from measured keyboard heights over 100.
     */
    private int keyboardHeight;
    /**
     * Tags picked from the tag popup while composing; getListPatternSelected creates the list
     * lazily, and it is emptied after each send.
     */
    private ArrayList<TagPatternModel> listPatternSelected;

    Messenger mService = null;

    /**
     * Drawables for the page dots under the sticker pager; setCurrentBannerIndicator swaps between
     * the two.
     */
    private int INDICATOR_SELECTED = R.drawable.indicator_blue;
    private int INDICATOR_UNSELECTED = R.drawable.indicator_gray;

    boolean isScroll = false;
    /**
     * Set by loadData through requestSendReadReceipt and cleared once the loader has sent a read
     * receipt, so each full load sends at most one.
     */
    boolean sendReadReceipt = false;

    /**
     * Number of pages loaded since the last reset. It is incremented after each non-empty page and
     * zeroed by resetMessagesData.
     */
    public int currentIndexLimitQueryDB = 0;
    public boolean isNeedToLoadMore = true;
    private boolean isKeyBoardVisible;
    /**
     * Kept current by the list's onScroll. showTypingViewForAndroid rebinds and scrolls the list
     * only when this is true, so a reader who has scrolled up is not pulled down.
     */
    private boolean isTheEndOfListChat = false;
    /**
     * True between a posted start-typing state and the matching end state, so a burst of
     * keystrokes sends only one start.
     */
    boolean isSentTypingMessage = false;

    /**
     * Only this constructor creates the image loader and clears the pending notification entry for
     * the current chatter, so getCurrentChatter must be non-null here. The XML constructors only
     * inflate and bind the views.
     */
    public ChatViewV2(Context context) {
        super(context);
        mContext = (ChatActivityV2) context;
        init();
        setupViews();

        // Remove has Map notificationV2 in latest list in chat view
        ChatsManager.getInstance().removeKeyHInHasmapNotificationXMPP(mContext.getCurrentChatter().getUserId());
    }

    /**
     * XML inflation path: binds the views but skips init, so imageLoader stays null and no
     * notification entry is cleared.
     */
    public ChatViewV2(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = (ChatActivityV2) context;
        setupViews();
    }

    public ChatViewV2(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = (ChatActivityV2) context;
        setupViews();
    }

    /**
     * Consumed by getMessageDBRunnable after the next page arrives.
     */
    public void requestSendReadReceipt() {
        sendReadReceipt = true;
    }

    /**
     * Creates the list on first access so callers can add to it without a null check.
     */
    public ArrayList<TagPatternModel> getListPatternSelected() {
        if (listPatternSelected == null)
            listPatternSelected = new ArrayList<TagPatternModel>();
        return listPatternSelected;
    }

    public void setListPatternSelected(ArrayList<TagPatternModel> listPatternSelected) {
        this.listPatternSelected = listPatternSelected;
    }

    /**
     * Created lazily like the tag list; checkIsBlockBeforeSendChat reads its tags through this
     * getter.
     */
    public StatusModel getStatusModel() {
        if (statusModel == null)
            statusModel = new StatusModel();
        return statusModel;
    }

    /**
     * Empties the tags of the pending StatusModel, and does nothing until getStatusModel or
     * setStatusModel has created one. updateMessageUI calls it after each message it shows.
     */
    public void clearListTagModel() {
        if (statusModel != null)
            statusModel.getMessage_tags().clear();

    }

    public void setStatusModel(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * The field is stored even for empty text, but the input box is only overwritten when content
     * has characters.
     */
    public void setShareContent(String content) {
        shareContent = content;
        if (!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }
    }

    public boolean isNeedToLoadMore() {
        return isNeedToLoadMore;
    }

    public void setNeedToLoadMore(boolean isNeedToLoadMore) {
        this.isNeedToLoadMore = isNeedToLoadMore;
    }

    private void init() {
        imageLoader = new ImageLoader(mContext);
    }

    /**
     * Removes every newline and space before measuring, so input made only of those is rejected;
     * two spaces and a newline, for example, give length 0. Other whitespace such as a tab is
     * kept, so a tab alone passes.
     */
    private boolean isValidMessage(String str) {
        return str.replace("\n", "").replace(" ", "").length() > 0;
    }

    /**
     * Handles the send result from mHandle codes 11 (isSent true) and 12 (false). On success it
     * updates the recent-conversation entry and the chat user's last-message info, and logs a
     * match event when this chatter is the latest match. On failure it sets status 2 on the
     * message and writes that status to the DB. In both branches the button re-enable and the list
     * update are posted to the UI thread.
     */
    public void updateMessageSendStatus(final ChatMessage message, boolean isSent) {
        if (isSent) {
            ChatsManager.getInstance().updateLatestListConversation(mContext.getCurrentChatter().getUserName(), mContext.getCurrentChatter()
                    .getUserId(), mContext.getCurrentChatter().getAvatarLink(), message.getText(), "" + System.currentTimeMillis(), 0);
            ChatsManager.getInstance().getCurrentChat().getUser().updateUserInfo(message.getText(), DateHelper.convertLocalToGMT(Calendar.getInstance()), false);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnSend.setEnabled(true);
                    LogUtils.logI(TAG, "Update UI after sent chat");
                    updateMessageUI(message);
                }
            });

            if (Utils.isEqualLatestMatched(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), mContext.getCurrentChatter().getUserId()))
                FlurryHelper.logEvent("match_chatSent");
        } else {
            LogUtils.logI(TAG, "Count not sent message: " + message.getText() + ".delete message from DB");
            message.setMessageStatus(2);
            ChatsManager.getInstance().updateMessageStatusDB(message, mContext);

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnSend.setEnabled(true);
                    updateMessageUI(message);
                }
            });
        }

        // Runs after both branches, so sent and failed messages alike are inserted, a failed one
        // after its status has become 2.
        ChatsManager.getInstance().insertMessageSentToDB(message, mContext);
    }

    /**
     * messageContent is kept in a field for sendMessageFail; the worker thread gets its own copy of
     * the text.
     * Checks run in order: network, content and chatter, then a missing user id on the current
     * chat.
     */
    public void sentChat(String chatText) {
        messageContent = chatText;
        if (AlnevoApplication.isNetworkAvailable(mContext)) {
            // sendChatText runs on a fresh thread and posts its own UI changes back with
            // runOnUiThread, so this method returns at once.
            if (isValidMessage(chatText) && mContext.getCurrentChatter() != null && !TextUtils.isEmpty(ChatsManager.getInstance().getCurrentChat().getUser().getUserId())) {
                final String text = chatText;
                Thread sentChatThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendChatText(text);
                    }
                });
                sentChatThread.start();
            } else if (mContext.getCurrentChatter() == null) {
                Toast.makeText(mContext, R.string.dialog_select_alnevo, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(ChatsManager.getInstance().getCurrentChat().getUser().getUserId())) {
                AlertHelper.showMessageAlertOK(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.finish();
                    }
                }, mContext.getString(R.string.user_deprecate), mContext.getString(R.string.OK));
            } else {
                Toast.makeText(mContext, R.string.dialog_message_empty, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.Internet_fail, Toast.LENGTH_SHORT).show();
            // When offline, a valid message to a known chatter is still stored and shown with the
            // failed status through sendMessageFail.
            if (isValidMessage(chatText) && mContext.getCurrentChatter() != null) {
                sendMessageFail();
            }
        }
    }


    /**
     * Builds the outgoing message with status 4 through ChatsManager, then shows it and disables
     * the send button on the UI thread before clearing the picked tags and publishing. A publish
     * that starts later reports back through mHandle, where updateMessageSendStatus re-enables the
     * button.
     */
    private void sendChatText(String text) {
        final ChatMessage message = ChatsManager.getInstance().initializeMessageForSending(4, mContext.getCurrentChatter().getUserId(), text);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMessageUI(message);
                btnSend.setEnabled(false);
            }
        });
        clearListPatternUserSelected();

        // Build Data push to PubNub. When the publish cannot start, no 11/12 status comes back to
        // re-enable the button, so it is re-enabled here.
        if (!PubnubService.getInstance().sendMessage(message)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnSend.setEnabled(true);
                }
            });
        }
    }

    /**
     * Builds a status-2 message from the saved messageContent, stores it through this class's own
     * DB insert, shows it and clears the input box.
     */
    private void sendMessageFail() {
        ChatMessage message = ChatsManager.getInstance().initializeMessageForSending(2, mContext.getCurrentChatter().getUserId(), messageContent);
        clearListPatternUserSelected();
        insertMessageSentToDB(message);
        updateMessageUI(message);
        txtContent.setText("");
    }

    /**
     * Checks only the task held in the public sendMessageXMPPAsync field, and cancels it with
     * interruption only while it is RUNNING.
     */
    public void checkCancelAllAsyncTask() {
        if (sendMessageXMPPAsync != null && sendMessageXMPPAsync.getStatus().equals(AsyncTask.Status.RUNNING)) {
            LogUtils.logI(TAG, "Cancel sendMessageXMPPASync ?");
            sendMessageXMPPAsync.cancel(true);
        }
    }


    /**
     * Stores under the current user's id and returns the adapter's int result unchanged.
     */
    public int insertMessageSentToDB(ChatMessage message) {
        return new ChatMessagesDBAdapter(mContext).insertChatMessage(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), message);
    }

    public boolean deleteMessageDB(ChatMessage message) {
        return new ChatMessagesDBAdapter(mContext).deleteMessageFromUserSentFail(message);
    }

    /**
     * Resizes the button once the first layout pass has run; integer division turns 50 by 40
     * pixels into 40 by 32. Below API 16 the listener is neither removed nor applied, so the
     * button keeps its size there.
     */
    private void scaleImage(final ImageButton image) {
        image.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Shrink the button to 80% of its measured size
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed first so the resize happens on only one layout pass; left in place,
                    // each later pass would shrink the button by another fifth.
                    image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int factor = 80;
                    int width = image.getMeasuredWidth() * factor / 100;
                    int height = image.getMeasuredHeight() * factor / 100;
                    image.getLayoutParams().height = height;
                    image.getLayoutParams().width = width;
                }
            }
        });
    }

    /**
     * Inflates view_chat_v2 into this layout and binds its children. All later methods use the
     * views found here, so this must run before any of them.
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.view_chat_v2, this, true);
        /*************************************** Bindings View **********************************************/

        // Action Control
        txt_typing = (TextView) findViewById(R.id.txt_typing);
        linearlayout_typing = (LinearLayout) findViewById(R.id.linearlayout_typing);

        // List of messages
        listViewMessage = (PullToRefreshChatListView) findViewById(R.id.list_message);

        messageAdapter = new MessageAdapter(mContext);

        // Check pubnuib service if necessary
        if(PubnubService.getInstance() == null) {
            mContext.restartPubnubService();
        }

        listViewMessage.setAdapter(messageAdapter);

        // These header texts are replaced by the no-messages text once the loader reaches the
        // oldest stored message.
        listViewMessage.setTextValueForHeader(mContext.getString(R.string.pull_to_loadmore_pull_label), mContext.getString(R.string.pull_to_loadmore_release_label), mContext.getString(R.string.tap_to_loadmore));

        listViewMessage.setSelector(R.drawable.list_selecter);
        listViewMessage.setOnRefreshListener(this);
        listViewMessage.setLastUpdated(mContext.getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a"));
        // Repeats the setLastUpdated call above through the helper, which does nothing while
        // listViewMessage is null.
        setLastUpdateTimeForRefreshView();

        // Stores the message text as the row's tag before registering the row for the activity's
        // context menu, so the menu handler can read what was pressed. Returning false leaves the
        // long press unconsumed, which lets the list go on to open that context menu.
        listViewMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                ChatMessage item = (ChatMessage) arg0.getItemAtPosition(position);
                view.setTag(item.getText());
                mContext.registerForContextMenu(view);
                return false;
            }
        });

        listViewMessage.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Re-checked on every scroll state change, so the pull header stays hidden while
                // the list has no messages.
                checkToHideRefreshView();

                // Message times are shown while the list moves and hidden once it comes to rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    messageAdapter.hideTime();
                } else {
                    messageAdapter.showTime();
                }
            }

            // The list is at the bottom when the last visible row is the last row: a first row of
            // 10 with 5 visible rows and 15 in total counts. An empty list also counts, since 0 +
            // 0 equals 0.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //Check if it's the end (on the CHAT list view screen). This will decide if the typing view is shown or not.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    //This means we're on the end of the chat list
                    isTheEndOfListChat = true;
                } else {
                    isTheEndOfListChat = false;
                }
                LogUtils.logI(TAG, "isTheEndOfListChat: " + isTheEndOfListChat);
            }
        });

        listViewMessage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                messageAdapter.showTime();
                messageAdapter.hideTime();

                return false;
            }
        });


        //Send Button
        btnSend = (Button) findViewById(R.id.btn_send_message);
        btnSend.setOnClickListener(this);

        // Text Box Message
        txtContent = (EdittextCustomShowPopupTagUser) findViewById(R.id.txt_message);
        txtContent.addTextChangedListener(new TextWatcher() {
            // Reports typing only when characters were inserted and the changed length differs.
            // Typing one letter (before 0, count 1) starts typing, while a deletion (count 0) or a
            // replacement of the same length does not.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0 && before != count) {
                    startTyping();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logI(TAG, "Lenght" + s.length());
            }
        });

        txtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.logI(TAG, "Focus: " + hasFocus);
            }
        });

        // Add Action View
        btn_action = (ImageButton) findViewById(R.id.btn_action);
        btn_action.setOnClickListener(this);

        progressbar_loading_message = (ProgressBar) findViewById(R.id.progressbar_loading_message);

        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

        emoticonsCover = (LinearLayout) findViewById(R.id.footer_for_emoticons);

        btnShowSticker = (ImageButton) findViewById(R.id.button_sticker);
        btnShowSticker.setOnClickListener(this);

        // Leaves the sticker button hidden; the popup, pager and keyboard-tracking methods further
        // down are not set up from setupViews.
        initStickers();

        /*************************************** Bindings View **********************************************/

        scaleImage((ImageButton) findViewById(R.id.btn_action));
    }

    private void initStickers() {
        // Hide stickers
        btnShowSticker.setVisibility(GONE);
    }

    /**
     * Ignores heights of 100 pixels or less, which checkKeyboardHeight also treats as no keyboard.
     * Larger heights size the emoticon cover to match the keyboard, so the popup sits where the
     * keyboard was.
     */
    private void changeKeyboardHeight(int height) {
        if (height > 100) {
            keyboardHeight = height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
            emoticonsCover.setLayoutParams(params);
        }
    }

    /**
     * Disabled (blocked chat, or mHandle code 7): clears the box, shows the block hint and allows
     * wrapping. Enabled (code 8, loadData, or a chat that is not blocked): restores the normal
     * hint and a box of at most 5 lines.
     */
    public void enableActionSendView(boolean isLive) {
        btn_action.setEnabled(isLive);
        txtContent.setEnabled(isLive);
        btnSend.setEnabled(isLive);

        if (!isLive) {
            txtContent.setText("");
            txtContent.setHint(mContext.getString(R.string.text_hint_block));
            txtContent.setSingleLine(false);
        } else {
            // The caret is read before the single-line toggles and put back after them, so the
            // line-mode switch does not move it; the true-then-false pair leaves the box
            // multi-line.
            currentCursorSeleceted = txtContent.getSelectionStart();
            txtContent.setHint(mContext.getString(R.string.text_type_message));
            txtContent.setSingleLine(true);
            txtContent.setSingleLine(false);
            txtContent.setMaxLines(5);
            moveCursorToPosition(currentCursorSeleceted);
        }

    }

    /**
     * Creates the parent folder of Config.imgPath when the file is missing so the camera app can
     * write there. A failure is only logged and the capture starts anyway. The result reaches the
     * activity under request code 1338.
     */
    private void startCameraActivity() {
        File file = new File(Config.imgPath);
        try {
            if (!file.exists()) {
                File directory = new File(file.getParent());
                directory.mkdirs();
            }
        } catch (Exception e) {
            FlurryHelper.logException("startCameraActivity", TAG, e);
        }

        Uri outputFileUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The photo is written to the EXTRA_OUTPUT file instead of coming back as intent data.
        intent.putExtra("return-data", false);

        mContext.startActivityForResult(intent, 1338);
    }

    /**
     * Lets the user pick any image type; the result reaches the activity under request code 1337.
     */
    private void startPickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mContext.startActivityForResult(intent, 1337);
    }

    /**
     * Full-screen dialog with take, choose and cancel buttons. The first two start their intent
     * before cancelling the dialog, while cancel only dismisses it.
     */
    private void openTakePhotoDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        Button btn_take_photo = (Button) dialog.findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startCameraActivity();
                dialog.cancel();
            }
        });

        Button btn_choose_photo = (Button) dialog.findViewById(R.id.btn_choose_photo);
        btn_choose_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startPickImage();
                dialog.cancel();
            }
        });

        Button cancel = (Button) dialog.findViewById(R.id.button_cancel_photo);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs on mHandle code 0. It takes the cropped bitmap from LocalData, writes it to a file
     * named after the current time such as 12345.jpg, and clears the crop so it cannot be picked
     * up twice. The message carries the messagephoto marker text and the local path, and the send
     * goes on through the upload task.
     */
    private void sentImageMessage() {
        LogUtils.logI("ChatViewNTD", "Handler(). Config.IMAGE_CROP_REQUEST ");
        mCurrentBitmapPost = LocalData.getImgAfterCrop();
        localImagePath = new ImageLoader(mContext).saveFileBitmap(
                String.valueOf(System.currentTimeMillis() + ".jpg"), mCurrentBitmapPost);
        LocalData.cleanImgAfterCrop();

        ChatMessage message = new ChatMessage();
        message.setDate(System.currentTimeMillis());
        message.setUrlImage(localImagePath);
        message.setText(ChatMessagesDBAdapter.messagephoto);
        message.setMessageStatus(0);
        message.setFromUser(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        message.setToUser(ChatsManager.getInstance().getCurrentChat().getUser().getUserId());
        sendUnSentImageMessageFromDBToServer(message, message.getUrlImage(), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink());
    }

    /**
     * Used when a message is resent, and resets the date to now. A valid URL is taken as an image
     * already on the server, so only the publish step runs; anything else is treated as a local
     * path and uploaded first.
     */
    public void calculateToSendImage(ChatMessage message) {
        message.setDate(System.currentTimeMillis());

        if (URLUtil.isValidUrl(message.getUrlImage())) {
            sendImageAfterGetLinkFromServer(message);
        } else {
            sendUnSentImageMessageFromDBToServer(message, message.getUrlImage(), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink());
        }
    }

    /**
     * Returns the current handler
     */
    @Override
    public Handler getHandler() {
        // Overrides View.getHandler, which would return the window's handler, so callers that post
        // chat events get mHandle and its callback.
        return mHandle;
    }

    /**
     * Enables/disables the send button
     */
    public void enableSendButton(boolean isLive) {
        btnSend.setEnabled(isLive);
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public void addChatMessage(ChatMessage chatMessage) {
        this.chatMessages.add(chatMessage);
    }

    /**
     * Only the isBlockTarget flag of the current chat user decides; the two log lines record both
     * flags. Returns true after disabling the send controls and false after enabling them.
     */
    public boolean checkIsBlocked() {
        LogUtils.logI(TAG, "isBlock: " + ChatsManager.getInstance().getCurrentChat().getUser().getIsBlock());
        LogUtils.logI(TAG, "isBlock target: " + ChatsManager.getInstance().getCurrentChat().getUser().getIsBlockTarget());

        if (ChatsManager.getInstance().getCurrentChat().getUser().getIsBlockTarget()) {
            enableActionSendView(false);
            return true;
        } else {
            enableActionSendView(true);
            return false;
        }
    }

    /**
     * Hides the pull-to-load header while the list is empty. A null list falls through to the else
     * branch and keeps the header.
     */
    public void checkToHideRefreshView() {
        if (chatMessages != null && chatMessages.size() == 0) {
            listViewMessage.hideRefreshView(true);
        } else {
            listViewMessage.hideRefreshView(false);
        }
    }

    // reset data about page information when selection another chatter
    public void resetMessagesData() {
        // Clears the shared list in place and rewinds the paging state. The next DB query receives
        // firstMessageTime 0, and currentIndexLimitQueryDB restarts at 0.
        Log.d(TAG, "RESETING MESSAGES DATA");
        chatMessages.clear();
        firstMessageTime = 0;
        messageAdapter.setArrayItem(chatMessages);
        currentIndexLimitQueryDB = 0;
        // initialized first message max not greater than current time
        firstOfMessageDateChatListInDB = System.currentTimeMillis();
        listViewMessage.hideRefreshView(true);
    }

    /**
     * Increases the index of the current query page
     */
    public void updateCurrentIndexLimitQuey() {
        currentIndexLimitQueryDB++;
    }

    public void settextForRefeshHeaderView(String textPullToRefresh, String textReleaseToRefresh, String textTapToLoadMore) {
        listViewMessage.setTextValueForHeader(textPullToRefresh, textReleaseToRefresh, textTapToLoadMore);
    }

    /**
     * Used to set the time and date in a format under the loading arrow in the
     * refresh view
     *
     */
    public void setLastUpdateTimeForRefreshView() {
        if (listViewMessage != null) {
            listViewMessage.setLastUpdated(mContext.getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a"));
        }
    }

    /**
     * Marks every message between the current user and the chatter as read through ChatsManager,
     * using the two user ids.
     */
    public void updateAllMessageToRead(List<ChatMessage> chatMessages) {
        ChatsManager.getInstance().setMessagesRead(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), mContext.getCurrentChatter().getUserId());
    }


    /**
     * Rebinds the adapter, pushes the list and scrolls to the last row, so 20 messages select row
     * 19. The block check runs on each call, so the send controls follow the chat user's flags
     * after every reload.
     */
    public void setData() {
        // Show more
        checkToHideRefreshView();

        // Re init controller
        listViewMessage.setAdapter(messageAdapter);
        messageAdapter.setArrayItem(chatMessages);
        messageAdapter.notifyDataSetChanged();

        checkIsBlocked();
        if (chatMessages != null && chatMessages.size() > 0) {
            LogUtils.logI(TAG, "listview selection position: " + chatMessages.size());
            listViewMessage.setSelection(chatMessages.size() - 1);
        }
    }

    /**
     * Like setData, but the rebind and scroll happen only when ChatsManager.userFromID matches the
     * current chat user id, ignoring case. Otherwise only the header and the block state are
     * refreshed.
     */
    public void setDataV2() {
        // Show more
        checkToHideRefreshView();

        // Auto sroll down if current chatter is equal to userId of message receive
        if (ChatsManager.userFromID.equalsIgnoreCase(ChatsManager.getInstance().getCurrentChat().getUser().getUserId()) && chatMessages != null) {

            // Re init controller
            listViewMessage.setAdapter(messageAdapter);
            messageAdapter.setArrayItem(chatMessages);
            listViewMessage.setSelection(chatMessages.size() - 1);
        }

        checkIsBlocked();
    }

    /**
     * Pushes the list and jumps to the newest row without rebinding the adapter.
     */
    public void refreshChatView() {
        messageAdapter.setArrayItem(chatMessages);
        listViewMessage.setSelection(chatMessages.size() - 1);
    }

    /**
     * Does nothing when the list is null; otherwise it empties the list and redraws the empty
     * state through setData.
     */
    public void resetData() {
        if (chatMessages != null) {
            chatMessages.clear();
            setData();
        }
    }

    /**
     * Starts a fresh load for the current chatter. The button is disabled, the paging state reset
     * and a read receipt requested before the DB thread starts. That thread runs in parallel, so
     * the controls are enabled again right away, before the first page arrives. Giving mHandle to
     * the adapter lets its rows post to the same handler.
     */
    public void loadData() {
        enableSendButton(false);
        listViewMessage.settextForHeader(mContext.getString(R.string.tap_to_loadmore));
        resetMessagesData();
        requestSendReadReceipt();
        Thread getMessagesFromDB = new Thread(getMessageDBRunnable);
        getMessagesFromDB.start();

        // Enale chatview
        enableSendButton(true);
        enableActionSendView(true);
        hideTypingView();

        messageAdapter.setChatXMPPHandler(mHandle);
    }

    /**
     * The send and action buttons both go through AlnevoUsersManager.validateUser first, and their
     * work runs only in userVerified.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_send_message:
                handleClickEventOnSendChatButton();
                break;
            case R.id.btn_hideMenu:
                if (arcMenu != null) {
                    arcMenu.hideMenu();
                }
                break;

            case R.id.btn_action:
                AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
                    @Override
                    public void userVerified() {
                        openTakePhotoDialog(mContext);
                    }
                });
                break;

            case R.id.button_sticker:
                // Show list sticker
                showStickerView();
                break;
            default:
                break;
        }
    }

    public void setVerifyCode(String code) {
        if (verifyYourAccountView != null) {
            verifyYourAccountView.setCode(code);
        }
    }

    private void handleClickEventOnSendChatButton() {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                checkIsBlockBeforeSendChat();
            }
        });
    }

    private void showEmailCodePopup(boolean showEmail) {
        CustomDialogUtils.showEmailCodePopup(mContext, showEmail, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeInvalid(String errorMessage) {

            }

            @Override
            public void codeValid(String email) {

            }

            @Override
            public void error(Integer errorCode) {

            }
        });
    }

    /**
     * Stops the typing notice first. When the current chatter has the isBlock flag, nothing is
     * sent and the box keeps its text; the unblock alert is shown instead, with a toast after a
     * finished unblock. Otherwise the text goes to sentChat, which reads it at once, and the box
     * is then cleared.
     */
    private void checkIsBlockBeforeSendChat() {
        cancelTyping();
        txtContent.requestFocus();
        if (mContext.getCurrentChatter().getIsBlock()) {
            new BlockUnService(mContext, mContext.getCurrentChatter(), new OnHaveBlockListener() {

                @Override
                public void onUnBlockFinish() {
                    Toast.makeText(mContext, mContext.getString(R.string.dialog_unblock_successful), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onUnBlockCancel() {
                }

                @Override
                public void onBlockAlert() {
                }
            }).showUnBlockAlert();
        } else {
            ArrayList<TagPatternModel> listPattern = new ArrayList<TagPatternModel>();
            listPattern.addAll(getStatusModel().getMessage_tags());
            listPattern.addAll(getListPatternSelected());
            sentChat(txtContent.getText().toString());

            txtContent.setText("");
        }
    }

    /**
     * Opens the viewer only for rows with a non-empty image URL and a sender; arg2 indexes
     * chatMessages directly.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        if (chatMessages.get(arg2).getUrlImage() != null && chatMessages.get(arg2).getUser() != null && !TextUtils.isEmpty(chatMessages.get(arg2).getUrlImage())) {

            openViewImageActivity(chatMessages.get(arg2).getUser().getUserId(), chatMessages.get(arg2).getUrlImage());
        }
    }

    /**
     * The viewer's menu is shown only for images sent by someone other than the current user.
     */
    private void openViewImageActivity(String userId, String imageLink) {
        Boolean showMenu = false;
        if (userId.equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            showMenu = false;
        } else {
            showMenu = true;
        }
        Intent i = new Intent(mContext, ViewImageActivity.class);
        i.putExtra(ViewImageActivity.key_image_link, imageLink);
        i.putExtra(ViewImageActivity.key_show_menu, showMenu);
        mContext.startActivity(i);
    }

    /**
     * Deletes every stored message between the current user and the given chatter. The visible
     * list is cleared only when that chatter is the open chat.
     */
    public void deleteUserMessagesFromDb(Context context, Chatter chatter) {
        ChatMessagesDBAdapter adapter = new ChatMessagesDBAdapter(context);
        adapter.deleteAllMessageFromUser(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), chatter.getUser().getUserId());

        // Reload message after delete specific userId in DB
        if (chatter.getUser().getUserId().equals(ChatsManager.getInstance().getCurrentChat().getUser().getUserId())) {
            resetData();
        }
    }

    /**
     * Pulling the header loads the next older page with the same runnable as loadData, starting
     * from the current firstMessageTime.
     */
    @Override
    public void onRefresh() {
        Thread getMessagesDB = new Thread(getMessageDBRunnable);
        getMessagesDB.start();
    }

    public void dismissProgressDialog() {
        if (diagHelper != null && diagHelper.isShowing()) {
            diagHelper.dismiss();
        }
    }

    @Override
    public void updateData(String fromUser, String currentPackageId) {
        LogUtils.logI(TAG, "From User: " + fromUser + ". Current packageID: " + currentPackageId);
    }

    /**
     * The checks skip the typing line when the context, the chat or the chatter is missing, and
     * show it with the chat user's name only when the id matches the current chatter. The list is
     * then rebound and scrolled only if the reader is already at the bottom.
     */
    public void showTypingViewForAndroid(String userId) {
        if (mContext != null && ChatsManager.getInstance().getCurrentChat() != null && mContext.getCurrentChatter() != null) {
            if (mContext.getCurrentChatter().getUserId().equals(userId)) {
                txt_typing.setText(ChatsManager.getInstance().getCurrentChat().getUser().getUserName() + " ");
                linearlayout_typing.setVisibility(VISIBLE);
            }
        }

        LogUtils.logI(TAG, "Show typing view");
        if (isTheEndOfListChat) {
            setData();
        }
    }

    /**
     * Also clears isSentTypingMessage, so the next keystroke sends a fresh start-typing state.
     */
    public void hideTypingView() {
        isSentTypingMessage = false;
        handlerTyping.removeCallbacks(runnableHideTypingView);
        linearlayout_typing.setVisibility(GONE);
    }

    /**
     * Bound to the thread that builds the view. Start and end typing states go through this one
     * queue, so they are sent in posting order.
     */
    Handler handlerTyping = new Handler();
    Runnable runnableHideTypingView = new Runnable() {
        @Override
        public void run() {
            linearlayout_typing.setVisibility(GONE);
        }
    };

    Runnable runnableSendStartTyping = new Runnable() {
        @Override
        public void run() {
            isSentTypingMessage = true;
            LogUtils.logE("STATUSDEBUG", "Chat State = 1");
            PubnubService.getInstance().sendChatState(1);
        }
    };

    Runnable runnableSendEndTyping = new Runnable() {
        @Override
        public void run() {
            LogUtils.logE("STATUSDEBUG", "Chat State = 0");
            isSentTypingMessage = false;
            PubnubService.getInstance().sendChatState(0);
        }
    };

    // Inserts the selected tag name into the message and remembers the tag
    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TagPatternModel tag = (TagPatternModel) v.getTag();
            PopupTagPatternHelper.setTextAfterSelectTagUser(txtContent, tag.getName());
            getListPatternSelected().add(tag);
        }
    };

    /**
     * Posts the end state right away; any end state already scheduled by startTyping stays queued.
     */
    public void cancelTyping() {
        handlerTyping.post(runnableSendEndTyping);
    }

    /**
     * Sends the start state only once per burst of typing and pushes the end state back to 1500 ms
     * after the latest keystroke. Keys at 0, 500 and 1000 ms give one start and one end at about
     * 2500 ms.
     */
    public void startTyping() {
        if (!isSentTypingMessage) {
            handlerTyping.post(runnableSendStartTyping);
        }
        handlerTyping.removeCallbacks(runnableSendEndTyping);
        handlerTyping.postDelayed(runnableSendEndTyping, 1500);
    }

    /**
     * Walks back from the newest message and sets status 1 on the first one whose server id
     * matches, unless it is already 3; in that case the search goes on to older messages. The
     * adapter is rebound only when a message changed.
     */
    public void updateMessageStatusToDelivered(String serverMessageId) {
        if (chatMessages == null) {
            return;
        }
        for (int i = chatMessages.size() - 1; i >= 0; i--) {
            ChatMessage chatMessage = chatMessages.get(i);
            LogUtils.logI("HANDLERTEST", "Delivery receipt received - " + serverMessageId + " / message in queue's Server message id: " + chatMessage.getServerMessageId());

            if (chatMessage.getServerMessageId().equals(serverMessageId)) {
                if (chatMessage.getMessageStatus() != 3) {
                    LogUtils.logI(TAG, "Start update message delivered ");
                    chatMessages.get(i).setMessageStatus(1);
                    messageAdapter.setArrayItem(chatMessages);
                    break;
                }
            }
        }

    }

    /**
     * Sets status 3 on every message dated at or before the receipt time, skipping statuses 2 and
     * 4. With a receipt at 1000, messages at 900 with status 1 and at 1000 become 3, one at 950
     * with status 2 stays as it is, and one at 1100 is untouched. The adapter is rebound only when
     * something changed.
     */
    public void updateMessageStatusToRead(PubnubReadReceiptMessage readMessage) {
        if (chatMessages == null) {
            return;
        }
        boolean isFound = false;
        for (int i = chatMessages.size() - 1; i >= 0; i--) {
            ChatMessage chatMessage = chatMessages.get(i);
            if (chatMessage.getDate() <= readMessage.getTime()) {
                if (chatMessage.getMessageStatus() != 2) {
                    if (chatMessage.getMessageStatus() != 4) {
                        chatMessages.get(i).setMessageStatus(3);
                        isFound = true;
                    }
                }
            }
        }
        if (isFound) {
            messageAdapter.setArrayItem(chatMessages);
        }
    }

    public void moveCursorToPosition(int position) {
        LogUtils.logI(TAG, "Current position: " + position);
        txtContent.setSelection(position);
    }

    public void showLoadingProgress(boolean isShow) {
        if (isShow) {
            progressbar_loading_message.setVisibility(View.VISIBLE);
        } else {
            progressbar_loading_message.setVisibility(View.GONE);
        }
    }

    /**
     * Text that parses as StatusModel JSON is replaced by its inner message, and an exception
     * leaves the text unchanged. The list is then upserted by server message id: a match is
     * replaced in place, as when the sent copy of a pending message arrives, and any other message
     * is appended. Afterwards the list scrolls to the newest row and the pending message tags are
     * cleared.
     */
    private void updateMessageUI(ChatMessage message) {
        String text = message.getText();

        try {
            Gson gson = new Gson();

            StatusModel statusMsg = gson.fromJson(text, StatusModel.class);
            text = statusMsg.getMessage();
            message.setText(text);
        } catch (Exception e) {
            // Not a status message, keep the text as it is
        }
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
        }
        boolean isAdd = true;
        // Compares server ids with equals, so every message in the list needs a non-null
        // getServerMessageId.
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatMessages.get(i).getServerMessageId().equals(message.getServerMessageId())) {
                chatMessages.set(i, message);
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            chatMessages.add(message);
        }
        messageAdapter.setArrayItem(chatMessages);
        listViewMessage.setSelection(chatMessages.size() - 1);
        clearListTagModel();

        // Re-enables the send button that sendChatText disabled while the message was in
        // flight.
        if (!btnSend.isEnabled()) {
            btnSend.setEnabled(true);
        }
    }

    /**
     * Loads one page of older messages. The DB query runs on the calling worker thread, while the
     * progress bar and every list change are posted to the UI thread, so chatMessages is only
     * edited there.
     */
    Runnable getMessageDBRunnable = new Runnable() {
        @Override
        public void run() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logI("DB TEST", "Show loading progress");
                    showLoadingProgress(true);
                }
            });

            // get message in local DB depending on the set limit
            ChatMessagesDBAdapter adapter = new ChatMessagesDBAdapter(mContext);
            Log.d(TAG, "3");
            // firstMessageTime is the paging cursor: 0 on the first load, then the date of the
            // oldest loaded message. The current user id is passed twice to fill the adapter's
            // first two parameters.
            final List<ChatMessage> messages = (ArrayList<ChatMessage>) adapter.getListOfMessagesFromTwoUsersPaging(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), firstMessageTime);
            LogUtils.logD("HANDLERTEST", "chatView chatter is : " + ChatsManager.getInstance().getCurrentChat().getUser().getUserName());

            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (messages != null && messages.size() > 0) {
                        // Element 0 of the page becomes the oldest loaded message once the page
                        // goes in front of the list, so its date is the cursor for the next page.
                        firstMessageTime = messages.get(0).getDate();
                        chatMessages.addAll(0, messages);
                        setData();
                        updateAllMessageToRead(chatMessages);
                        updateCurrentIndexLimitQuey();

                        // Get dateMessage in local DB
                        ChatMessagesDBAdapter adapter = new ChatMessagesDBAdapter(mContext);
                        // Read after every non-empty page and compared below with
                        // firstMessageTime.
                        firstOfMessageDateChatListInDB = Long.parseLong(adapter.getDateOfFirstLocalMessagesFromTwoUsersDefaultPaging(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), ChatsManager.getInstance().getCurrentChat().getUser().getUserId()));
                    }

                    // Sends one read receipt stamped with the newest message's date, then clears
                    // the flag so later pulls do not repeat it.
                    if (sendReadReceipt && chatMessages != null && chatMessages.size() > 0) {
                        ChatsManager.getInstance().sendReadReceipt(ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), chatMessages.get(chatMessages.size() - 1).getDate());
                        sendReadReceipt = false;
                    }

                    LogUtils.logI("DB TEST", "Hide loading progress");
                    showLoadingProgress(false);

                    checkIsBlocked();

                    if (listViewMessage != null) {
                        listViewMessage.onRefreshComplete();
                        listViewMessage.setLastUpdated(mContext.getString(R.string.last_updated) + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a"));
                        // Selecting the index equal to the page size keeps the row that was on top
                        // before the load in view: after 20 older messages arrive, row 20 is the
                        // previous first row.
                        listViewMessage.setSelection(messages.size());
                    }

                    // Equal dates mean the oldest stored message is loaded, so all three header
                    // texts become the no-messages text. Right after a reset, an empty first page
                    // leaves firstMessageTime at 0, which does not equal the seeded current time.
                    if ((firstMessageTime == firstOfMessageDateChatListInDB)) {
                        listViewMessage.onRefreshComplete();
                        settextForRefeshHeaderView(mContext.getString(R.string.no_messages_available), mContext.getString(R.string.no_messages_available), mContext.getString(R.string.no_messages_available));
                    }
                }
            });
        }
    };

    /**
     * Uploads the image of an unsent message to the server
     */
    public void sendUnSentImageMessageFromDBToServer(ChatMessage currentMsg, String imagePath, String propetyName, String propertyAvatar) {
        // Check Network Available
        if (AlnevoApplication.isNetworkAvailable(mContext)) {
            // Uploads on an AsyncTask. When offline, the message is neither uploaded nor stored
            // and only a toast is shown.
            new SendImageFromDBToServerAsync(imagePath, currentMsg, propetyName, propertyAvatar).execute();
        } else {
            Toast.makeText(mContext, R.string.Internet_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the image message locally and sends it through Pubnub
     */
    private void sendImageAfterGetLinkFromServer(ChatMessage message) {
        // Takes the sender from the current user and the recipient from the current chat, and
        // builds the server id from the two user ids and the current time, as in u1_u2_12345. The
        // message is stored before the publish task runs, and SendMessageXMPPAsync deletes that
        // copy if publishing fails.
        User user = new User();
        user.setUserId(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        user.setUserName(AlnevoUsersManager.getInstance().getCurrentUser().getUserName());
        user.setAvatarLink(AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink());
        message.setToUser(ChatsManager.getInstance().getCurrentChat().getUser().getUserId());
        message.setUser(user);
        message.setServerMessageId(message.getFromUser() + "_" + message.getToUser() + "_" + System.currentTimeMillis());

        ChatsManager.getInstance().insertMessageSentToDB(message, mContext);
        new SendMessageXMPPAsync(message).execute();
    }

    private void clearListPatternUserSelected() {
        if (listPatternSelected != null && listPatternSelected.size() > 0) {
            listPatternSelected.clear();
        }
    }

    /**
     * Toggles the sticker popup and sizes it to the last measured keyboard. The cover below it is
     * shown only while the keyboard is hidden, so the popup takes the keyboard's place.
     */
    private void showStickerView() {
        if (!popupWindow.isShowing()) {
            popupWindow.setHeight(keyboardHeight);
            if (isKeyBoardVisible) {
                emoticonsCover.setVisibility(GONE);
            } else {
                emoticonsCover.setVisibility(View.VISIBLE);
            }
            popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Keyboard gap measured on the previous layout pass, which checkKeyboardHeight compares with
     * the new one.
     */
    int previousHeightDiffrence = 0;

    /**
     * The keyboard gap is the root view height minus the bottom of the visible frame. A drop of
     * more than 50 pixels from the previous pass, such as 700 to 0 when the keyboard closes,
     * dismisses the popup. A gap over 100 marks the keyboard as visible and resizes the cover.
     */
    private void checkKeyboardHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = parentLayout.getRootView()
                                .getHeight();
                        int heightDifference = screenHeight - (r.bottom);
                        if (previousHeightDiffrence - heightDifference > 50) {
                            popupWindow.dismiss();
                        }
                        previousHeightDiffrence = heightDifference;
                        if (heightDifference > 100) {
                            isKeyBoardVisible = true;
                            changeKeyboardHeight(heightDifference);
                        } else {
                            isKeyBoardVisible = false;
                        }
                    }
                });

    }

    /**
     * Makes one StickerView per category plus a final add-more page, so the page count is the
     * category count plus one, the same count enablePopUpView and addMoreCategorySticker use for
     * the dots.
     */
    private void readEmoticons() {
        listCategorySticker = StickerManager.getInstance().getListCategorySticker(mContext);
        listStickerView = new ArrayList<ViewGroup>();
        for (int i = 0; i < listCategorySticker.size(); i++) {
            StickerView stickerView = new StickerView(mContext, listCategorySticker.get(i), this);
            listStickerView.add(stickerView);
        }

        CategoryStickerObject addMoreObject = new CategoryStickerObject();
        addMoreObject.setAddMorePage(true);
        StickerView addMoreStickerView = new StickerView(mContext, addMoreObject, this);
        listStickerView.add(addMoreStickerView);
    }

    /**
     * Closes the sticker popup whenever the soft keyboard opens or the input box is tapped, so the
     * two do not overlap.
     */
    private void enableFooterView() {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.parent_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();

            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        });
        txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });

    }

    /**
     * Needs popUpView, listCategorySticker and listStickerView to exist, so readEmoticons must run
     * first. Builds one dot per page, keeps the dots in step with the pager, and creates the popup
     * at the current keyboardHeight; dismissing it hides the cover.
     */
    @SuppressWarnings("deprecation")
    private void enablePopUpView() {
        emojiViewPager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
        lnLayoutIndicator = (LinearLayout) popUpView.findViewById(R.id.linearlayout_indicator);
        setupBannerIndicator(listCategorySticker.size() + 1);
        setCurrentBannerIndicator(currentPickerViewPage);
        // Keeps three pages on each side of the current one alive while swiping.
        emojiViewPager.setOffscreenPageLimit(3);
        emojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCurrentBannerIndicator(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        ArrayList<String> paths = new ArrayList<String>();
        for (short i = 1; i <= NO_OF_EMOTICONS; i++)
            paths.add(i + ".png");

        emoticonsPagerAdapter = new EmoticonsPagerAdapter(mContext, this);
        emoticonsPagerAdapter.setListCategorySticker(listStickerView);
        emojiViewPager.setAdapter(emoticonsPagerAdapter);

        // Not focusable, so the input box keeps focus while the popup is open.
        popupWindow = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, keyboardHeight, false);
        final TextView back = (TextView) popUpView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                emoticonsCover.setVisibility(GONE);
            }
        });
    }

    /**
     * Rebuilds every dot as unselected; callers then mark the current page with
     * setCurrentBannerIndicator.
     */
    private void setupBannerIndicator(int number) {
        lnLayoutIndicator.removeAllViews();
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(INDICATOR_UNSELECTED);
            lnLayoutIndicator.addView(imageView);
        }
    }

    private int currentPickerViewPage = 0;

    /**
     * Updates only the chosen dot and its direct neighbours. With 4 dots, position 2 selects dot 2
     * and clears dots 1 and 3. Position 0 clears only dot 1, and the last position clears only its
     * left neighbour. With a single dot no branch runs.
     */
    private void setCurrentBannerIndicator(int position) {
        this.currentPickerViewPage = position;
        if (position == 0 && lnLayoutIndicator.getChildCount() > 1) {
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(INDICATOR_UNSELECTED);
        } else if (position > 0 && position < lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(INDICATOR_UNSELECTED);
            lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(INDICATOR_UNSELECTED);
        } else if (lnLayoutIndicator.getChildCount() > 1 && position == lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(INDICATOR_UNSELECTED);
        }
    }

    /**
     * Sticker messages carry a ready URL, so they skip the upload and go straight to storing and
     * publishing, with tap action 3 and status 0 set on the message.
     */
    private void prepairMessageSticker(String urlImage) {
        final ChatMessage message = new ChatMessage();
        message.setDate(System.currentTimeMillis());
        message.setUrlImage(urlImage);
        message.setText(ChatMessagesDBAdapter.messageSticker);
        message.setTapPictureAction(3);
        message.setMessageStatus(0);
        message.setFromUser(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        message.setToUser(ChatsManager.getInstance().getCurrentChat().getUser().getUserId());

        sendImageAfterGetLinkFromServer(message);
    }

    //Check the cursor position
    protected int currentCursorSeleceted = 0;

    /**
     * Called by the sticker grid; the value it passes is used as the sticker's image URL.
     */
    @Override
    public void keyClickedIndex(String index) {
        LogUtils.logD(TAG, "Sticker selected: " + index);
        prepairMessageSticker(index);
    }

    /**
     * Both branches set position to the current size, so the new category always goes at the end
     * of the list. In listStickerView that index falls just before the add-more page: with 3
     * categories, c0 c1 c2 more becomes c0 c1 c2 new more. The dots are rebuilt for the new count
     * and the pager moves to the new page.
     */
    public void addMoreCategorySticker(CategoryStickerObject object) {
        int position = 0;
        if (listCategorySticker.size() >= 1) {
            position = listCategorySticker.size();
        }
        listCategorySticker.add(position, object);
        setupBannerIndicator(listCategorySticker.size() + 1);
        StickerView stickerView = new StickerView(mContext, object, this);
        listStickerView.add(position, stickerView);
        emoticonsPagerAdapter.setListCategorySticker(listStickerView);
        emojiViewPager.setCurrentItem(position);
    }


    /************************************ Inner class *******************************************/
    private class DeleteMessageAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs deleteMessageDB off the UI thread and only logs the result; mHandle code 13 starts
         * it before a resend.
         */
        ChatMessage chatMessage;

        public DeleteMessageAsyncTask(ChatMessage chatMessage) {
            this.chatMessage = chatMessage;
            LogUtils.logI(TAG, "Starting Delete local message ID: " + chatMessage.getLocalMessageId());
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return deleteMessageDB(chatMessage);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LogUtils.logI(TAG, "Delete message successful: " + result);
            super.onPostExecute(result);
        }
    }

    /**
     * Publishes a message that is already stored, off the UI thread. On success the
     * recent-conversation entry is updated with the message text; on failure the stored copy is
     * deleted.
     */
    public class SendMessageXMPPAsync extends AsyncTask<Void, Void, Boolean> {
        ChatMessage chatMessage;

        public SendMessageXMPPAsync(ChatMessage chatMessage) {
            super();
            this.chatMessage = chatMessage;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSent = PubnubService.getInstance().sendMessage(chatMessage);
            return isSent;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ChatsManager.getInstance().updateLatestListConversation(mContext.getCurrentChatter().getUserName(), mContext.getCurrentChatter()
                        .getUserId(), mContext.getCurrentChatter().getAvatarLink(), chatMessage.getText(), "" + System.currentTimeMillis(), 0);

            } else {
                LogUtils.logI(TAG, "Count not sent message: " + chatMessage.getText() + ".delete message from DB");
                deleteMessageDB(chatMessage);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            LogUtils.logI(TAG, "onCancelled() SendMessageXMPPAsync()");
            super.onCancelled();
        }
    }

    /**
     * Adds the user to favorites on a worker thread behind a loading dialog, then sets the user's
     * favorite flag from the result code. Only 2 sets it true; 1 also shows the invalid-token
     * message, and codes not listed show a generic error alert.
     */
    public class AddFollowsTask extends AsyncTask<Void, Void, Integer> {

        User user;
        /**
         * Separate from the view's public diagHelper, so dismissProgressDialog does not close this
         * dialog.
         */
        CustomLoadingDialogHelper diagHelper;
        int position;

        public AddFollowsTask(User user, int position) {
            this.user = user;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = AlnevoWebService.addFavorites(user.getUserId());
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            diagHelper.hideDialog();
            switch (result) {
                case 1:
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    user.setIsFavorite(false);
                    break;
                case 2:
                    user.setIsFavorite(true);
                    break;
                case 12:
                    user.setIsFavorite(false);
                    break;
                case 27:
                    user.setIsFavorite(false);
                    break;

                default:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
                    user.setIsFavorite(false);
                    break;
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Gson maps the JSON keys type and results onto these fields through SerializedName, so
     * renaming the fields does not change the JSON format.
     */
    private class SettingPubnubMessage {
        @SerializedName("type")
        String type;
        @SerializedName("results")
        SettingObject settingObject;

        public SettingPubnubMessage(String type, SettingObject jsonObject) {
            super();
            this.type = type;
            this.settingObject = jsonObject;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public SettingObject getResults() {
            return settingObject;
        }

        public void setResults(SettingObject jsonObject) {
            this.settingObject = jsonObject;
        }
    }

    /**
     * Uploads a local image through AlnevoWebService, which also receives the message, then acts
     * on the result code. Codes 2 and 12 continue with sendImageAfterGetLinkFromServer, 98 shows
     * the API limit message and 1 does nothing. Any other code stores the message with status 2
     * and shows it.
     */
    public class SendImageFromDBToServerAsync extends AsyncTask<Void, Void, Integer> {

        private ChatMessage currentMsg;
        String localImageLink;
        String propetyName;
        String propertyAvatar;

        public SendImageFromDBToServerAsync(String localImageLink, ChatMessage localMsg, String propetyName, String propertyAvatar) {
            this.localImageLink = localImageLink;
            this.currentMsg = localMsg;
            this.propetyName = propetyName;
            this.propertyAvatar = propertyAvatar;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // send image from DB and get imagelink from server.
            int resultUploadImage = AlnevoWebService.sendImageMessage(mContext, currentMsg, localImageLink);
            return resultUploadImage;
        }

        @Override
        protected void onPostExecute(Integer result) {

            switch (result) {
                case 2:
                    if (currentMsg != null) {
                        sendImageAfterGetLinkFromServer(currentMsg);
                    }
                    break;
                case 12:
                    if (currentMsg != null) {
                        sendImageAfterGetLinkFromServer(currentMsg);
                    }
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                case 1:
                    break;
                default:
                    currentMsg.setMessageStatus(2);
                    new ChatMessagesDBAdapter(mContext).insertChatMessage(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), currentMsg);
                    updateMessageUI(currentMsg);
                    break;

            }
            super.onPostExecute(result);
        }

    }

    /************************************ Handler **********************************************/
    // Handles chat events posted to this view
    private final Handler mHandle = new Handler(new Handler.Callback() {

        // Runs on the thread that built the view. Codes 11 and 12 carry a ChatMessage send result,
        // 3 a server message id, 14 a read receipt, 4 a user id for the typing line and 13 a
        // message to resend. Codes 7 and 8 disable or enable the send controls, and 0 sends the
        // cropped image. Returning true marks each message as handled, unknown codes included.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sentImageMessage();
                    break;
                case 12:
                    updateMessageSendStatus((ChatMessage) msg.obj, false);
                    break;
                case 11:
                    updateMessageSendStatus((ChatMessage) msg.obj, true);
                    break;
                case 3:
                    LogUtils.logI(TAG, "Receive message. " + msg.obj);
                    updateMessageStatusToDelivered((String) msg.obj);
                    break;
                case 14:
                    LogUtils.logI(TAG, "Read message. " + msg.obj);
                    updateMessageStatusToRead((PubnubReadReceiptMessage) msg.obj);
                    break;
                case 4:
                    // Checked first so repeated typing notices do not rebind the list each time.
                    if (!linearlayout_typing.isShown()) {
                        showTypingViewForAndroid((String) msg.obj);
                    }
                    break;
                case 5:
                    if (linearlayout_typing.isShown()) {
                        hideTypingView();
                    }
                    break;
                case 13:
                    // Resend a message: drop the stored copy and send it again
                    ChatMessage message = (ChatMessage) msg.obj;
                    DeleteMessageAsyncTask deleteAsync = new DeleteMessageAsyncTask(message);
                    deleteAsync.execute();

                    // Removed by equality so the resent copy does not appear twice. The text path
                    // builds a brand-new message through sentChat, while an image resend reuses
                    // this object.
                    chatMessages.remove(message);

                    if (!TextUtils.isEmpty(message.getUrlImage())) {
                        calculateToSendImage(message);
                    } else {
                        sentChat(message.getText());
                    }
                    break;
                case 8:
                    enableActionSendView(true);
                    break;
                case 7:
                    enableActionSendView(false);
                    break;
                default:
                    break;
            }

            return true;
        }
    });
}
