/*
 * Shows the events screen: a titled layout with both menus, and an EventListFragment pushed as its
 * content. It implements INavigateListener, but every navigation method has an empty body, so
 * calls to them have no effect here. Successful activity results are passed on to the stacked
 * fragments.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.EventListFragment;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;

public class EventListActivity extends ParentActivityV2 implements INavigateListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		pushFragment(new EventListFragment());
	}
	
	private void setupViews() {
		View viewGroup = LayoutInflater.from(this).inflate(R.layout.events_activity, null);
		this.setupChildView(viewGroup);

		this.setTitle(this.getString(R.string.events));
		addBothMenu();
		// The title typeface is built from the asset path stored in the font_aller_bold string
		// resource.
		this.getTitleView().setTypeface(
				Typeface.createFromAsset(this.getAssets(), this.getResources()
						.getString(R.string.font_aller_bold)));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results stop here and reach no fragment.
		if (resultCode != RESULT_OK)
			return;
		// Forwards the result to one fragment per back stack entry, taking them in the order the
		// fragment manager lists them.
		for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
			getSupportFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void openGroupDetail(String groupId) {
		
	}

	@Override
	public void backButtonSelected() {
		
	}

	@Override
	public void openEditGroup(GroupStreamObject groupStreamObject) {
		
	}

	@Override
	public void openCommentList(ActivityFeedObject object, String thumbUrl,
			String textPrivate) {
		
	}

	@Override
	public void openChat(User user, boolean needShowSayHiOverlay) {
		
	}

	@Override
	public void openProfile(String userID, String profileImgUrl,
			boolean isPublic, boolean isAnonymous, boolean isAlnevoID) {
		
	}

	@Override
	public void openGroupDetail(GroupStreamObject groupStreamObject,
			boolean isNewGroup) {
		
	}

	@Override
	public void openFeedDetail(ActivityFeedObject data,
			boolean isActionComment, String userName, String activity) {
		
	}

	@Override
	public void openListUserLike(String text, int objectId, boolean isPublic) {
		
	}

	@Override
	public void openInviteFriends(Object groupStreamObject) {
		
	}

}
