/*
 * Drives an "@" mention suggestion popup for a custom edit text. As the text changes,
 * calculateToShowPopupTagSuggestion finds the word ending at the cursor. If that word is "@" plus
 * at least one character, it starts an AsyncTask that asks AlnevoWebService for matching users.
 * When the task gets result code 2 with a non-empty list and the word is still current, it
 * rebuilds the PopupWindow with one TagPatternView per result and shows it at a vertical offset
 * worked out from the cursor line. All state is static and shared: the popup, the running task,
 * the latest typed word and the scroll index that the edit text reports through
 * showPopupTagUserListener.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.interfaces.ShowPopupTagUserListener;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.EdittextCustomShowPopupTagUser;
import com.alnevo.uclasocial.template.TagPatternView;

import java.util.ArrayList;

public class PopupTagPatternHelper {
    protected static final String TAG = "PopupTagPatternHelper";
    private static EditText editTextStatus;
    private static PopupWindow popupWindow;
    private static View popupView;
    private static ScrollView scrollview_tag;
    private static LinearLayout linearlayout_popup;
    /**
     * Line index the edit text reports through notifyCurrentPositionIsHideWhenScroll when it
     * scrolls; zero selects top-based placement, and the other placement methods subtract it from
     * the cursor line.
     */
    private static int hidePositionIndex = 0;
    private static int positionYToShowPoup = 0;
    /**
     * Only one search task is tracked; a newer search cancels a pending or running one before
     * replacing it.
     */
    private static GetListUserTagOnServer getListUserTagOnServer;
    /**
     * Holds the "@" word from the latest calculateToShowPopupTagSuggestion call; a finished task
     * shows results only if its query still equals this, ignoring case, so late responses for
     * older words are dropped.
     */
    private static String selectedStringToCompare = "";

    /**
     * Without this reset, a stale hidePositionIndex would route the next popup to bottom-based
     * placement.
     */
    public static void resetDafaultData() {
	hidePositionIndex = 0;
	positionYToShowPoup = 0;
    }

    /**
     * Builds a new PopupWindow on each call and overwrites the shared reference without dismissing
     * the old one. It also hooks the edit text to the shared listener. Each tag view carries its
     * TagPatternModel as its view tag, so the caller's listener gets it from v.getTag(); a null or
     * empty list gives an empty popup.
     */
    public static void initPopupTag(final Context context, final EdittextCustomShowPopupTagUser editTextStatus, final ArrayList<TagPatternModel> listTagPattern, final View.OnClickListener listener, int withWidth, int withHeight) {
	PopupTagPatternHelper.editTextStatus = editTextStatus;
	editTextStatus.setShowPopupTagListener(showPopupTagUserListener);
	LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	popupView = layoutInflater.inflate(R.layout.popup_layout_tag_pattern, null);

	popupWindow = new PopupWindow(popupView, withWidth, withHeight);
	scrollview_tag = (ScrollView) popupView.findViewById(R.id.scrollview_tag);
	linearlayout_popup = (LinearLayout) popupView.findViewById(R.id.linearlayout_popup);
	if (listTagPattern != null && listTagPattern.size() > 0) {
	    for (int index = 0; index < listTagPattern.size(); index++) {
		TagPatternView tagPatternView = new TagPatternView(context, listTagPattern.get(index));
		tagPatternView.setTag(listTagPattern.get(index));
		tagPatternView.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			listener.onClick(v);
			// Every tag click closes the popup after the caller's listener has run.
			popupWindow.dismiss();
		    }
		});
		linearlayout_popup.addView(tagPatternView);
	    }
	}
    }

    public static void showTagPopup(final View view, final int x, final int y) {
	if (popupWindow != null) {
	    // Posting to the anchor's queue delays showing until the view can take a popup; x and y
	    // are offsets from the anchor's bottom-left corner, so a negative y lifts the popup.
	    view.post(new Runnable() {
		@Override
		public void run() {
		    popupWindow.showAsDropDown(view, x, y);
		}
	    });
	}
    }

    public static void hideTagPopup() {
	if (popupWindow != null && popupWindow.isShowing()) {
	    popupWindow.dismiss();
	}
    }

    /**
     * Any earlier popup is hidden first, so a call that returns early leaves no suggestions on
     * screen.
     */
    public synchronized static void calculateToShowPopupTagSuggestion(Context context, EdittextCustomShowPopupTagUser editText, final View.OnClickListener listener, int withWidth, int withHeight) {
	String selectedWord = "";
	String statusMessage = "";
	int cursorPosition = editText.getSelectionStart();
	hideTagPopup();
	int textLength = 0;
	statusMessage = editText.getText().toString().substring(0, cursorPosition);
	// words of the text before the cursor
	String[] stringSlice = statusMessage.split(" ");
	textLength = 0;
	// Worked example: text "hi @al" with the cursor at 6 gives slices "hi" (running total 3) and
	// "@al" (3+3+1=7 > 6), so "@al" is selected. For "hi " the trailing empty slice is dropped,
	// the total 3 never exceeds 3, and the word stays empty, so the popup is hidden.
	for (String wordSlice : stringSlice) {
	    // +1 for the space that separated the words
	    textLength = textLength + wordSlice.length() + 1;
	    if (textLength > cursorPosition) {
		selectedWord = wordSlice;
		break;
	    }
	}
	Log.i(TAG, "Selected word after: " + selectedWord);
	// The split on spaces leaves newlines inside a slice. For "ab\n@jo" the last two characters
	// hold no newline, so the text after the last newline, "@jo", is used. For "ab\n@" the newline
	// sits in the last two characters and the method returns.
	if (selectedWord.contains("\n")) {
	    int length = selectedWord.length();
	    if (length >= 2) {
		String lastTwoChar = selectedWord.substring(length - 2, length);
		if (lastTwoChar.contains("\n")) {
		    return;
		} else {
		    String[] stringSliceXuongDong = selectedWord.split("\n");
		    if (stringSliceXuongDong.length < 2) {
			return;
		    }
		    selectedWord = stringSliceXuongDong[stringSliceXuongDong.length - 1];
		}
	    }
	}

	selectedStringToCompare = selectedWord;
	// A bare "@" does not start a search; at least one character must follow it.
	if (selectedWord.length() > 0 && selectedWord.subSequence(0, 1).equals("@") && selectedWord.length() >= 2) {
	    if (getListUserTagOnServer != null && (AsyncTask.Status.RUNNING == getListUserTagOnServer.getStatus() || AsyncTask.Status.PENDING == getListUserTagOnServer.getStatus())) {
		LogUtils.logI(TAG, "Call onCancelled asyncTask");
		// This class's onCancelled calls cancel(true). Once cancelled, AsyncTask delivers
		// onCancelled instead of onPostExecute, so the old results never reach the popup.
		getListUserTagOnServer.onCancelled();
		hideTagPopup();
		getListUserTagOnServer = null;
	    }
	    getListUserTagOnServer = new GetListUserTagOnServer(context, editText, selectedWord, listener, withWidth, withHeight, cursorPosition);
	    getListUserTagOnServer.execute();
	} else {
	    hideTagPopup();
	}
    }

    /**
     * Returns ten fixed models with ids "0" to "9" and names ending in the same index, whatever
     * the input.
     */
    public static ArrayList<TagPatternModel> initTagList() {
	ArrayList<TagPatternModel> listTagPattern = new ArrayList<TagPatternModel>();
	for (int index = 0; index < 10; index++) {
	    TagPatternModel tagPattern = new TagPatternModel();
	    tagPattern.setId("" + index);
	    tagPattern.setName("@Pattern exmaple " + index);
	    listTagPattern.add(tagPattern);
	}
	return listTagPattern;
    }

    public static int getPositionOfCursorTopToShowPopup(EditText editText) {
	int positionY = 0;
	int cursorPositionInContentText = editText.getSelectionStart();
	Layout layout = editText.getLayout();
	int currentLine = layout.getLineForOffset(cursorPositionInContentText);
	int baseline = layout.getLineBaseline(currentLine);
	int lineAscent = layout.getLineAscent(currentLine);
	float pointX = layout.getPrimaryHorizontal(cursorPositionInContentText);
	float pointY = baseline + lineAscent;
	int heightEdittext = editText.getMeasuredHeight();

	int heightForEachLine = baseline / (currentLine + 1);

	int padding = 10;
	int heightOfPopupTag = heightForEachLine + padding;
	if (currentLine == 0) {
	    positionY = (int) (heightEdittext - pointY - heightOfPopupTag - heightOfPopupTag / 3);
	} else {
	    positionY = (int) (heightEdittext - pointY - (heightOfPopupTag / 4 + heightOfPopupTag));
	}
	// Clamps the lift to at least half the estimated popup height, 25 in the example above.
	positionY = positionY >= heightOfPopupTag / 2 ? positionY : heightOfPopupTag / 2;
	LogUtils.logI(TAG, "Current line: " + currentLine + ". X: " + pointX + ". Y: " + pointY + ". Height of edittext: " + heightEdittext + ". PositionY ShowPopup: " + positionY);
	LogUtils.logI("TAG_USER", " static Line: " + currentLine + ". Show at position: " + (-positionY));
	return -positionY;
    }

    public static int getPositionOfCursorBottomToShowPopup(EditText editText) {
	int positionY = 0;
	Layout layout = editText.getLayout();
	int cursorPositionInContentText = editText.getSelectionStart();
	if (layout != null) {
	    int currentLine = layout.getLineForOffset(cursorPositionInContentText);
	    int baseline = layout.getLineBaseline(currentLine);
	    int heightForEachLine = baseline / (currentLine + 1);
	    // currentLine starts at index 0, so we have to plus 1
	    int contentHeight = (currentLine - hidePositionIndex + 1) * heightForEachLine;
	    int heightEdittext = editText.getMeasuredHeight();

	    positionY = heightEdittext - contentHeight;
	    if (positionY < 10) {
		positionY = -(positionY + 10);
	    } else {
		positionY = -positionY;
	    }
	    LogUtils.logI("TAG_USER", " onscroll Line: " + currentLine + ". Hide Position: " + hidePositionIndex + ". Show at position: " + positionY);
	    return positionY;
	}
	return 0;
    }

    public static int getPositionAboveOfCursorToShowPopup(EditText editText) {
	int positionY = 0;
	Layout layout = editText.getLayout();
	int cursorPositionInContentText = editText.getSelectionStart();
	if (layout != null) {
	    int currentLine = layout.getLineForOffset(cursorPositionInContentText);
	    int row = layout.getLineBaseline(currentLine);
	    int heightLine = row / (currentLine + 1);// because each row() =
						     // heightLine * lineID
	    int positionCursorAtRow = heightLine * (currentLine - hidePositionIndex + 1);
	    positionY = positionCursorAtRow;
	    int heightEdittext = editText.getMeasuredHeight();

	    positionY = -positionY;
	    LogUtils.logI("TAG_USER", " onscroll Line: " + currentLine + ". Hide Position: " + hidePositionIndex + ". Show at position: " + positionY);
	    return positionY;
	}
	return 0;
    }

    /**
     * The result list is created on the UI thread and filled by searchUserTag. The integer that
     * call returns picks the branch in onPostExecute.
     */
    public static class GetListUserTagOnServer extends AsyncTask<Void, Void, Integer> {
	Context context;
	String searchString;
	ArrayList<TagPatternModel> listTagsPattern;
	EdittextCustomShowPopupTagUser editText;
	View.OnClickListener tagClickListener;
	int width = 0;
	int height = 0;
	int cursorPosition = 0;
	/**
	 * Shadows the static field of the same name; only this task's own copy is written here.
	 */
	int positionYToShowPoup = 0;

	public GetListUserTagOnServer(Context context, EdittextCustomShowPopupTagUser editText, String searchString, View.OnClickListener tagClickListener, int width, int height, int cursorPosition) {
	    super();
	    this.context = context;
	    // Drops the leading "@", so the caller must pass at least one character.
	    this.searchString = searchString.substring(1, searchString.length());
	    this.tagClickListener = tagClickListener;
	    this.width = width;
	    this.height = height;
	    this.editText = editText;
	    this.cursorPosition = cursorPosition;
	}

	@Override
	protected void onPreExecute() {
	    listTagsPattern = new ArrayList<TagPatternModel>();
	    super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... arg0) {
	    LogUtils.logI(TAG, "doInBackground");
	    return AlnevoWebService.searchUserTag(searchString, 1, listTagsPattern);

	}

	@Override
	protected void onPostExecute(Integer result) {
	    LogUtils.logI(TAG, "onPostExecute");
	    super.onPostExecute(result);
	    int resultCode = result;
	    // Code 2 may show suggestions, 98 shows the limit message, and every other code is
	    // ignored.
	    switch (resultCode) {
	    case 2: {
		if (listTagsPattern != null && listTagsPattern.size() > 0 && selectedStringToCompare.equalsIgnoreCase("@" + searchString)) {
		    LogUtils.logI(TAG, "Show popup search suggestion");
		    initPopupTag(context, editText, listTagsPattern, tagClickListener, width, height);
		    // A zero hidePositionIndex means no scroll has been reported, so top-based placement
		    // is used; otherwise bottom-based placement is used.
		    if (hidePositionIndex == 0) {
			this.positionYToShowPoup = PopupTagPatternHelper.getPositionOfCursorTopToShowPopup(editText);
		    } else {
			this.positionYToShowPoup = PopupTagPatternHelper.getPositionOfCursorBottomToShowPopup(editText);
		    }
		    // The context is cast to Activity. Showing is skipped while it finishes, because a
		    // popup cannot attach to a window being torn down.
		    if (context != null && !((Activity) context).isFinishing()) {
			showTagPopup(editText, 0, this.positionYToShowPoup);
		    }
		} else {
		    LogUtils.logI(TAG, "Do not show popup search suggestion");
		}
		break;
	    }
	    case 98: {
		LimitApi.getInstall().showMessageLimit(context);
		break;
	    }
	    default:
		break;
	    }

	}

	@Override
	protected void onCancelled() {
	    LogUtils.logI(TAG, "onCancelled");
	    cancel(true);
	    super.onCancelled();
	}
    }

    public static void setTextAfterSelectTagUser(EditText editText, String selectedString) {
	Log.i(TAG, "Data: " + selectedString);
	String frontContent = editText.getText().toString().substring(0, editText.getSelectionStart());
	String endContent = editText.getText().toString().substring(editText.getSelectionStart(), editText.getText().toString().length());
	StringBuffer sb = new StringBuffer();
	String cutString = "";
	if (!TextUtils.isEmpty(frontContent)) {
	    cutString = frontContent.substring(0, frontContent.lastIndexOf("@"));
	    Log.i(TAG, "Cut String : " + cutString);
	    sb.append(cutString);
	}
	sb.append(selectedString + " ");
	sb.append(endContent + " ");

	editText.setText(sb.toString());
	Log.i(TAG, "Lenght cutString: " + cutString.length() + ". Lenght selectedString: " + selectedString.length());
	editText.setSelection(cutString.length() + selectedString.length() + 1);
    }

    /**
     * Shared by every edit text passed to initPopupTag; its callbacks write the static placement
     * state and can dismiss the current popup.
     */
    public static ShowPopupTagUserListener showPopupTagUserListener = new ShowPopupTagUserListener() {

	@Override
	public void showPopupTagUserAtPositionY(int positionY) {
	    PopupTagPatternHelper.positionYToShowPoup = positionY;
	}

	@Override
	public void notifyCurrentPositionIsHideWhenScroll(int hidePopupCursorPosition) {
	    PopupTagPatternHelper.hidePositionIndex = hidePopupCursorPosition;
	    LogUtils.logI("TAG_USER", "hide position: " + hidePositionIndex);
	}

	@Override
	public void hidePopupTagUserWindow() {
	    if (popupWindow != null) {
		popupWindow.dismiss();
	    }
	}
    };
}
