/*
 * Feeds a list of ActionChat entries to a list view, showing each one as a button with an optional
 * progress bar. Each button's tag holds its row position and its click goes to the listener given
 * to setOnButtonClickListener, so the caller finds the action by index. An action's type is a
 * drawable resource id that is used directly as the button background. The block and follow types
 * instead show a ready image when the user of ChatsManager's current chat is blocked or a
 * favourite.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ActionChat;

import java.util.ArrayList;

public class ActionAdapter extends BaseAdapter {
	private final Context mContext;
	
	private ArrayList<ActionChat> mArray = new ArrayList<>();
	private View.OnClickListener mButtonClickListener;

	public ActionAdapter(Context context) {
		this.mContext = context;
		
	}

	/**
	 * Keeps the caller's list itself, so later changes made through updateItem also touch that
	 * list.
	 */
	public void setArrayItem(ArrayList<ActionChat> array) {
		this.mArray = array;
		notifyDataSetChanged();
	}

	public void setOnButtonClickListener(
			View.OnClickListener mButtonClickListener) {
		this.mButtonClickListener = mButtonClickListener;
	}
	
	/**
	 * Indexes outside the list are ignored; no redraw is requested here, so the change shows at
	 * the next refresh.
	 */
	public void updateItem(ActionChat action, int index) {
		if (index >= 0 && index < mArray.size()) {
			mArray.set(index, action);
		}
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null; a non-empty list with an out-of-range position throws
		// IndexOutOfBoundsException.
		if (mArray.isEmpty()) {
			return null;
		}
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View item = inflater.inflate(R.layout.item_action, null);
		holder.btnImage = (Button) item.findViewById(R.id.btn_background);
		holder.progressBar = (ProgressBar) item.findViewById(R.id.progress_bar);
		item.setTag(holder);
		holder.btnImage.setTag(position);
		holder.btnImage.setOnClickListener(mButtonClickListener);
		setupItemMessages(holder, mArray.get(position), position);
		return item;
	}

	// set style items in list
	private void setupItemMessages(ViewHolder holder, ActionChat action,
			final int position) {
		if (action.isProgress()) {
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
		}
		
		switch (action.getType()) {
		case R.drawable.xml_button_action_block:
			if(ChatsManager.getInstance().getCurrentChat().getUser().getIsBlock()){
				holder.btnImage
				.setBackgroundResource(R.drawable.action_block_ready);
			} else {
				holder.btnImage
				.setBackgroundResource(action.getType());
			}
			break;
		case R.drawable.xml_button_action_follow:
			if(ChatsManager.getInstance().getCurrentChat().getUser().getIsFavorite()){
				holder.btnImage
				.setBackgroundResource(R.drawable.action_favorite_ready);
			} else {
				holder.btnImage
				.setBackgroundResource(action.getType());
			}
			break;
		default:
			holder.btnImage
			.setBackgroundResource(action.getType());
			break;
		}
	}

	class ViewHolder {
		Button btnImage;
		ProgressBar progressBar;
	}
}
