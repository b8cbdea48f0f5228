/*
 * Lists the chat conversations held by the shared ChatsManager in a side panel, loading them five
 * per page on a background task and letting the user swipe rows into delete mode or tap them to
 * open a chat. After each load finishes or is cancelled, the adapter receives a fresh shallow copy
 * of the manager's list, so delete-mode flags live on ChatConversation objects that both lists
 * share. Taps and avatar clicks start GetUserProfileTask, whose result code chooses between
 * opening the chat, block or unblock dialogs, and alerts. Only the one-argument constructor sets
 * up touch handling and the first load.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ListUserChatAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.controller.OptionViewController;
import com.alnevo.uclasocial.interfaces.NotifyBlockListener;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.BlockUnService;
import com.alnevo.uclasocial.services.OnHaveBlockListener;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RightMenu extends LinearLayout {

	private TextView txtNewChatConversationNumber;

	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * Most recent page-load task. reloadDataRecentTab cancels it if it is still running, but a
	 * footer click simply replaces the reference and starts another.
	 */
	LoadChatterThread threadloadChatterThread;

	private ListView lvConversations;

	private ViewGroup mFooterView;

	private ListUserChatAdapter mListUserChatAdapter;

	private ProgressBar mProgressBarLoadMore;

	/**
	 * Page index handed to loadConversations with a page size of 5; it stays 0 until a footer
	 * click recomputes it.
	 */
	private int currentPage = 0;

	private int totalPage = -1;

	protected boolean isLoadingConversationsnMore;

	protected String TAG = RightMenu.class.getName();

	public RightMenu(Context context) {
		super(context);
		mContext = context;
		setupView();
		initData();
	}

	/**
	 * Unlike the one-argument constructor, this one does not call initData, so a panel inflated
	 * from XML gets no swipe or tap handling and starts no load.
	 */
	public RightMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setupView();
	}

	private void setupView() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.right_menu, this, true);
		lvConversations = (ListView) findViewById(R.id.listview_chat_history);
		// The footer is added before setAdapter because ListView on older platform versions only
		// accepts footers added before an adapter is set.
		addFooterView();
		mListUserChatAdapter = new ListUserChatAdapter(mContext,
				clickOnAvatarListener);
		// Runs before the copy below. ArrayList.clone copies only references, so clearing the
		// flags here also clears them in the adapter's list.
		resetEditModeToNormalMode();

		// bind adapter
		mListUserChatAdapter.setArrayItem((ArrayList<ChatConversation>) ChatsManager
				.getInstance().getmArrayCurrentChat().clone());
		lvConversations.setAdapter(mListUserChatAdapter);
		// Drops the avatar bitmap when a row goes to the scrap heap, so a recycled row does not
		// briefly show the previous conversation's picture.
		lvConversations.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				CircleImageView avatar = (CircleImageView) view
						.findViewById(R.id.image_new_notification_avatar);
				if (avatar != null) {
					avatar.setImageBitmap(null);
				}
			}
		});

		txtNewChatConversationNumber = (TextView) findViewById(R.id.textview_new_chat_conversation_title);
		setFont();
	}

	private void resetEditModeToNormalMode() {
		for(ChatConversation mChatConversation: ChatsManager.getInstance().getmArrayCurrentChat()){
			mChatConversation.setInDeleteMode(false);
		}		
	}

	private void setFont() {
		ViewUtils.setFontForTextview(mContext,
				txtNewChatConversationNumber, "font/Aller_Regular.ttf", true);
	}

	private GestureDetector gestureDetector;
	OnTouchListener gestureListener;
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;

	private void initData() {

		// init value
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts dp to pixels as dp * densityDpi / 160, adding 0.5 before truncation to round.
		// At densityDpi 320 this gives 160, 500 and 400 px for the three thresholds.
		REL_SWIPE_MIN_DISTANCE = (int) (80.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);

		// handle gesture
		gestureDetector = new GestureDetector(new MyGestureDetector());
		// Every touch on the list goes to the gesture detector, and its return value decides
		// whether the ListView's own touch handling still runs.
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		lvConversations.setOnTouchListener(gestureListener);
		reloadDataRecentTab();
	}

	private void addFooterView() {

		mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.footer_loadmore, null);
		mProgressBarLoadMore = (ProgressBar) mFooterView
				.findViewById(R.id.progress_loadmore);
		mProgressBarLoadMore.setVisibility(View.VISIBLE);
		TextView loadMoreText = (TextView) mFooterView
				.findViewById(R.id.txt_loadmore);
		ViewUtils.setFontForTextview(mContext, loadMoreText,
				"font/Aller_Regular.ttf", true);
		lvConversations.addFooterView(mFooterView);
		mFooterView.setVisibility(View.VISIBLE);

		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Integer division by the page size of 5: with 12 conversations held, this
				// requests page 2.
				currentPage = ChatsManager.getInstance().getmArrayCurrentChat()
						.size() / 5;
				threadloadChatterThread = new LoadChatterThread();
				threadloadChatterThread.execute();
			}
		});
	}

	private void showFooter(final boolean isShow) {
		if (isShow) {
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	public void updateUI() {
		mListUserChatAdapter.setArrayItem((ArrayList<ChatConversation>) ChatsManager
				.getInstance().getmArrayCurrentChat().clone());
	}

	/**
	 * cancel(true) may interrupt a running doInBackground; the cancelled task's onCancelled still
	 * refreshes the adapter.
	 */
	private void reloadDataRecentTab() {
		if (threadloadChatterThread != null) {
			if (!(threadloadChatterThread.getStatus() == AsyncTask.Status.FINISHED)) {
				threadloadChatterThread.cancel(true);
			}
		}
		
		threadloadChatterThread = new LoadChatterThread();
		threadloadChatterThread.execute();

	}

	/**
	 * Loads page currentPage on a worker thread, reading the field when doInBackground runs, then
	 * refreshes the list on the UI thread.
	 */
	public class LoadChatterThread extends AsyncTask<Integer, Integer, Integer> {

		ArrayList<ChatConversation> tempChatConversations;
		public boolean needOpenGame = false;

		@Override
		protected void onPreExecute() {
			// show loading

			mProgressBarLoadMore.setVisibility(View.VISIBLE);

			new ArrayList<ChatConversation>();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// load one page of conversations
			return (ChatsManager.getInstance().loadConversations(currentPage,
					5) ? 1 : -1);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			updateUI();
		}

		@Override
		protected void onPostExecute(Integer result) {
			mProgressBarLoadMore.setVisibility(View.GONE);
			super.onPostExecute(result);
			updateUI();
			// A -1 result hides the footer for good, since showFooter is never called with true.
			if (result != 1) {
				showFooter(false);
			}
		}
	}

	// Swipe to toggle delete mode, tap to open the conversation
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Row under the finger at the down event, or -1 when it landed on no row. A fling acts
		 * only when it ends on this same row.
		 */
		private int temp_position = -1;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition returns -1 off any row, and the footer's position equals the list
			// size, so myOnItemClick filters out both.
			int position = lvConversations.pointToPosition((int) e.getX(),
					(int) e.getY());
			myOnItemClick(position);

			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			temp_position = lvConversations.pointToPosition((int) e.getX(),
					(int) e.getY());

			// SimpleOnGestureListener returns false here, so the down event still reaches the
			// ListView and normal scrolling keeps working.
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (e1 != null && e2 != null) {

				// A fling that drifts vertically by more than REL_SWIPE_MAX_OFF_PATH pixels is
				// left alone as a scroll.
				if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH)
					return false;
				// Leftward fling: e1 is the start, so a positive start-minus-end x means the
				// finger moved left. At densityDpi 320 it must cover over 160 px at over 400 px/s.
				if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {

					// Row at the start x and end y. Matching it against temp_position stops a
					// fling that slides onto another row from toggling either row.
					int position = lvConversations.pointToPosition(
							(int) e1.getX(), (int) e2.getY());
					if (position < 0)
						return false;
					if (temp_position == position) {
						getSwipeItem(false, position);

					}

				}

				else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					int position = lvConversations.pointToPosition(
							(int) e1.getX(), (int) e2.getY());
					if (position < 0)
						return false;
					if (temp_position == position) {
						getSwipeItem(true, position);
					}
				}
			}
			return false;
		}
	}

	/**
	 * isLeft true turns delete mode off and false turns it on. Positions at or past the adapter's
	 * list size, such as the footer row, are ignored.
	 */
	public void getSwipeItem(boolean isLeft, int position) {
		// isLeft = false: swipe from right to left, turns delete mode on
		if(mListUserChatAdapter.getmArrayChatConversation() != null && mListUserChatAdapter.getmArrayChatConversation().size() >0 
				&& position < mListUserChatAdapter.getmArrayChatConversation().size()){
			mListUserChatAdapter.getmArrayChatConversation()
				.get(position).setInDeleteMode(!isLeft);
			mListUserChatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A tap on a row in delete mode only leaves delete mode; a tap on any other row opens that
	 * user's profile.
	 */
	private void myOnItemClick(int position) {
		if (position < 0) {
			return;
		}
		if(mListUserChatAdapter.getmArrayChatConversation() != null && mListUserChatAdapter.getmArrayChatConversation().size() >0 
				&& position < mListUserChatAdapter.getmArrayChatConversation().size()){
			if(mListUserChatAdapter.getmArrayChatConversation()
					.get(position).isInDeleteMode() == true){
				mListUserChatAdapter.getmArrayChatConversation()
				.get(position).setInDeleteMode(false);
				mListUserChatAdapter.notifyDataSetChanged();
			}
			else{
				onItemClickListener(lvConversations.getAdapter(),
						position);	
			}
		}
	}

	public void onItemClickListener(ListAdapter parent, int position) {
		// Indexes the adapter's copy, the same list the tapped row was drawn from.
		ArrayList<ChatConversation> list = mListUserChatAdapter.getmArrayChatConversation();
		if (list != null && list.size() > position) {
			new GetUserProfileTask(mContext, list
					.get(position).getUser()
					).execute();
		}
	}

	private OnClickListener clickOnAvatarListener = new OnClickListener() {

		// Click on user avatar, start chat
		@Override
		public void onClick(View v) {
			User targetUser = (User) v.getTag();

			if (targetUser != null) {
				new GetUserProfileTask(mContext, targetUser)
						.execute();
			}
		}

	};

	/**
	 * Fetches the tapped user's details off the UI thread into userProfile, then acts on the
	 * service's status code.
	 */
	class GetUserProfileTask extends BaseAsyncTaskV2 implements
			OnHaveBlockListener {
		private User targetUser;
		private User userProfile;
		Context context;

		public GetUserProfileTask(Context context, User targetUser) {
			super(context);
			this.targetUser = targetUser;
			userProfile = new User();
			this.context = context;
		}

		public GetUserProfileTask(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.getOnlyUserDetail(targetUser.getUserId(),
					userProfile);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Code 2 opens the chat, 12 asks to unblock, 27 offers to block, and 53 and 98 show
			// alerts; any other code shows a generic error.
			switch (result) {
			case 2:
				// If either block flag is set, nothing is shown. mContext must be a
				// ParentActivityV2, or the cast below throws.
				if (!userProfile.getIsBlock()
						&& !userProfile.getIsBlockTarget()) {
					((ParentActivityV2) mContext).openChatActivity(
							userProfile, false);
				}
				break;
			case 12:
				askUnblock(targetUser);
				break;
			case 27:
				showBlockedMessage(targetUser);
				break;
			case 53:
				AlertHelper
						.showMessageAlert(
								mContext,
								mContext.getString(R.string.alert),
								mContext.getString(R.string.user_is_banned_right_menu));
				break;
			case 98:
				// API limit reached
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				AlertHelper.showMessageAlert(mContext,
						mContext.getString(R.string.Error_title),
						mContext.getString(R.string.Error_orther));
				break;
			}

		}

		/**
		 * This task is passed as the OnHaveBlockListener, but its callbacks below do nothing, so
		 * no refresh follows the dialog.
		 */
		private void askUnblock(User targetUser) {
			new BlockUnService(mContext, targetUser, this).showUnBlockAlert();
		}

		/**
		 * Confirming dismisses the dialog and asks OptionViewController to block. A failure shows
		 * an error alert whose button does nothing, and success does nothing further.
		 */
		private void showBlockedMessage(final User targetUser) {
			new BlockUnService(mContext, targetUser, this)
					.showBlockAleart(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// do block
							OptionViewController.getInstance().doBlock(
									mContext, targetUser,
									new NotifyBlockListener() {

										@Override
										public void notifyBlockUnSuccessful() {
											AlertHelper
													.showMessageAlert(
															mContext,
															mContext.getString(R.string.Error_orther),
															false,
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																}
															});
										}

										@Override
										public void notifyBlockSuccessful() {

										}
									});
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

		}

		@Override
		public void onBlockAlert() {

		}

		@Override
		public void onUnBlockCancel() {

		}

		@Override
		public void onUnBlockFinish() {

		}

	}
}
