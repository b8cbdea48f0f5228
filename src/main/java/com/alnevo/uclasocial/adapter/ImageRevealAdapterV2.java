/*
 * Adapter for a list of secret pictures that always starts with an "add" placeholder row. The
 * isCurrentUserLoggedin flag picks one of two sets of behaviour. When it is true, the user can
 * take or pick a photo, reveal pictures and delete them. When it is false, the user can request
 * pictures and open ones already revealed. Reveal and request calls go through RevealController
 * for the current chat's user; on success they set flags on the ImageReveal and refresh the list.
 * Delete mode is stored as a per-item flag that showDeleteButton sets across the whole list, and
 * deletion runs in deletePictureTask.
 */
package com.alnevo.uclasocial.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.RevealController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.OnRevealInfoListener;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered as a long-click listener, but the real per-row long clicks are attached in
 * setupItemImageReveal.
 */
public class ImageRevealAdapterV2 extends BaseAdapter implements
		View.OnLongClickListener {
	private Context mContext;
	private ArrayList<ImageReveal> mArray = new ArrayList<ImageReveal>();
	/**
	 * Chooses between the two behaviour sets in click handling, overlays and labels.
	 */
	private boolean isCurrentUserLoggedin = false;

	/**
	 * Used as both the link and the id of the placeholder row, so the click, overlay and request
	 * code can recognise it.
	 */
	public static final String KEY_ADD_IMAGE = "add_image";

	private ImageLoader imageLoader;
	private final static String TAG = ImageRevealAdapterV2.class.getName();

	public ImageRevealAdapterV2(Context context, boolean isLogin) {
		mContext = context;
		imageLoader = new ImageLoader(mContext);
		isCurrentUserLoggedin = isLogin;
	}

	/**
	 * Adopts the given list as the backing store and inserts the placeholder at index 0, so 3
	 * pictures give getCount() == 4; the list must be non-null. The call to
	 * showDeleteButton(false) clears every delete flag and refreshes the view.
	 */
	public void setArrayItem(ArrayList<ImageReveal> object) {
		if (mArray != null) {
			mArray.clear();
		}

		mArray = object;
		ImageReveal imgObj = new ImageReveal(KEY_ADD_IMAGE, KEY_ADD_IMAGE);
		mArray.add(0, imgObj);
		showDeleteButton(false);
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the row's child views in the row tag so that a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView imgBg;
		ImageView imgCheck;
		ImageView imgDelete;
		RelativeLayout relativeMain;
		ImageView imgUnreveal;
		TextView txtRevealedOrRequested;
		ImageView imgRequestOrRevealRectangle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		final ViewHolder finalViewHolder;
		// Inflates and wires up views only when no recycled row is offered; otherwise it reuses
		// the holder stored in the tag.
		if (convertView == null) {
			finalViewHolder = new ViewHolder();

			LayoutInflater infalter = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			rowView = infalter.inflate(R.layout.item_image_reveal_v2, null);

			finalViewHolder.imgBg = (ImageView) rowView
					.findViewById(R.id.imgViewbg);
			finalViewHolder.relativeMain = (RelativeLayout) rowView
					.findViewById(R.id.relativeMain);
			finalViewHolder.imgCheck = (ImageView) rowView
					.findViewById(R.id.imgCheck);
			finalViewHolder.imgUnreveal = (ImageView) rowView
					.findViewById(R.id.imgViewUnReveal);
			finalViewHolder.imgDelete = (ImageView) rowView
					.findViewById(R.id.img_delete);
			finalViewHolder.txtRevealedOrRequested = (TextView) rowView
					.findViewById(R.id.textview_revealed_or_requested);
			finalViewHolder.imgRequestOrRevealRectangle = (ImageView) rowView
					.findViewById(R.id.imageview_rectangle_request_reveal);
			rowView.setTag(finalViewHolder);
		} else {
			finalViewHolder = (ViewHolder) convertView.getTag();
		}

		// Position 0 is the placeholder that setArrayItem inserted.
		ImageReveal imageViewObject = mArray.get(position);
		setupItemImageReveal(finalViewHolder, imageViewObject, position);
		return rowView;
	}

	private void setupItemImageReveal(final ViewHolder finalViewHolder,
			final ImageReveal imageReveal, final int position) {
		// Listeners and visibility are set again on every bind, because a recycled row may still
		// carry state from a different picture.
		finalViewHolder.relativeMain.setTag(imageReveal);
		finalViewHolder.relativeMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClickOnSecretPicture(imageReveal);
			}
		});

		// This flag is set by showDeleteButton, so the delete icon appears on all pictures at
		// once.
		if (imageReveal.isDelete()) {
			finalViewHolder.imgDelete.setVisibility(View.VISIBLE);
		} else {
			finalViewHolder.imgDelete.setVisibility(View.GONE);
		}

		// Long click on an own picture shows the delete buttons
		if (imageReveal.getImageLink() != KEY_ADD_IMAGE
				&& isCurrentUserLoggedin == true) {
			finalViewHolder.relativeMain
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							showDeleteButton(true);
							return true;
						}
					});
		} else {
			// Clears any long-click handler left on a recycled row, so the placeholder, or any row
			// when the flag is false, cannot enter delete mode.
			finalViewHolder.relativeMain.setOnLongClickListener(null);
		}

		// The delete icon uses the position captured at bind time; handleLongClick confirms the
		// delete before the task runs.
		finalViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleLongClick(position);
			}
		});

		if (imageReveal.isRevealedTarget()) {
			finalViewHolder.imgCheck.setVisibility(View.VISIBLE);
		} else {
			finalViewHolder.imgCheck.setVisibility(View.GONE);
		}

		// Image source in order of preference: the add icon for the placeholder, then the 100-size
		// link if it is non-empty, then the full link.
		if (imageReveal.getImageLink().equals(KEY_ADD_IMAGE)) {
			finalViewHolder.imgBg.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.icon_add_secret_picture));
		} else if (!TextUtils.isEmpty(imageReveal.getImageLink100())) {
			finalViewHolder.imgBg.setTag(imageReveal.getImageLink100());
			imageLoader.DisplayImage(imageReveal.getImageLink100(),
					finalViewHolder.imgBg);
		} else {
			imageLoader.DisplayImage(imageReveal.getImageLink(),
					finalViewHolder.imgBg);
		}

		// Lock overlay for an unrevealed picture when the flag is false;
		// handleToShowRequestOrRevealTextview may change it again below.
		if (!isCurrentUserLoggedin && !imageReveal.isRevealed()
				&& !imageReveal.getImageLink().equals(KEY_ADD_IMAGE)) {
			finalViewHolder.imgUnreveal.setVisibility(View.VISIBLE);
		} else {
			finalViewHolder.imgUnreveal.setVisibility(View.GONE);
		}

		handleToShowRequestOrRevealTextview(finalViewHolder, imageReveal);
	}

	/**
	 * Placeholder tap: take a photo when the flag is true, otherwise confirm a general request.
	 * Picture tap: reveal or leave delete mode when true, otherwise view or request.
	 */
	private void handleClickOnSecretPicture(final ImageReveal imageReveal) {
		String imageLink = imageReveal.getImageLink();
		if (imageLink.equals(KEY_ADD_IMAGE)) {
			if (isCurrentUserLoggedin) {
				openTakePhotoDialog(mContext);
			} else {
				AlertHelper.showMessageAlertOKCancel(mContext, mContext
						.getString(R.string.dialog_request_confirm_content),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								requestSecretPicture(imageReveal);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			}
		} else {
			if (isCurrentUserLoggedin) {
				// Only an unrevealed picture outside delete mode asks for a reveal; tapping a
				// revealed picture, or any picture in delete mode, turns delete mode off.
				if (!imageReveal.isRevealed() && !imageReveal.isDelete()) {
					AlertHelper.showMessageAlertOKCancel(mContext, mContext
							.getString(R.string.dialog_reveal_confirm_content),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									revealSecretPicture(imageReveal);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				} else {
					showDeleteButton(false);
				}
			} else {
				// A revealed picture opens the viewer for the current chat user. An unrevealed,
				// unrequested one asks to send a request. An already requested one does nothing.
				if (imageReveal.isRevealed()) {
					((ParentActivityV2) mContext).openViewImageActivity(
							ChatsManager.getInstance().getCurrentChat()
									.getUser().getUserId(), imageLink);
				} else if (!imageReveal.isRequested()) {
					AlertHelper.showMessageAlertOKCancel(mContext, mContext
							.getString(R.string.dialog_request_confirm_content),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									requestSecretPicture(imageReveal);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				}

			}
		}
	}

	/**
	 * Sends the picture id with the current chat user's id; both revealed() and revealSuccessful()
	 * mark the item, and fail() shows an error dialog.
	 */
	private void revealSecretPicture(final ImageReveal imageReveal) {
		RevealController revealController = RevealController.getInstance();
		revealController.doRevealSpecificTypeInfo(mContext, ChatsManager
				.getInstance().getCurrentChat().getUser().getUserId(),
				0, true, imageReveal.getId(),
				new OnRevealInfoListener() {
					@Override
					public void revealed() {
						updateUIRequestOrRevealTextview(imageReveal);
					}

					@Override
					public void revealSuccessful() {
						updateUIRequestOrRevealTextview(imageReveal);
					}

					@Override
					public void fail(Integer errorType) {
						showErrorDialog(errorType);
					}
				});
	}

	// Asks for confirmation, then deletes the picture at the given position
	public void handleLongClick(final int position) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setMessage(mContext.getResources().getString(
				R.string.dialog_confirm_delete));
		alert.setPositiveButton(
				mContext.getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The task looks up the position in mArray when it runs, not when the
						// dialog was built.
						new deletePictureTask().execute(position);
					}
				});
		alert.setNegativeButton(
				mContext.getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						return;
					}
				});
		alert.show();
	}

	/**
	 * Sets every non-placeholder item's delete flag to is_delete; the placeholder always stays
	 * false, and false clears them all.
	 */
	public void showDeleteButton(boolean is_delete) {
		for (int i = 0; i < mArray.size(); i++) {

			if (mArray.get(i).getImageLink() != KEY_ADD_IMAGE && is_delete) {
				mArray.get(i).setDelete(true);
			} else {
				mArray.get(i).setDelete(false);
			}
		}
		notifyDataSetChanged();
	}

	// Deletes a secret picture on the server and removes it from the list
	class deletePictureTask extends AsyncTask<Integer, Void, Integer> {

		/**
		 * Index taken from the execute() argument.
		 */
		int post;
		CustomLoadingDialogHelper mDiagHelper;
		/**
		 * Kept so that onPostExecute removes this exact object, even if the indices have shifted.
		 */
		ImageReveal deletedImage;

		@Override
		protected void onPreExecute() {
			// Shows a loading dialog on the UI thread before the background call starts.
			mDiagHelper = new CustomLoadingDialogHelper(mContext);
			mDiagHelper.setMessage("Delete");
			mDiagHelper.showLoadingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			post = params[0];
			deletedImage = mArray.get(post);
			// A picture with no id skips the server and returns 2, so onPostExecute simply drops
			// it from the list.
			if (deletedImage.getId() == null || deletedImage.getId().equals("")) {
				return 2;
			}

			int responseCode = AlnevoWebService
					.deleteSecrectPictue(deletedImage.getId());
			return responseCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			super.onPostExecute(resultCode);

			if (mDiagHelper != null && mDiagHelper.isShowing()) {
				mDiagHelper.dismiss();
			}

			// 2 removes the picture, 1 shows the invalid-token message, 98 shows the limit
			// message, and any other code shows a generic error.
			switch (resultCode) {
			case 2:
				// Removes by object rather than by index, so it still hits the right entry if
				// positions have changed.
				mArray.remove(deletedImage);
				notifyDataSetChanged();
				break;
			case 1:
				AlnevoErrorManager.getInstance().showMessageInvalidToken(
						mContext);
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				AlertHelper.showMessageAlert(mContext,
						mContext.getString(R.string.Error_title),
						mContext.getString(R.string.Error_orther));
				break;
			}
		}

	}

	/**
	 * Offers a choice between the camera and the gallery; each option starts an activity for a
	 * result on the parent activity.
	 */
	public void openTakePhotoDialog(Context context) {
		CustomDialogUtils.openTakePhotoDialog(mContext, false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startCameraActivity();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startPickImage();
					}
				});
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false, so the event is not consumed.
		return false;
	}

	/**
	 * When the flag is true, a success marks the item both revealed and requested; when it is
	 * false, it marks it requested only. notifyDataSetChanged then rebinds the labels.
	 */
	private void updateUIRequestOrRevealTextview(ImageReveal imageReveal) {
		if (isCurrentUserLoggedin) {
			imageReveal.setRevealed(true);
			imageReveal.setRequested(true);
		} else {
			imageReveal.setRequested(true);
		}
		notifyDataSetChanged();
	}

	private void handleToShowRequestOrRevealTextview(
			ViewHolder finalViewHolder, ImageReveal imageReveal) {
		// Reset to white first, because a recycled row may still show the coloured "requested"
		// rectangle.
		finalViewHolder.imgRequestOrRevealRectangle
				.setBackgroundResource(R.drawable.rectangle_white);
		// Flag true: "revealed" on white, or "requested" on the coloured rectangle, or no label.
		// Flag false: a revealed picture hides both the label and the lock.
		if (isCurrentUserLoggedin) {
			if (imageReveal.isRevealed()) {
				finalViewHolder.txtRevealedOrRequested.setText(mContext
						.getString(R.string.revealed));
				finalViewHolder.txtRevealedOrRequested
						.setVisibility(View.VISIBLE);
			} else if (imageReveal.isRequested()) {
				finalViewHolder.imgRequestOrRevealRectangle
						.setBackgroundResource(R.drawable.rectangle_alnevo_color);
				finalViewHolder.txtRevealedOrRequested.setText(mContext
						.getString(R.string.requested));
				finalViewHolder.txtRevealedOrRequested
						.setVisibility(View.VISIBLE);
			} else {
				finalViewHolder.txtRevealedOrRequested.setVisibility(View.GONE);
			}
		} else {
			if (imageReveal.isRevealed()) {
				finalViewHolder.txtRevealedOrRequested.setVisibility(View.GONE);
				finalViewHolder.imgUnreveal.setVisibility(View.GONE);
			} else if (imageReveal.isRequested()
					&& !imageReveal.getImageLink().equals(
							ImageRevealAdapterV2.KEY_ADD_IMAGE)) {
				// A requested picture shows the "requested" label together with the lock overlay;
				// the placeholder is excluded.
				finalViewHolder.txtRevealedOrRequested.setText(mContext
						.getString(R.string.requested));
				finalViewHolder.txtRevealedOrRequested
						.setVisibility(View.VISIBLE);
				finalViewHolder.imgUnreveal.setVisibility(View.VISIBLE);
			} else {
				finalViewHolder.txtRevealedOrRequested.setVisibility(View.GONE);
				// Unrequested pictures keep the lock but no label; the placeholder never shows the
				// lock.
				if (!imageReveal.getImageLink().equals(
						ImageRevealAdapterV2.KEY_ADD_IMAGE)) {
					finalViewHolder.imgUnreveal.setVisibility(View.VISIBLE);
				} else {
					finalViewHolder.imgUnreveal.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Sends a request for one picture, or sends "0" as the id when the placeholder was tapped.
	 * Only revealSuccessful() shows the toast; both success callbacks mark the item as requested.
	 */
	private void requestSecretPicture(final ImageReveal imageReveal) {
		String revealId = imageReveal.getId();
		if (revealId.equalsIgnoreCase(KEY_ADD_IMAGE)) {
			revealId = "0";
		}

		RevealController revealController = RevealController.getInstance();
		revealController.doRequestRevealSpecificTypeInfo(mContext,
				ChatsManager.getInstance().getCurrentChat().getUser()
						.getUserId(), 0, revealId,
				new OnRevealInfoListener() {
					@Override
					public void revealed() {
						updateUIRequestOrRevealTextview(imageReveal);
					}

					@Override
					public void revealSuccessful() {
						Toast.makeText(
								mContext,
								mContext.getString(R.string.dialog_request_successful),
								Toast.LENGTH_SHORT).show();
						updateUIRequestOrRevealTextview(imageReveal);
					}

					@Override
					public void fail(Integer errorType) {
						showErrorDialog(errorType);
					}
				});
	}

	private void showErrorDialog(Integer errorType) {
		// Error type 1 shows the invalid-token message; every other type shows the generic error
		// alert.
		if (errorType == 1) {
			AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
		} else {
			String title = mContext.getString(R.string.Error_title);
			String content = mContext.getString(R.string.Error_orther);
			AlertHelper.showMessageAlert(mContext, title, content);
		}
	}

	private void startCameraActivity() {

		// Creates the parent folder of Config.imgPath if the file does not exist yet. A failure is
		// only logged, and the camera still starts.
		File file = new File(Config.imgPath);
		try {
			if (!file.exists()) {
				File dirs = new File(file.getParent());
				dirs.mkdirs();
			}
		} catch (Exception e) {
			FlurryHelper.logException("startCameraActivity", TAG, e);
		}
		Uri outputFileUri = Uri.fromFile(file);
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app write the photo to this file.
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
		cameraIntent.putExtra("return-data", false);
		((ParentActivityV2) mContext).startActivityForResult(cameraIntent,
				1359);
	}

	private void startPickImage() {
		Intent imgIntent = new Intent(Intent.ACTION_GET_CONTENT);
		imgIntent.setType("image/*");
		((ParentActivityV2) mContext).startActivityForResult(imgIntent,
				1358);
	}
}
