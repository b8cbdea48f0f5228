/*
 * Fills the onboarding list with three instruction pages, one Workthought view for each image,
 * title and subtitle triple.
 */
package com.alnevo.uclasocial.activity.defaults;

import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseRegisterWorkthoughtActivity;
import com.alnevo.uclasocial.view.Workthought;

import java.util.ArrayList;

public class DefaultRegisterWorkThoughtActivity extends BaseRegisterWorkthoughtActivity{

    @Override
    public void initInstructionView(ArrayList<ViewGroup> list){
        int[] arrImg = {R.drawable.reveal_1, R.drawable.img_network, R.drawable.img_intro_chat};
        int[] arrtext = {R.string.group_intro_content, R.string.network, R.string.chat_and_interact};
        int[] arrText_2 = {R.string.create_and_join_topic, R.string.let_social_intelligently_match_you,
                R.string.enjoy_chatting_and_playing_introduction};
        // The three arrays are parallel and indexed by position in arrImg, so adding an image
        // without matching strings throws ArrayIndexOutOfBoundsException; pages are appended after
        // whatever the list already holds.
        for (int i = 0; i < arrImg.length; i++) {
            list.add(new Workthought(this, arrImg[i], arrtext[i], arrText_2[i]));
        }
    }
}
