/*
 * Inflates a finish-game layout and switches it between two modes. After registration it shows a
 * view-feed button, a trending section and one clickable hashtag label per tag. Otherwise it shows
 * only a play-another-game button and a waiting title. The three-argument constructor calls
 * setupView to look up child views and then initData to wire clicks and pick the mode, while the
 * XML constructor calls only setupView, so no listeners or mode are applied there. Every click
 * handler casts the context to ParentActivityV2, so the view must be built with such an activity
 * as its context.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;

public class FinishGame4UserView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private Button btnPlayAnotherGame;
    private TextView txtTitle;

    private LinearLayout lnVegas;
    private Button btnViewActivityFeed;
    /**
     * Selects the mode in initData; the XML constructor never sets it.
     */
    private boolean isFromRegister;
    /**
     * Read only in the registration mode, where it must be non-null or the tag loop throws.
     */
    private ArrayList<Tag> listTags;

    public FinishGame4UserView(Context context, boolean isFromRegister, ArrayList<Tag> listTags) {
        super(context);
        this.mContext = context;
        this.isFromRegister = isFromRegister;
        this.listTags = listTags;
        // setupView must run first because initData uses the view fields it assigns.
        setupView();
        initData();
    }

    public FinishGame4UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        // Attaching to this LinearLayout puts the layout's children directly under it, which is
        // why findViewById on this view finds them.
        inflater.inflate(R.layout.finish_game_4_users_view, this, true);

        btnPlayAnotherGame = (Button) findViewById(R.id.button_play_another_game);
        txtTitle = (TextView) findViewById(R.id.textview_finish_group_ice_breaker_title);

        // Despite its name, this field holds the trending hashtag section, which is shown only in
        // the registration mode.
        lnVegas = (LinearLayout) findViewById(R.id.linearlayout_today_trending_hashtag);
        btnViewActivityFeed = (Button) findViewById(R.id.button_view_activity_feed);
    }

    private void initData() {
        btnPlayAnotherGame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openGame4PeopleActivity(mContext, false);
            }
        });

        // Passes an empty tag argument, whereas each hashtag label below passes its own tag name.
        btnViewActivityFeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentActivityV2) mContext).openActivityFeed("");
            }
        });

        if (isFromRegister) {
            lnVegas.setVisibility(VISIBLE);
            btnPlayAnotherGame.setVisibility(GONE);
            btnViewActivityFeed.setVisibility(VISIBLE);
            txtTitle.setText(mContext.getString(R.string.now_check_out_what_happen));

            // The labels go into a separate container inside the inflated layout, not into the
            // trending section field itself.
            LinearLayout linearlayout_onboarding_hashtag = (LinearLayout) findViewById(R.id.linearlayout_onboarding_hashtag);
            // Each tag yields one TextView, appended in list order; an empty list leaves the
            // container empty.
            for (int i = 0; i < listTags.size(); i++) {
                TextView txtTag = new TextView(mContext);
                txtTag.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Padding is in raw pixels while the text size on the next line is in sp.
                txtTag.setPadding(0, 5, 0, 5);
                txtTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Final so the click listener can capture it; a tag named "music" is shown as
                // "#music".
                final String tagName = "#" + listTags.get(i).getTagName();
                txtTag.setText(tagName);
                txtTag.setTextColor(ContextCompat.getColor(mContext, R.color.alnevo_general_color));
                txtTag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // replace strips every '#', so "#music" gives back "music", and a tag name
                        // that itself contains '#' loses those characters too.
                        String tag = tagName.replace("#", "");
                        ((ParentActivityV2) mContext).openActivityFeed(tag);
                    }
                });

                linearlayout_onboarding_hashtag.addView(txtTag);
            }
        } else {
            btnViewActivityFeed.setVisibility(GONE);
            lnVegas.setVisibility(GONE);
            btnPlayAnotherGame.setVisibility(VISIBLE);
            txtTitle.setText(mContext.getString(R.string.when_the_other_players_finish_the_game));
        }
    }
}
