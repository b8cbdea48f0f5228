/*
 * Hosts a single fragment chosen by an enum extra and shows it with back navigation. The
 * getInstance overloads build the launching intent by copying any bundle extras and adding the
 * enum. setupView reads them back, picks the fragment, installs it without a back-stack entry,
 * disables the sliding menu and shows the back button. Later fragments set through replaceFragment
 * may go on the back stack, which onBackPressed unwinds before leaving. Activity results that
 * carry data are rebroadcast on RxBus.
 */
package com.alnevo.uclasocial.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.fragment.membershipDemo.MembershipDetailFragmentDemo;
import com.alnevo.uclasocial.fragment.module.ArticleModuleDetailsFragment;
import com.alnevo.uclasocial.fragment.setting.AccountFragment;
import com.alnevo.uclasocial.fragment.webview.WebViewFragment;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.rxbus.ActivityResultEvent;
import com.alnevo.uclasocial.rxbus.RxBus;

public class DetailsActivity extends ParentActivityV2 implements INavigateListener {

    /**
     * Intent key carrying the EnumsFragment value; enums are Serializable, so it is read back with
     * getSerializableExtra.
     */
    public static final String EXTRA_ENUM = "EXTRA_ENUM";
    /**
     * Last fragment passed to replaceFragment.
     */
    private BaseFragment mFragment;

    public enum EnumsFragment {
        ACCOUNT_FRAGMENT, ARTICLE_MODULE_DETAILS_FRAGMENT, WEB_VIEW_FRAGMENT, MEMBER_SHIP_DETAIL_FRAGMENT;
    }

    /**
     * Both shorter overloads pass null onward, which gives an intent with no extras; setupView
     * resolves that to the article details screen.
     */
    public static Intent getInstance(Context context) {
        return getInstance(context, null);
    }

    public static Intent getInstance(Context context, Bundle bundle) {
        return getInstance(context, bundle, null);
    }

    public static Intent getInstance(Context context, Bundle bundle, EnumsFragment enumsFragment) {
        Intent intent = new Intent(context, DetailsActivity.class);
        if (null != bundle) {
            // Bundle extras go in first, so a non-null enum overwrites any EXTRA_ENUM key already
            // in the bundle.
            intent.putExtras(bundle);
        }
        if (null != enumsFragment) {
            intent.putExtra(EXTRA_ENUM, enumsFragment);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not forwarded, and nothing is sent when RxBus has no observers.
        if (null != data) {
            if (RxBus.getInstance().hasObservers()) {
                RxBus.getInstance().send(new ActivityResultEvent(requestCode,
                        resultCode, data));
            }
        }
    }

    @Override
    public void backButtonSelected() {
        onBackPressed();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        // The cast throws ClassCastException for a fragment that is not a BaseFragment.
        mFragment = (BaseFragment) fragment;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever is in flt_container; when added, the back-stack entry is named by the
        // fragment's class name.
        transaction.replace(R.id.flt_container, fragment);
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Back first pops one fragment transaction; only with an empty back stack does the
        // activity's default back handling run, which finishes it.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    // ================================PRIVATE METHODS===========================================
    private void setupView() {
        Intent intent = getIntent();
        EnumsFragment enumsFragment = (EnumsFragment) intent.getSerializableExtra(EXTRA_ENUM);
        // Intents built without a fragment type fall back to the article details screen
        if (enumsFragment == null) {
            enumsFragment = EnumsFragment.ARTICLE_MODULE_DETAILS_FRAGMENT;
        }
        BaseFragment fragment;
        switch (enumsFragment) {
            case ACCOUNT_FRAGMENT:
                fragment = AccountFragment.getInstance();
                break;
            case WEB_VIEW_FRAGMENT:
                // The web view and article fragments receive all intent extras, while the account
                // and membership fragments receive none.
                fragment = WebViewFragment.getInstance(intent.getExtras());
                break;
            case MEMBER_SHIP_DETAIL_FRAGMENT:
                fragment = MembershipDetailFragmentDemo.getInstance(null);
                break;
            case ARTICLE_MODULE_DETAILS_FRAGMENT:
            default:
                fragment = ArticleModuleDetailsFragment.getInstance(intent.getExtras());
                break;
        }
        // The first fragment is not added to the back stack, so back from it leaves the activity.
        replaceFragment(fragment, false);
        disableSlidingMenu();
        showBackButton();
    }

    /**
     * This navigation callback and those below it have empty bodies, so such requests from the
     * hosted fragment do nothing in this activity.
     */
    @Override
    public void openChat(User userData, boolean fromUserDetail) {

    }

    @Override
    public void openCommentList(ActivityFeedObject activityFeedObject, String eventDataId, String avatarUrl) {

    }

    @Override
    public void openProfile(String ownerId, String eventDataId, boolean fromMessage, boolean isFriend, boolean isMe) {

    }

    @Override
    public void openFeedDetail(ActivityFeedObject activityFeed, boolean isBack, String
            notificationType, String bundle) {

    }

    @Override
    public void openGroupDetail(GroupStreamObject groupObject, boolean isFromConversation) {

    }

    @Override
    public void openGroupDetail(String topicId) {

    }

    @Override
    public void openEditGroup(GroupStreamObject streamObject) {

    }

    @Override
    public void openListUserLike(String feedId, int likeCount, boolean isHasLike) {

    }

    /**
     * Also empty, so invite requests are ignored here.
     */
    @Override
    public void openInviteFriends(Object inviteObject) {
    }
}
