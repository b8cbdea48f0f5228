/*
 * Binds one letter header per group: the upper-cased first character of the item's alphabet name,
 * or a zero-height header for a first item marked with FIRST_ALPHABET.
 */
package com.alnevo.uclasocial.adapter;

import android.widget.LinearLayout;

import com.alnevo.uclasocial.object.GroupStreamObject;

import java.util.ArrayList;

public class AlphabetHeaderAdapter extends BaseAlphabetHeaderAdapter<GroupStreamObject> {
    public static final String FIRST_ALPHABET = "000000000000000000000000000000000";
    public static final String SECOND_ALPHABET = "111111111111111111111111111111111";

    public AlphabetHeaderAdapter(ArrayList<GroupStreamObject> list) {
        super(list);
    }


    @Override
    public void onBindViewHolder(AlphabetHolder holder, int position) {
        // Zero height hides the header without removing the row; only position 0 is checked for
        // the marker.
        if (position == 0 && FIRST_ALPHABET.equalsIgnoreCase(items.get(position).getNameAlphabet())) {
            holder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            holder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A null or empty name leaves the title text unchanged; a name such as "biology" shows
            // "B".
            if (items.size() > position && items.get(position).getNameAlphabet() != null && items.get(position).getNameAlphabet().length() > 0) {
                holder.title.setText(items.get(position).getNameAlphabet().toUpperCase().subSequence(0, 1));
            }
        }
    }
}
