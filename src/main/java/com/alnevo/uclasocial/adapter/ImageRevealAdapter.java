/*
 * Shows a list of reveal images that ends with one "add image" tile, and lets the main user delete
 * images. mArray feeds getView, which binds each row through setupItemImageReveal. A long press on
 * a real image flags every real image for deletion, a tap on a flagged row clears the flags, and
 * the delete icon opens a confirmation dialog. Confirming runs deletePictureTask, which calls the
 * web service off the UI thread, then removes the image and sends the removed position to the
 * supplied Handler. The delete flags live on the ImageReveal objects, so they last across rebinds
 * until showDeleteButton resets them.
 */
package com.alnevo.uclasocial.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.AlnevoRevealDetail;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

import java.util.ArrayList;

public class ImageRevealAdapter extends BaseAdapter implements OnLongClickListener {
	public static final String KEY_ADD_IMAGE = "add_image";
	private Context mContext;
	private Handler mhandle;
	/**
	 * Images in display order; after setArrayItem the last entry is the add tile, whose link is
	 * KEY_ADD_IMAGE.
	 */
	private ArrayList<ImageReveal> mArray = new ArrayList<ImageReveal>();
	private ImageLoader imageLoader;
	private OnClickListener onclickListenner;
	private AlnevoRevealDetail revealdetail;

	public ImageRevealAdapter(Context context, AlnevoRevealDetail revealdetail,Handler handle) {
		super();
		this.mContext = context;
		this.mhandle = handle;
		imageLoader = new ImageLoader(mContext);
		this.revealdetail = revealdetail;

	}

	public void setOnClickListener(OnClickListener listener) {
		this.onclickListenner = listener;
	}

	/**
	 * Appends rather than replaces, so a second call keeps earlier items and adds another add
	 * tile; passing 3 images to an empty adapter gives 4 entries with the add tile at index 3. It
	 * also clears every delete flag before redrawing.
	 */
	public void setArrayItem(ArrayList<ImageReveal> array) {
		mArray.addAll(array);
		ImageReveal add_but = new ImageReveal(KEY_ADD_IMAGE,KEY_ADD_IMAGE);
		mArray.add(add_but);
		showDeleteButton(false);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	/**
	 * Returns null, so click handlers find their image through the tag that setupItemImageReveal
	 * puts on relativeMain.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * A recycled convertView brings its ViewHolder, so findViewById runs once per inflated row,
	 * while binding runs on every call so a reused row is fully reset.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.item_image_reveal, null);
			holder.imgBg = (ImageView) vi.findViewById(R.id.imgViewbg);
			holder.relativeMain = (RelativeLayout) vi
					.findViewById(R.id.relativeMain);
			holder.imgCheck = (ImageView) vi.findViewById(R.id.imgCheck);
			holder.imgUnreveal = (ImageView) vi
					.findViewById(R.id.imgViewUnReveal);
			holder.imgRequested = (ImageView) vi
					.findViewById(R.id.imgViewRequested);
			holder.imgDelete = (ImageView) vi.findViewById(R.id.img_delete);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		setupItemImageReveal(holder, mArray.get(position), position);
		return vi;
	}

	class ViewHolder {
		ImageView imgBg;
		ImageView imgCheck;
		ImageView imgUnreveal;
		ImageView imgRequested;
		RelativeLayout relativeMain;
		ImageView imgDelete;
	}

	private void setupItemImageReveal(ViewHolder holc, ImageReveal image,
			final int position) {
		// The ImageReveal is stored on the row so the shared external click listener can tell
		// which image was tapped.
		holc.relativeMain.setTag(image);
		// A long-press handler is set only for real images when the viewer is the main user;
		// otherwise it is cleared, so a recycled row does not keep one from an earlier image.
		if(image.getImageLink() != KEY_ADD_IMAGE && revealdetail.isMainUser()){
			holc.relativeMain.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showDeleteButton(true);
					return false;
				}
			});
		}else{
			holc.relativeMain.setOnLongClickListener(null);
		}
		// A flagged row shows the delete icon, and tapping it hides all delete icons instead of
		// calling the external listener.
		if (image.isDelete()) {
			holc.imgDelete.setVisibility(View.VISIBLE);
			holc.relativeMain.setOnClickListener(clickunshowDelete);
		} else {
			holc.imgDelete.setVisibility(View.GONE);
			if (onclickListenner != null) {
				holc.relativeMain.setOnClickListener(onclickListenner);
			}
		}
		
		holc.imgDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleLongClick(position);
			}
		});
		
		if (image.isRevealedTarget()) {
			holc.imgCheck.setVisibility(View.VISIBLE);
		} else {
			holc.imgCheck.setVisibility(View.GONE);
		}

		// Source order: the add tile gets a fixed icon, then a non-empty 100 link is loaded
		// through ImageLoader with the URL stored as the view's tag, then a placeholder when no
		// bitmap is held, else the in-memory bitmap.
		if (image.getImageLink().equals(KEY_ADD_IMAGE)) {
			holc.imgBg.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.icon_add_image));
		} else if (!TextUtils.isEmpty(image.getImageLink100())) {
			holc.imgBg.setTag(image.getImageLink100());
			imageLoader.DisplayImage(image.getImageLink100(), holc.imgBg);
		} else if (image.getImage() == null) {
			holc.imgBg.setImageResource(R.drawable.bg_gift_popup);
		} else {
			holc.imgBg.setImageBitmap(image.getImage());
		}
		// Viewers who are not the main user see the unreveal overlay on each real image they have
		// not revealed.
		if (!revealdetail.isMainUser() && !image.isRevealed() && !image.getImageLink().equals(KEY_ADD_IMAGE)) {
			holc.imgUnreveal.setVisibility(View.VISIBLE);
		} else {
			holc.imgUnreveal.setVisibility(View.GONE);
		}

		// The requested marker shows only while the image is requested and is neither revealed nor
		// revealed-target.
		if (image.isRequested() && !image.isRevealedTarget()
				&& !image.isRevealed()) {
			holc.imgRequested.setVisibility(View.VISIBLE);
		} else {
			holc.imgRequested.setVisibility(View.GONE);
		}

	}

	private OnClickListener clickunshowDelete = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showDeleteButton(false);
		}
	};
	

	/**
	 * The position caught when the row was bound is passed to the task; Cancel only closes the
	 * dialog.
	 */
	public void handleLongClick(final int position) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.dialog_confirm_delete));
	
		alertDialogBuilder.setPositiveButton(mContext.getResources().getString(R.string.OK), 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new deletePictureTask().execute(position);
			}
		});
		alertDialogBuilder.setNegativeButton(mContext.getResources().getString(R.string.Cancel), 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		
		alertDialogBuilder.show();
		
	}

	/**
	 * With isShow true, every entry except the add tile is flagged; with false, all flags are
	 * cleared. Either way the list is redrawn.
	 */
	public void showDeleteButton(boolean isShow) {
		for (int i = 0; i < mArray.size(); i++) {
			if(mArray.get(i).getImageLink() != KEY_ADD_IMAGE && isShow){
				mArray.get(i).setDelete(true);
			}else{
				mArray.get(i).setDelete(false);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Shows a loading dialog in onPreExecute, reads the entry and calls the service in
	 * doInBackground, and handles the result on the UI thread.
	 */
	class deletePictureTask extends AsyncTask<Integer, Void, Integer>{
		CustomLoadingDialogHelper mDiagHelper;
		int post;
		ImageReveal deletedImage;
		protected void onPreExecute() {
			mDiagHelper = new CustomLoadingDialogHelper(mContext);
			mDiagHelper.setMessage("Delete");
			mDiagHelper.showLoadingDialog();
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Integer... imageReveal) {
			post = imageReveal[0];
			deletedImage = mArray.get(post);
			// An entry with a null or empty id skips the network call and returns 2, taking the
			// same removal path as a service result of 2.
			if( deletedImage.getId() != null && !deletedImage.getId().equals("")){
				return AlnevoWebService.deleteSecrectPictue(deletedImage.getId());
			}else return 2;
		}
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if( mDiagHelper!= null && mDiagHelper.isShowing()){
				mDiagHelper.dismiss();
			}
			switch (result) {
			case 2:
				// Removes the image by object rather than by index, sends message 1187 with the
				// position under "key_image_reveal" so the Handler's owner can update its own
				// data, then redraws.
				mArray.remove(deletedImage);
				Message msg = new Message();
				msg.what = 1187;
				Bundle data = new Bundle();
				data.putInt("key_image_reveal", post);
				msg.setData(data);
				mhandle.sendMessage(msg);
				notifyDataSetChanged();
				break;
			// A result of 98 shows the limit message, 1 the invalid-token message, and any other
			// value a generic error alert; none of these change the list.
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			case 1:
				AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
				break;
			default:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
				break;
			}
		}
		
	}
}
