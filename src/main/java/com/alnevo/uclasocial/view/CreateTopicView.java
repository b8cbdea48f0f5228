/*
 * A dialog body for creating, editing and deleting a stream topic, which switches between panels
 * according to currentTopicMode. Construction picks create mode when no topic is given and edit
 * mode otherwise. Button clicks arrive in onClick and either change the mode and redraw through
 * handleCurrentTopicMode, or hand the work to StreamManager. Results come back through
 * topicListenerTmp, or through the listener given to the post status view in the create flow. Each
 * result is forwarded to the caller's ITopicListener after the dialog is dismissed or the exist
 * panel is shown. The picked image lives in mBitmapTopic, which updateTopicPicture sets and which
 * is recycled after a successful create or by releaseBitmapTopicImage.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateTopicView extends RelativeLayout implements View.OnClickListener {
	private String TAG = CreateTopicView.class.getName(); 

	private EditText txtTopicTitle, txtTopicContent;
	private TextView lblTopicTitle, lblLimitCharacters, lblUploadImage;
	private Button btnCreateTopic;
	private CircleImageView imgUploadImage;
	private ImageView btnCancel;

	/**
	 * Values for currentTopicMode. handleCurrentTopicMode shows one panel for each value; any
	 * other value hides only the back button and the intro panel and leaves the three mode panels
	 * as they were.
	 */
	public static final int CREATE_TOPIC_MODE = 0;
	public static final int EDIT_TOPIC_MODE = 1;
	public static final int DELETE_TOPIC_MODE = 2;
	public static final int EXIST_TOPIC_MODE = 3;
	public int currentTopicMode = CREATE_TOPIC_MODE;

	private Context mContext;
	private LayoutInflater inflater;
	private RelativeLayout rlEditTopic;
	private RelativeLayout rlTopicExist;
	private RelativeLayout rlDeleteTopic;
	private TextView lblTitle;
	private TextView lblDeleteTopicTitle;
	private TextView lblExistTopic;
	/**
	 * The image the user picked, or null. The edit path and the post status view both receive it,
	 * and it is recycled and nulled once a create succeeds.
	 */
	private Bitmap mBitmapTopic;
	private Button btnCheckItOut;
	private Button btnDeleteTopic;
	private Button btnDelete;
	private Button btnCancelDelete;
	private TopicObject topicObject;
	private StreamManager.ITopicListener topicListener;
	private Dialog dialogCreateTopic;
	private String categoryId;
	private PostStatusView postStatusView;
	
	private ImageLoader imageLoader;
	
	private RelativeLayout rlPostAndCreateIntroduction;
	private Button btnOkIGotIt;
	private Button btnBack;

	/**
	 * On every content change, passes the content field, the counter label and the limit of 140 to
	 * Utils.calculateLimitTextInPost, so the counter tracks the text as it is typed.
	 */
	private TextWatcher textWacher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Utils.calculateLimitTextInPost(txtTopicContent, lblLimitCharacters, 140);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};

	/**
	 * Given a topic, the view opens in edit mode with that topic's fields filled in; given null,
	 * it opens empty in create mode. setupView must run before initData, because the mode switch
	 * uses the views that setupView finds.
	 */
	public CreateTopicView(Context context, String categoryId, TopicObject topicObject, Dialog dialogCreateTopic, StreamManager.ITopicListener topicListener) {
		super(context);
		this.mContext = context;
		this.dialogCreateTopic = dialogCreateTopic;
		this.topicListener = topicListener;
		this.topicObject = topicObject;
		this.categoryId = categoryId;
		setupView();
		initData();
	}

	/**
	 * Built from layout XML, the topic, dialog, category and listener all stay null, so the view
	 * opens in create mode.
	 */
	public CreateTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setupView();
		initData();
	}

	private void setupView() {
		imageLoader = new ImageLoader(mContext);
		
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.create_topic_view, this, true);

		lblTitle = (TextView) findViewById(R.id.textview_create_topic_title);
		lblTopicTitle = (TextView) findViewById(R.id.textview_topic_title);
		txtTopicTitle = (EditText) findViewById(R.id.edittext_topic_name);
		txtTopicContent = (EditText) findViewById(R.id.edittext_event_content);
		lblLimitCharacters = (TextView) findViewById(R.id.textview_140_limit_characters);
		imgUploadImage = (CircleImageView) findViewById(R.id.button_upload_icon_for_event);
		imgUploadImage.setOnClickListener(this);

		btnCreateTopic = (Button) findViewById(R.id.button_create_event);
		btnCreateTopic.setOnClickListener(this);

		btnDeleteTopic = (Button) findViewById(R.id.button_open_delete_topic_view);
		btnDeleteTopic.setOnClickListener(this);

		lblUploadImage = (TextView) findViewById(R.id.textview_upload_image);

		txtTopicContent.addTextChangedListener(this.textWacher);
		btnCancel = (ImageView) findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(this);

		rlEditTopic = (RelativeLayout) findViewById(R.id.relatelayout_create_edit_topic);
		rlTopicExist = (RelativeLayout) findViewById(R.id.relativelayout_topic_exist);
		rlDeleteTopic = (RelativeLayout) findViewById(R.id.relativelayout_delete_topic);

		lblExistTopic = (TextView) findViewById(R.id.textview_topic_title_exist);
		btnCheckItOut = (Button) findViewById(R.id.button_check_it_out);
		btnCheckItOut.setOnClickListener(this);

		lblDeleteTopicTitle = (TextView) findViewById(R.id.textview_delete_topic_title);
		btnCancelDelete = (Button) findViewById(R.id.button_cancel_delete);
		btnCancelDelete.setOnClickListener(this);
		btnDelete = (Button) findViewById(R.id.button_delete);
		btnDelete.setOnClickListener(this);

		rlPostAndCreateIntroduction = (RelativeLayout) findViewById(R.id.relativelayout_post_and_create_introduction);
		btnOkIGotIt = (Button) findViewById(R.id.button_ok_i_got_it);
		btnOkIGotIt.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.button_back_post_and_create_introduction);
		btnBack.setOnClickListener(this);
		
		txtTopicTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		txtTopicContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

	public void dismissDialog() {
		// The dialog is null when the view was built from XML, and in that case cancel does
		// nothing.
		if (dialogCreateTopic != null)
			dialogCreateTopic.dismiss();
	}

	private void initData() {
		if (this.topicObject == null) {
			currentTopicMode = CREATE_TOPIC_MODE;
		} else {
			currentTopicMode = EDIT_TOPIC_MODE;
		}
		handleCurrentTopicMode();
	}

	private void handleCurrentTopicMode() {
		// Only openPostAndCreateIntroductionView shows the back button and the intro panel, so
		// every mode redraw hides them first.
		btnBack.setVisibility(View.GONE);
		rlPostAndCreateIntroduction.setVisibility(View.GONE);
		switch (currentTopicMode) {
			case CREATE_TOPIC_MODE:
				rlEditTopic.setVisibility(View.VISIBLE);
				rlTopicExist.setVisibility(View.GONE);
				rlDeleteTopic.setVisibility(View.GONE);
				lblTitle.setText(this.mContext.getString(R.string.create_stream));
				lblTopicTitle.setVisibility(View.GONE);
				txtTopicTitle.setVisibility(View.VISIBLE);
				btnCreateTopic.setText(this.mContext.getString(R.string.create));
				btnDeleteTopic.setVisibility(View.GONE);
				lblUploadImage.setText(this.mContext.getString(R.string.upload_an_image_for_your_topic));
				break;
			case EDIT_TOPIC_MODE:
				rlEditTopic.setVisibility(View.VISIBLE);
				rlTopicExist.setVisibility(View.GONE);
				rlDeleteTopic.setVisibility(View.GONE);

				lblTopicTitle.setVisibility(View.GONE);
				txtTopicTitle.setVisibility(View.VISIBLE);
				btnDeleteTopic.setVisibility(View.VISIBLE);

				// Edit mode reads topicObject without a null check; initData picks this mode only
				// when a topic was supplied.
				txtTopicContent.setText(this.topicObject.getDescription());
				imageLoader.DisplayImage(this.topicObject.getTopicPhoto(), imgUploadImage);
				txtTopicTitle.setText(this.topicObject.getTopicName());

				lblTitle.setText(this.mContext.getString(R.string.edit_stream));
				btnCreateTopic.setText(this.mContext.getString(R.string.text_save));
				lblUploadImage.setText(this.mContext.getString(R.string.edit_image_for_your_topic));
				break;
			// The delete and exist panels check for a null topic, and when it is null they leave
			// their title label unchanged.
			case DELETE_TOPIC_MODE:
				rlEditTopic.setVisibility(View.GONE);
				rlTopicExist.setVisibility(View.GONE);
				rlDeleteTopic.setVisibility(View.VISIBLE);
				rlPostAndCreateIntroduction.setVisibility(View.GONE);
				if (this.topicObject != null)
					lblDeleteTopicTitle.setText(this.topicObject.getTopicName());
				break;
			case EXIST_TOPIC_MODE:
				rlEditTopic.setVisibility(View.GONE);
				rlTopicExist.setVisibility(View.VISIBLE);
				rlDeleteTopic.setVisibility(View.GONE);
				if (this.topicObject != null)
					lblExistTopic.setText(this.topicObject.getTopicName());
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both cancel buttons only close the dialog and send no request.
			case R.id.button_cancel:
				this.dismissDialog();
				break;
			case R.id.button_upload_icon_for_event:
				this.handleClickOnUploadImage();
				break;
			case R.id.button_cancel_delete:
				this.dismissDialog();
				break;
			case R.id.button_create_event:
				this.handleClickOnCreateTopic();
				break;
			case R.id.button_open_delete_topic_view:
				this.handleClickOnOpenDeletTopicView();
				break;
			case R.id.button_delete:
				this.handleClickOnDeleteTopicButton();
				break;
			case R.id.button_check_it_out:
				this.handleClickOnCheckItOutButton();
				break;
			case R.id.button_ok_i_got_it:
				this.handleOkIGotItButton();
				break;
			case R.id.button_back_post_and_create_introduction:
				this.handleClickBackButton();
				break;
			default:
				break;
		}
	}

	/**
	 * Going back from the intro panel redraws create mode. The typed title, the text and the
	 * picked image stay in place, and the next create press builds a fresh TopicObject.
	 */
	private void handleClickBackButton() {
		currentTopicMode = CREATE_TOPIC_MODE;
		handleCurrentTopicMode();
	} 
	
	private void handleClickOnOpenDeletTopicView() {
		currentTopicMode = DELETE_TOPIC_MODE;
		handleCurrentTopicMode();
	}

	/**
	 * Wraps the caller's listener for the delete and edit requests, and forwards every callback.
	 * Success callbacks dismiss the dialog first. topicExisted also adopts the returned topic and
	 * switches to the exist panel, so "check it out" can open that topic.
	 */
	private StreamManager.ITopicListener topicListenerTmp = new StreamManager.ITopicListener() {
		@Override
		public void topicExisted(TopicObject topicObj) {
			topicListener.topicExisted(topicObj);
			if (topicObj != null)
				topicObject = topicObj;
			currentTopicMode = EXIST_TOPIC_MODE;
			handleCurrentTopicMode();
		}

		@Override
		public void error(Integer errorCode, String errorMessage) {
			topicListener.error(errorCode, errorMessage);
		}

		@Override
		public void createTopicSuccessfull(TopicObject topicObj) {
			if (dialogCreateTopic != null)
				dialogCreateTopic.dismiss();
			topicListener.createTopicSuccessfull(topicObj);
		}

		@Override
		public void deleteTopicSuccessfull(TopicObject topicObj) {
			if (dialogCreateTopic != null)
				dialogCreateTopic.dismiss();
			topicListener.deleteTopicSuccessfull(topicObj);
		}

		@Override
		public void editTopicSuccessfull(TopicObject topicObj) {
			if (dialogCreateTopic != null)
				dialogCreateTopic.dismiss();
			topicListener.editTopicSuccessfull(topicObj);
		}
	};

	private void handleClickOnDeleteTopicButton() {
		// Reachable only from edit mode, since the delete button is hidden in create mode, so this
		// sends the topic being edited.
		StreamManager.getInstance().deleteTopic(mContext, topicObject, topicListenerTmp);
	}
	
	/**
	 * Needs mContext to be a ParentActivityV2 and topicObject to be non-null. It is reached from
	 * the exist panel, after topicExisted has stored the returned topic, if one was given.
	 */
	private void handleClickOnCheckItOutButton() {
		((ParentActivityV2) mContext).openActivityFeed(topicObject.getTopicName(), "", topicObject, true, ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED, true);
	} 

	private void handleClickOnCreateTopic() {
		String topicName = txtTopicTitle.getText().toString().trim();
		String topicDescription = txtTopicContent.getText().toString().trim();
		
		// The checks run in the order title, description, image. The first failure shows an alert
		// and stops, so at most one alert appears for each press.
		if (TextUtils.isEmpty(topicName)) {
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.emtpy_topic_name));
			return;
		}

		if (TextUtils.isEmpty(topicDescription)) {
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.empty_topic_description));
			return;
		}

		// An image is required unless the topic already has a stored photo. Editing a topic with a
		// photo passes while mBitmapTopic is still null, and editTopic then receives null for the
		// bitmap.
		if (mBitmapTopic == null && (topicObject == null || TextUtils.isEmpty(topicObject.getTopicPhoto()))) {
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.empty_photo));
			return;
		}

		// Create mode makes no StreamManager call here. It builds the topic from the fields and
		// the category and shows the intro panel, and creation continues through the post status
		// view opened by handleOkIGotItButton.
		if (currentTopicMode == CREATE_TOPIC_MODE) {
			this.topicObject = new TopicObject();
			this.topicObject.setTopicName(topicName);
			this.topicObject.setDescription(topicDescription);
			this.topicObject.setCategoryId(this.categoryId);
			openPostAndCreateIntroductionView(topicObject);
		} else {
			// Edit mode updates the held topic in place and sends it together with the picked
			// bitmap, which may be null.
			topicObject.setTopicName(topicName);
			topicObject.setDescription(topicDescription);
			StreamManager.getInstance().editTopic(this.mContext, topicObject, mBitmapTopic, topicListenerTmp);
		}
	}

	private void handleOkIGotItButton() {
		// Opens the post status view with the pending topic and image, and keeps the view for
		// getPostStatusView. Its listener matches topicListenerTmp for topicExisted and error, and
		// ignores edit and delete. On a successful create it also recycles the picked bitmap
		// before forwarding.
		postStatusView = CustomDialogUtils.showPostStatusView(mContext, "", topicObject, mBitmapTopic, true, new StreamManager.ITopicListener() {
			
			@Override
			public void topicExisted(TopicObject topicObj) {
				topicListener.topicExisted(topicObj);
				if (topicObj != null)
					topicObject = topicObj;
				currentTopicMode = EXIST_TOPIC_MODE;
				handleCurrentTopicMode();
			}
			
			@Override
			public void error(Integer errorCode, String errorMessage) {
				topicListener.error(errorCode, errorMessage);
			}
			
			@Override
			public void editTopicSuccessfull(TopicObject topicObj) {}
			
			@Override
			public void deleteTopicSuccessfull(TopicObject topicObj) {}
			
			@Override
			public void createTopicSuccessfull(TopicObject topicObj) {
				if (dialogCreateTopic != null)
					dialogCreateTopic.dismiss();
				
				// The isRecycled guard skips a bitmap that was already recycled, and nulling it
				// stops a recycled bitmap from being passed on again.
				if (mBitmapTopic != null && !mBitmapTopic.isRecycled()) {
					mBitmapTopic.recycle();
					mBitmapTopic = null;
				}
				
				topicListener.createTopicSuccessfull(topicObj);
			}
		});
	}
	
	/**
	 * Shows the intro panel and the back button and hides the mode panels, but leaves
	 * currentTopicMode at create so that back can redraw it.
	 */
	private void openPostAndCreateIntroductionView(TopicObject topicObject2) {
		rlPostAndCreateIntroduction.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		rlEditTopic.setVisibility(View.GONE);
		rlTopicExist.setVisibility(View.GONE);
		rlDeleteTopic.setVisibility(View.GONE);
	}

	private void handleClickOnUploadImage() {
		openTakePhotoDialog(mContext);
	}

	public void openTakePhotoDialog(Context context) {
		// Both choices cast mContext to Activity, so the view must be hosted in an Activity
		// context.
		CustomDialogUtils.openTakePhotoDialog(this.mContext, true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startCameraActivity(((Activity) mContext), Utils.TYPE_OF_IMAGE.IMG_TOPIC);
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startPickImage(((Activity) mContext), Utils.TYPE_OF_IMAGE.IMG_TOPIC);
			}
		});
	}

	public void updateTopicPicture(Intent data) {
		// Expects an Intent whose extras hold a Bitmap under the key "data"; if getExtras()
		// returns null, this line throws. A null or recycled bitmap is stored but not shown.
		mBitmapTopic = (Bitmap) data.getExtras().get("data");
		if (mBitmapTopic != null && !mBitmapTopic.isRecycled())
			imgUploadImage.setImageBitmap(mBitmapTopic);
	}
	
	/**
	 * Frees the picked bitmap and nulls it, so afterwards the image check treats the topic as
	 * having no picked image.
	 */
	public void releaseBitmapTopicImage() {
		if (mBitmapTopic != null && !mBitmapTopic.isRecycled()) {
			mBitmapTopic.recycle();
			mBitmapTopic = null;
		}
	}
	
	/**
	 * Returns null until handleOkIGotItButton has run.
	 */
	public PostStatusView getPostStatusView() {
		return postStatusView;
	}
}
