package com.alnevo.uclasocial.object;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.view.ContentView;

/**
 * Row view for one chat partner: avatar, name and an unread marker. It has a chosen state
 * (linear_select shown) and a delete-confirm state (img_delete shown). Taps go to the listeners
 * given to setChooseChatListener.
 */
public class Chatter extends ContentView implements View.OnClickListener, View.OnLongClickListener {
    User mUser;
    boolean isChoose = false;
    boolean isDeleteConfirm = false;
    ImageLoader imageLoader;
    RelativeLayout relative_main;
    LinearLayout linear_select,linear_no_select;
    ImageView img_avatar, img_delete;
    TextView txt_username, txt_unread;
    View.OnClickListener chooseChatListener,undeletedListener,deleteListener;
    View.OnLongClickListener chooseChatLongListener;
    private String TAG = "Chatter";

    /**
     * setupView must run before setupData, which fills the views it finds. user must be non-null
     * because setupData reads it at once.
     */
    public Chatter(Activity mActivity, User user) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mUser = user;
        imageLoader = new ImageLoader(mActivity);
        setupView();
        setupData();
    }

    public void unChoose() {
        isChoose = false;
        linear_select.setVisibility(View.GONE);
        linear_no_select.setVisibility(View.VISIBLE);
    }

    public void choose() {
        isChoose = true;
        linear_select.setVisibility(View.VISIBLE);
        linear_no_select.setVisibility(View.GONE);
    }

    public void deleteConfirm() {
        isDeleteConfirm = true;
        img_delete.setVisibility(View.VISIBLE);
    }

    public void unDeleteConfirm() {
        isDeleteConfirm = false;
        img_delete.setVisibility(View.GONE);
    }

    private void setupView() {
        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(mActivity).inflate(R.layout.layout_chatter, this, true);
        relative_main = (RelativeLayout) findViewById(R.id.relative_main);
        relative_main.setOnClickListener(this);
        relative_main.setOnLongClickListener(this);

        linear_select = (LinearLayout) findViewById(R.id.linear_select);
        linear_select.setOnLongClickListener(this);
        linear_select.setOnClickListener(Chatter.this);

        linear_no_select = (LinearLayout) findViewById(R.id.linear_no_select);

        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(Chatter.this);

        txt_username = (TextView) findViewById(R.id.txt_username);
        txt_unread = (TextView) findViewById(R.id.txt_number_unread);
    }

    /**
     * Reads the position stored by setTag(int). If no Integer tag is set, the exception is logged
     * and 0 is returned.
     */
    public int getTags() {
        int position = 0;
        try {
            position = ((Integer) relative_main.getTag()).intValue();
        } catch (Exception e) {
            FlurryHelper.logException("getTags", TAG, e);
            e.printStackTrace();
        }
        return position;
    }

    /**
     * The same position goes on both the row and the delete icon, so whichever view a listener
     * receives carries it. This overload takes an int and does not replace View.setTag(Object).
     */
    public void setTag(int tag) {
        img_delete.setTag(Integer.valueOf(tag));
        relative_main.setTag(Integer.valueOf(tag));
    }

    /**
     * Every row starts unchosen and out of delete-confirm. A Facebook avatar wins over avatarLink.
     * An empty link shows the no_avatar drawable.
     */
    private void setupData() {
        unChoose();
        unDeleteConfirm();

        String avatarLink = mUser.getAvatarLink();
        if (mUser.isFacebookUser()) {
            img_avatar.setTag(String.format(Constants.AVATAR_FACEBOOK_SMALL, mUser.getFacebookID()));
            imageLoader.DisplayImage(String.format(Constants.AVATAR_FACEBOOK_SMALL, mUser.getFacebookID()),
                    img_avatar);
        } else {
            if (!avatarLink.equals("")) {
                img_avatar.setTag(avatarLink);
                imageLoader.DisplayImage(avatarLink, img_avatar);
            } else {
                img_avatar.setImageDrawable(getResources().getDrawable(R.drawable.no_avatar));
            }
        }
        txt_username.setText(mUser.getUserName());
    }

    public void setTextColorUserName(int color) {
        txt_username.setTextColor(color);
    }

    /**
     * Only shows or hides the marker; the count itself is not displayed.
     */
    public void updateUnreadMessage(int count) {
        if (count > 0) {
            txt_unread.setVisibility(View.VISIBLE);
        } else {
            txt_unread.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike getmUser, this never returns null; it stores an empty User when none is set.
     */
    public User getUser() {
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    /**
     * Returns the name as currently displayed, not from mUser.
     */
    public String GetText() {
        String userName = txt_username.getText().toString();
        return userName;
    }

    public void setUser(User mUser) {
        this.mUser = mUser;
    }

    @Override
    public void onResumeUI() {

    }

    @Override
    public void onDestroyUI() {

    }

    @Override
    public void onClick(View v) {
        // In delete-confirm, a tap on relative_main reaches undeletedListener here and again in
        // the linear_select case, so it fires twice.
        switch (v.getId()) {
            case R.id.relative_main:
                if (isDeleteConfirm) {
                    if (undeletedListener != null)
                        undeletedListener.onClick(v);
                } else if (chooseChatListener != null) {
                    chooseChatListener.onClick(v);
                }
                // falls through to the linear_select handling
            case R.id.linear_select:
                if (isDeleteConfirm && undeletedListener != null) {
                    undeletedListener.onClick(v);
                }
                break;
            case R.id.img_delete:
                if (deleteListener != null) deleteListener.onClick(v);
                break;
            default:
                break;
        }
    }

    public View.OnClickListener getChooseChatListener() {
        return chooseChatListener;
    }

    public View.OnLongClickListener getChooseChatLongListener() {
        return chooseChatLongListener;
    }

    /**
     * endDelete is stored as undeletedListener and onDeleteChat as deleteListener. Any of them may
     * be null, and that event is then ignored.
     */
    public void setChooseChatListener(View.OnClickListener listener, View.OnLongClickListener longListener,
                                      View.OnClickListener endDelete, View.OnClickListener onDeleteChat) {
        this.chooseChatListener = listener;
        this.chooseChatLongListener = longListener;
        this.undeletedListener = endDelete;
        this.deleteListener = onDeleteChat;
    }

    /**
     * Always returns true, so the long press is consumed even when no listener is set.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.relative_main:
                if (chooseChatLongListener != null) chooseChatLongListener.onLongClick(v);
                break;
            case R.id.linear_select:
                if (chooseChatLongListener != null) chooseChatLongListener.onLongClick(v);
                break;
            default:
                break;
        }

        return true;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

}
