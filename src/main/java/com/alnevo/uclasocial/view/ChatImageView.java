/*
 * Shows a chat photo full screen inside a Dialog supplied by the caller, with an optional save
 * button. The constructor inflates the layout and installs this view as the dialog's content, so
 * showImage only loads the URL and shows the dialog. Tapping the background dismisses it; a long
 * press shows the save button and a tap on the image hides it, except for the current user's own
 * photos. Saving starts the download on a new thread and hides the button.
 */
package com.alnevo.uclasocial.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.services.BaseService;

public class ChatImageView extends LinearLayout implements View.OnClickListener
{
	
	private Context		mContext;
	
	private ScrollView	rlBackground;
	
	private ImageView	imgView;
	
	private Dialog		parentContainer;
	
	private ImageLoader	imageLoader;
	
	private RelativeLayout	rlImageMain;
	
	private Button		btnSaveImage;
	
	/**
	 * Tracks the save button's visibility so the long-press and tap handlers know which way to
	 * toggle.
	 */
	boolean				isShowButtonSave	= false;
	
	private String		imageUrl			= "";
	
	private String		userId				= "";
	
	public ChatImageView(Context context, Dialog parentContainer, String userId)
	{
		super(context);
		
		this.mContext = context;
		this.parentContainer = parentContainer;
		this.userId = userId;
		
		setupView();
	}
	
	Animation	animationIn;
	Animation	animationOut;
	
	private void setupView()
	{
		LayoutInflater.from(mContext).inflate(R.layout.view_chat_photo, this, true);
		rlBackground = (ScrollView) findViewById(R.id.relativelayout_chat_photo);
		imgView = (ImageView) findViewById(R.id.img_chat_photo);
		rlImageMain = (RelativeLayout) findViewById(R.id.relativelayout_image_main);
		imageLoader = new ImageLoader(mContext);
		
		btnSaveImage = (Button) findViewById(R.id.button_save_image);
		btnSaveImage.setOnClickListener(this);
		
		// Installing the content here makes the dialog ready before showImage is called; the next
		// line stretches its window to fill the screen.
		parentContainer.setContentView(this);
		parentContainer.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		this.rlBackground.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				parentContainer.dismiss();
			}
		});
		
		this.rlImageMain.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				parentContainer.dismiss();
			}
		});
		
		imgView.setOnLongClickListener(new OnLongClickListener()
		{
			
			@Override
			public boolean onLongClick(View v)
			{
				// Returning true consumes the long press only when the button was just shown;
				// otherwise the event is left unconsumed.
				if (!isShowButtonSave)
				{
					showSaveButton();
					return true;
				}
				return false;
			}
		});
		
		imgView.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (isShowButtonSave)
				{
					showSaveButton();
				}
			}
		});
		
		animationIn = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_up_in);
		animationOut = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_up_out);
	}
	
	public void showImage(String imageUrl)
	{
		// An empty URL keeps the previous image and URL, but the dialog is still shown.
		if (!TextUtils.isEmpty(imageUrl))
		{
			this.imageUrl = imageUrl;
			imgView.setTag(imageUrl);
			imageLoader.DisplayImage(imageUrl, imgView);
		}
		
		parentContainer.show();
	}
	
	public void hideImage()
	{
		parentContainer.dismiss();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_save_image:
				// Saving is skipped until showImage has set a URL.
				if (!TextUtils.isEmpty(imageUrl))
				{
					DownloadImage(imageUrl);
					showSaveButton();
				}
				break;
			default:
				break;
		}
	}
	
	// Toggles the save button; never shown for the current user's own image
	private void showSaveButton()
	{
		// Compared ignoring case; a current user must be set, since its id is read here.
		if (!userId.equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()))
		{
			if (isShowButtonSave)
			{
				btnSaveImage.startAnimation(animationOut);
				btnSaveImage.setVisibility(View.GONE);
				isShowButtonSave = false;
			}
			else
			{
				btnSaveImage.startAnimation(animationIn);
				btnSaveImage.setVisibility(View.VISIBLE);
				isShowButtonSave = true;
			}
		}
	}
	
	/**
	 * Each call starts its own thread and reports no result back to the view.
	 */
	public void DownloadImage(final String url)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				BaseService.Download(url);
			}
		}).start();
	}
}
