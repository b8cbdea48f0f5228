/*
 * Token input field whose tokens are group categories, each drawn as a chip showing the group
 * name. Alongside the base class's tokens it keeps its own list of selected categories, updated by
 * addObject and removeObject and read through getListGroupCategoriesSelected.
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
import com.alnevo.uclasocial.object.GroupCategoryObject;

import java.util.ArrayList;

public class GroupCategoryCompletionView extends TokenCompleteTextView<GroupCategoryObject> {
    public GroupCategoryCompletionView(Context context) {
        super(context);
    }

    public GroupCategoryCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCategoryCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(GroupCategoryObject groupCategoryObject) {

        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent only for layout parameters and not attached to it (attachToRoot
        // false).
        LinearLayout view = (LinearLayout) l.inflate(R.layout.group_selected_view, (ViewGroup)getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setText(groupCategoryObject.getGroupName());

        return view;
    }

    @Override
    protected GroupCategoryObject defaultObject(String completionText) {
        // Free text with no match becomes a category with ID "0" and the typed text as its name.
        return new GroupCategoryObject("0", completionText);
    }

    /**
     * Created on first use, so getListGroupCategoriesSelected never returns null.
     */
    ArrayList<GroupCategoryObject> listGroupCategoriesSelected;

    @Override
    public void addObject(GroupCategoryObject groupCategoryObject) {
        // Recorded here before the base class adds the token, labelled with the group name.
        if(listGroupCategoriesSelected == null) listGroupCategoriesSelected = new ArrayList<>();
        listGroupCategoriesSelected.add(groupCategoryObject);

        super.addObject(groupCategoryObject, groupCategoryObject.getGroupName());
    }

    @Override
    public void removeObject(GroupCategoryObject groupCategoryObject) {
        if(listGroupCategoriesSelected == null) listGroupCategoriesSelected = new ArrayList<>();
        // Removal relies on GroupCategoryObject equality; an object that is not in the list leaves
        // it unchanged.
        listGroupCategoriesSelected.remove(groupCategoryObject);

        super.removeObject(groupCategoryObject);
    }

    public ArrayList<GroupCategoryObject> getListGroupCategoriesSelected(){
        if(listGroupCategoriesSelected == null) listGroupCategoriesSelected = new ArrayList<>();
        return listGroupCategoriesSelected;
    }

    public void removeAllItems() {
        if(listGroupCategoriesSelected == null)
            return;

        for (int i = 0; i < listGroupCategoriesSelected.size(); i++) {
            GroupCategoryObject bucketObj = listGroupCategoriesSelected.get(i);
            // Calls the base removal directly so this loop does not also shrink the list it walks;
            // the list is cleared once afterwards.
            super.removeObject(bucketObj);
        }

        listGroupCategoriesSelected.clear();
    }


}
