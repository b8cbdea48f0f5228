/*
 * Token input field whose tokens are followers, each drawn as a chip showing the user name in dark
 * gray on a transparent background. It mirrors the base class's tokens in its own list of selected
 * followers, kept by addObject and removeObject and returned by getListGroupMemberSelected.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.libraries.tokenautocomplete.TokenCompleteTextView;
import com.alnevo.uclasocial.object.Follower;

import java.util.ArrayList;

public class GroupMemberCompletionView extends TokenCompleteTextView<Follower> {
    public GroupMemberCompletionView(Context context) {
        super(context);
    }

    public GroupMemberCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMemberCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(Follower follower) {

        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent only for layout parameters and not attached to it (attachToRoot
        // false).
        LinearLayout view = (LinearLayout) l.inflate(R.layout.group_selected_view, (ViewGroup)getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setBackgroundColor(getResources().getColor(R.color.transparent));
        ((TextView)view.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.DarkGray));
        ((TextView)view.findViewById(R.id.name)).setText(follower.getUserName());

        return view;
    }

    @Override
    protected Follower defaultObject(String completionText) {
        // Typed text with no match yields an empty Follower and the completion text is dropped;
        // the count view background is made transparent first.
        setBgCountViewInt(getResources().getColor(R.color.transparent));
        return new Follower();
    }

    /**
     * Created on first use; the getter returns this same instance, so callers see later changes.
     */
    ArrayList<Follower> listGroupMemberSelected;

    @Override
    public void addObject(Follower follower) {
        if(listGroupMemberSelected == null) listGroupMemberSelected = new ArrayList<>();
        // Adding the same follower twice leaves two entries in this list.
        listGroupMemberSelected.add(follower);

        super.addObject(follower, follower.getUserName());
    }

    @Override
    public void removeObject(Follower follower) {
        if(listGroupMemberSelected == null) listGroupMemberSelected = new ArrayList<>();
        // ArrayList.remove drops only the first equal entry.
        listGroupMemberSelected.remove(follower);

        super.removeObject(follower);
    }

    public ArrayList<Follower> getListGroupMemberSelected(){
        if(listGroupMemberSelected == null) listGroupMemberSelected = new ArrayList<>();
        return listGroupMemberSelected;
    }

    public void removeAllItems() {
        if(listGroupMemberSelected == null)
            return;

        for (int i = 0; i < listGroupMemberSelected.size(); i++) {
            Follower bucketObj = listGroupMemberSelected.get(i);
            // Calls the base removal directly so this loop does not also shrink the list it walks;
            // the list is cleared once afterwards.
            super.removeObject(bucketObj);
        }

        listGroupMemberSelected.clear();
    }

}
