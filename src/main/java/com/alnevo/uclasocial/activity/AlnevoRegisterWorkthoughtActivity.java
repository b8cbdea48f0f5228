/*
 * Supplies the registration walkthrough pages to the base activity by appending three page views
 * to the list it passes in.
 */
package com.alnevo.uclasocial.activity;

import android.view.ViewGroup;

import com.alnevo.uclasocial.activity.base.BaseRegisterWorkthoughtActivity;
import com.alnevo.uclasocial.view.WorkthoughtChatAndGame;
import com.alnevo.uclasocial.view.WorkthoughtGetMatched;
import com.alnevo.uclasocial.view.WorkthoughtRevealYourself;

import java.util.ArrayList;

public class AlnevoRegisterWorkthoughtActivity extends BaseRegisterWorkthoughtActivity {

    @Override
    public void initInstructionView(ArrayList<ViewGroup> list) {
        WorkthoughtGetMatched getMatched = new WorkthoughtGetMatched(this);
        WorkthoughtChatAndGame chatAndGame = new WorkthoughtChatAndGame(this);
        WorkthoughtRevealYourself revealYourself =  new WorkthoughtRevealYourself(this);
        // Only insertion order reaches the list. Reveal-yourself goes first even though it is
        // constructed last.
        list.add(revealYourself);
        list.add(getMatched);
        list.add(chatAndGame);
    }
}
