/*
 * Builds a multi-choice alert dialog and tracks the ticked item texts in the selected list. The
 * constructor seeds selected from a comma-separated string. It derives each item's starting check
 * state by matching it against that list, then sets the title, the items and an OK button. Ticking
 * or unticking an item adds or removes its text. getStringSelected joins the current selection
 * back into one string for the caller.
 */
package com.alnevo.uclasocial.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

public class MultileChoiseDialog extends AlertDialog.Builder {

    /**
     * Can hold names from the seed string that match no item; they are kept and returned by
     * getStringSelected.
     */
    protected ArrayList<CharSequence> selected = new ArrayList<CharSequence>();
    CharSequence[] listItem;
    Boolean[] listCheck;
    Context mContext;
    boolean[] checkedColours;


    public MultileChoiseDialog(Context context, String title, CharSequence[] listItem, DialogInterface.OnClickListener positiveListener, String checked) {
        super(context);
        this.listItem = listItem;

        // Must run after listItem is assigned, since it reads listItem.length, and before
        // setMultiChoiceItems, which takes the checkedColours array it builds.
        intitBoolean(checked);

        DialogInterface.OnMultiChoiceClickListener chooseListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked)
                    selected.add(listItem[which]);
                else
                    selected.remove(listItem[which]);
            }
        };


        setTitle(title);
         setMultiChoiceItems(this.listItem, checkedColours, chooseListener);
        setPositiveButton("OK", positiveListener);
        create();
    }

    public void intitBoolean(String checked) {

        if (checked != null && checked.length() > 0) {
            // Entries are trimmed, so "Red, Blue" seeds "Red" and "Blue".
            String[] array = checked.split(",");
            for (int i = 0; i < array.length; i++)
                selected.add(array[i].trim());
        }


        checkedColours = new boolean[listItem.length];

        int count = listItem.length;

        // An item starts checked only when it equals a seeded entry, for example String items
        // matching the trimmed text.
        for (int i = 0; i < count; i++)
            checkedColours[i] = selected.contains(listItem[i]);
    }

    public String getStringSelected() {
        StringBuilder stringBuilder = new StringBuilder();

        for (CharSequence s : selected)
            stringBuilder.append(", " + s);

        String returnString = stringBuilder.toString();
        // Only the first character is dropped, so ["Red","Blue"] gives ", Red, Blue" and then "
        // Red, Blue" with a leading space.
        if (returnString.length() > 0)
            returnString = returnString.substring(1, returnString.length());

        return returnString;
    }
}
