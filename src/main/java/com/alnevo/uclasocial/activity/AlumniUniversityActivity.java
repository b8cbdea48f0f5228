/*
 * Registration step that shows the member-confirmation question from the settings object as a list
 * of checkable answers. It stores the chosen answer IDs on the current user, then either returns
 * them to the profile screen or advances the onboarding flow. onCreate loads settings and builds
 * the AnswerAdapter. When editing from the profile it pre-checks the caller's IDs before attaching
 * the adapter. The adapter keeps one checked flag per answer, and in yes/no mode checking an
 * answer unchecks the previously checked one.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.view.AlnevoCheckView;

import java.util.ArrayList;

public class AlumniUniversityActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
    private SettingObject settings;
    private AnswerAdapter adapter;
    /**
     * Set from the launching intent; decides whether Next returns a result or moves forward in
     * registration.
     */
    private boolean isEditFromProfile = false;
    @BindView(R.id.title)
    CustomFontTextView tvTitle;
    @BindView(R.id.textview_description)
    CustomFontTextView tvDescription;
    @BindView(R.id.questions)
    RecyclerView questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni_university);
        ButterKnife.bind(this);
        settings = SettingsManager.getInstance().getSettingObject(this);
        // Must be created before recheckWithArguments, which writes pre-checked IDs into it.
        adapter = new AnswerAdapter(settings.getQuestionAnswers(), settings.isYNQuest());
        recheckWithArguments(getIntent().getExtras());
        tvTitle.setText(settings.getTitleMemberConfirmationData());
        tvDescription.setText(settings.getQuestionMemberConfirmationData());
        questions.setAdapter(adapter);
    }

    private void recheckWithArguments(Bundle extras) {
        // Only the profile screen passes true; without it the stored LIST_DATA is ignored.
        isEditFromProfile = extras.getBoolean("IS_EDIT_FROM_PROFILE_SCREEN", false);
        if (!isEditFromProfile) return;
        String[] selectedIds = extras.getStringArray("LIST_DATA");
        adapter.setCheckIds(selectedIds);
    }

    /**
     * Both branches first save the answers on the current user as a comma-joined ID string.
     */
    public void gotoNextScreen() {
        // collect selected options and set them on the current user
        AlnevoUsersManager.getInstance().getCurrentUser().setMemberConfirmation(adapter.getAnswers());
        // In edit mode, the checked answers go back as ItemSelection entries tagged
        // MemberConfirmation, and the screen finishes without advancing the registration flow.
        if (isEditFromProfile) {
            Intent intent = new Intent();
            intent.putExtra("LIST_DATA", adapter.getEditedAnswers());
            intent.putExtra("DATA_SRC_TYPE", ProfileInfo.TypeMapSource.MemberConfirmation);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().nextScreen(this);
        }
        else {
            // Outside the onboarding flow, the next screen depends on whether the profile-major
            // setting is enabled.
            if (SharePreferencesManager.getSettingObject(this).getEnableProfileMajor()) {
                // Go to major
                ParentManager
                        .getInstance()
                        .gotoNextActivity(this, SelectMajorActivity.class);
            }
            else {
                ParentManager.getInstance().gotoNextActivity(this, UploadYourPhotoActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Base back handling runs first, then the onboarding flow is told to step back.
        super.onBackPressed();
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().backScreen(this);
        }
    }

    /**
     * Both buttons share this handler and are told apart by view ID.
     */
    @OnClick({R.id.button_back, R.id.button_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.button_next:
                gotoNextScreen();
                break;
        }
    }

    /**
     * Keeps checked state in its own array rather than in the row views, so recycled rows are
     * redrawn from isItemChecked.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {
        ArrayList<SettingObject.Answer> answers;
        /**
         * Sized once from the answers list, so an adapter position indexes both the list and this
         * array.
         */
        boolean isItemChecked[];
        boolean isYNQuest;
        /**
         * Index of the answer most recently checked, or -1 when none is tracked; only consulted in
         * yes/no mode.
         */
        int lastCheckedIndex = -1;
        /**
         * True while onBindViewHolder calls setChecked, so a change callback fired by that call is
         * ignored in onCheckedChanged.
         */
        boolean isBinding = false;

        public AnswerAdapter(ArrayList<SettingObject.Answer> answers, boolean isYNQuest) {
            this.answers = answers;
            isItemChecked = new boolean[this.answers.size()];
            this.isYNQuest = isYNQuest;
        }

        public AnswerAdapter(ArrayList<SettingObject.Answer> answers) {
            this(answers, false);
        }


        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirmation_answer, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SettingObject.Answer answer = getItem(position);
            holder.answer.setTitle(answer.content);
            isBinding = true;
            holder.answer.setChecked(isItemChecked[position]);
            isBinding = false;
        }

        @Override
        public int getItemCount() {
            return answers.size();
        }

        /**
         * Each ID checks the first answer whose ID matches ignoring case. IDs with no match are
         * skipped. With answers a,b and IDs {"b","a"}, items 1 then 0 are checked and
         * lastCheckedIndex ends at 0. A null or empty array changes nothing and skips the refresh.
         */
        public void setCheckIds(String[] checkedIds) {
            if (checkedIds == null || checkedIds.length == 0) return;
            for (String id : checkedIds) {
                for (int i = 0; i < getItemCount(); i++) {
                    SettingObject.Answer answer = getItem(i);
                    if (answer.answerID.equalsIgnoreCase(id)) {
                        isItemChecked[i] = true;
                        lastCheckedIndex = i;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        public SettingObject.Answer getItem(int index) {
            return answers.get(index);
        }

        /**
         * Joins checked IDs in list order. For example, checked IDs 3 and 7 build ",3,7", which
         * becomes "3,7". With nothing checked the result is an empty string.
         */
        public String getAnswers() {
            String rs = "";
            for (int i = 0; i < getItemCount(); i++) {
                if (isItemChecked[i]) {
                    rs += "," + getItem(i).answerID;
                }
            }
            // Drops the leading comma added before the first ID.
            if (!TextUtils.isEmpty(rs)) rs = rs.substring(1);
            return rs;
        }

        /**
         * Returns ID and content pairs for checked answers, in list order; empty when nothing is
         * checked.
         */
        public ArrayList<ProfileInfo.ItemSelection> getEditedAnswers() {
            ArrayList<ProfileInfo.ItemSelection> rs = new ArrayList<>();
            for (int i = 0; i < getItemCount(); i++) {
                if (!isItemChecked[i]) continue;
                SettingObject.Answer answer = getItem(i);
                rs.add(new ProfileInfo.ItemSelection(answer.answerID, answer.content));
            }
            return rs;
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            @BindView(R.id.answer)
            AlnevoCheckView answer;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                answer.setOnCheckedChangeListener(this);
                answer.setOnClickListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips callbacks caused by binding, so redrawing a row neither rewrites flags nor
                // unchecks another answer.
                if (isBinding) return;
                int index = getAdapterPosition();
                isItemChecked[index] = isChecked;
                if (isYNQuest) {
                    // If answer 2 was last checked and the user checks 4, item 2 is cleared and
                    // redrawn, then lastCheckedIndex becomes 4. Unchecking the tracked answer
                    // itself leaves the index in place.
                    if (lastCheckedIndex >= 0 && index != lastCheckedIndex) {
                        isItemChecked[lastCheckedIndex] = false;
                        notifyItemChanged(lastCheckedIndex);
                        lastCheckedIndex = -1;
                    }
                    if (isChecked) lastCheckedIndex = index;
                }
            }

            /**
             * A tap on the row toggles the check view, which reports back through
             * onCheckedChanged.
             */
            @Override
            public void onClick(View v) {
                answer.toggle();
            }
        }
    }
}
