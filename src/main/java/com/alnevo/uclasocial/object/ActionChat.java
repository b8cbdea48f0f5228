/*
 * Holds one chat action as an integer type fixed at construction, plus a progress flag that starts
 * false and changes only through setProgress, next to a shared static table of six drawable
 * resource ids.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.R;

public class ActionChat {

    private boolean isProgress = false;

    public static final int[] LIST_ACTION =new int[]{
            R.drawable.xml_button_action_profile,
            R.drawable.xml_button_action_follow,
            R.drawable.xml_button_action_block,
            R.drawable.xml_button_action_game,
            R.drawable.xml_button_action_camera,
            R.drawable.xml_button_action_gift
    };

    int mType;

    public ActionChat(int type) {
        this.mType = type;
    }

    public int getType(){
        return mType;
    }


    public boolean isProgress() {
        return isProgress;
    }

    public void setProgress(boolean progress) {
        isProgress = progress;
    }
}
