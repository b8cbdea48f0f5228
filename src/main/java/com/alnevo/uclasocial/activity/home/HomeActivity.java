/*
 * Hosts one screen fragment chosen from the launching intent, inside a navigation bar set up by
 * the inherited base activity. Callers build the intent with getInstance, which can carry an
 * argument bundle and an EnumsFragment value. onCreate then runs setupView, which reads that
 * value, gets the matching fragment from initFragment and shows it through replaceFragment without
 * a back-stack entry. The intent's extras also serve as the fragment's argument bundle.
 * replaceFragment keeps the shown fragment in mFragment, so any later swap updates that reference.
 */
package com.alnevo.uclasocial.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.fragment.contactMatching.ContactMatchingContainerFragment;
import com.alnevo.uclasocial.fragment.donate.DonateFragment;
import com.alnevo.uclasocial.fragment.membership.MembershipFragment;
import com.alnevo.uclasocial.fragment.membershipDemo.MembershipFragmentDemo;
import com.alnevo.uclasocial.fragment.module.ArticleModuleDetailsFragment;
import com.alnevo.uclasocial.fragment.module.ListArticleModulesFragment;
import com.alnevo.uclasocial.fragment.setting.SettingsFragment;
import com.alnevo.uclasocial.fragment.webview.WebViewFragment;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;

public class HomeActivity extends ParentActivityV2 implements INavigateListener {
	/**
	 * Intent key under which getInstance stores the EnumsFragment choice; setupView reads it back
	 * as a Serializable.
	 */
	public static final String EXTRA_ENUM = "EXTRA_ENUM";
	/**
	 * Fragment last passed to replaceFragment; the cast there means every fragment shown here must
	 * extend BaseFragment.
	 */
	private BaseFragment mFragment;
	
	/**
	 * Screens this activity can show; initFragment maps each value to a fragment factory call.
	 */
	public enum EnumsFragment {
		SETTINGS_FRAGMENT,
		WEB_MODULE_FRAGMENT,
		LIST_MODULE_FRAGMENT,
		MODULE_DETAILS_FRAGMENT,
		MEMBERSHIP_FRAGMENT,
		MEMBERSHIP_FRAGMENT_DEMO,
		DONATE_FRAGMENT,
		CONTACT_MATCHING_FRAGMENT
	}
	
	public static Intent getInstance(Context context) {
		return getInstance(context, null);
	}

	public static Intent getInstance(Context context, Bundle bundle) {
		return getInstance(context, bundle, null);
	}

	/**
	 * A null bundle or type is simply left out, so getInstance(context) gives an intent with no
	 * extras and the article module list is shown. Example: getInstance(ctx, args,
	 * SETTINGS_FRAGMENT) puts the entries of args plus EXTRA_ENUM into one extras bundle.
	 */
	public static Intent getInstance(Context context, Bundle bundle, EnumsFragment type) {
		Intent intent = new Intent (context, HomeActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);	
		}
		if (type != null) {
			intent.putExtra(EXTRA_ENUM, type);
		}
		
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView();
	}
	
	/**
	 * Swaps the fragment in flt_container. With addToBackStack false, as on first display, Back
	 * does not return to an earlier fragment; when true, the entry is named after the fragment's
	 * class.
	 */
	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		mFragment = (BaseFragment)fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.flt_container, fragment);
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		if (addToBackStack) {
			ft.addToBackStack(fragment.getClass().getName());
		}
		
		ft.commit();
	}

	private void setupView() {
		Intent intent = getIntent();
		// Null when the intent has no EXTRA_ENUM; initFragment treats that case as the list
		// screen.
		EnumsFragment fragmentEnum = (EnumsFragment) intent.getSerializableExtra(EXTRA_ENUM);
		// All extras, EXTRA_ENUM included, are handed on as the fragment's arguments.
		replaceFragment(initFragment(fragmentEnum, intent.getExtras()), false);
		// isRootActivity is a field of the base activity; a missing extra counts as false, which
		// gives the back-button layout.
		isRootActivity = intent.getBooleanExtra("IsRootAcitivty", false);
		//Show left menu and both button when it is root activity
		if (isRootActivity) {
			showNotificationLeftMenu();
			addBothMenu();
		} else {
			showBackButton();
			addRightMenu();
		}
		// Runs in both branches, so the conversations menu is set up whatever the root flag is.
		showConversationsRightMenu();
		
	}

	/**
	 * The bundle parameter holds the intent extras, not saved state; only the web, list and
	 * details fragments receive it, and the contact-matching fragment gets null.
	 */
	private Fragment initFragment(EnumsFragment fragmentEnum, Bundle savedInstanceState) {
		BaseFragment fragment;
		// No fragment type given: fall back to the default list
		if (fragmentEnum == null) {
			return ListArticleModulesFragment.getInstance(savedInstanceState);
		}
		switch (fragmentEnum) {
			case SETTINGS_FRAGMENT:
				fragment = SettingsFragment.getInstance();
				break;
			case WEB_MODULE_FRAGMENT:
				fragment = WebViewFragment.getInstance(savedInstanceState);
				break;
			case LIST_MODULE_FRAGMENT:
				fragment = ListArticleModulesFragment.getInstance(savedInstanceState);
				break;
			case MODULE_DETAILS_FRAGMENT:
				fragment = ArticleModuleDetailsFragment.getInstance(savedInstanceState);
				break;
			case MEMBERSHIP_FRAGMENT:
				fragment = MembershipFragment.getInstance();
				break;
			case MEMBERSHIP_FRAGMENT_DEMO:
				fragment = MembershipFragmentDemo.getInstance();
				break;
			case DONATE_FRAGMENT:
				fragment = DonateFragment.getInstance();
				break;
			case CONTACT_MATCHING_FRAGMENT:
				fragment = ContactMatchingContainerFragment.newInstance(null);
				break;

			// Reached only for an enum value added without its own case; it gives the same screen
			// as the null fallback above.
			default:
				fragment = ListArticleModulesFragment.getInstance(savedInstanceState);
				break;
		}
		
		return fragment;
	}

	@Override
	public void backButtonSelected() {

	}

	@Override
	public void openEditGroup(GroupStreamObject group) {
		
	}

	@Override
	public void openProfile(String userId, String userName, boolean isFriend,
			boolean isName, boolean isBlock) {
		
	}

	@Override
	public void openCommentList(ActivityFeedObject data, String title,
			String titleLabel) {
		
	}

	@Override
	public void openListUserLike(String id, int like, boolean isScreenLike) {
		
	}

	@Override
	public void openFeedDetail(ActivityFeedObject data, boolean isBack,
			String message, String lastCommentID) {
		
	}

	@Override
	public void openGroupDetail(GroupStreamObject group, boolean isCanDelete) {
		
	}
	
	@Override
	public void openGroupDetail(String id) {
		
	}

	@Override
	public void openChat(User user, boolean isReloadData) {
		
	}

	@Override
	public void openInviteFriends(Object object) {
		
	}
}
