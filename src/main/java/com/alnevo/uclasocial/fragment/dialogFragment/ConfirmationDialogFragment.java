/*
 * Builds a confirmation dialog whose title, message, button texts, button listeners, extra view,
 * background and cancelability are set through a staged builder. builder() returns the builder
 * typed as IContent, so the content must be given before any other option or build becomes
 * reachable. The private constructor copies every option into fields. setupViews turns those
 * fields into text and visibility: a button shows only if it has a listener, and the bottom bar is
 * hidden when neither button has one. Clicks from both buttons come back through this fragment's
 * onClick.
 */
package com.alnevo.uclasocial.fragment.dialogFragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alnevo.uclasocial.R;

@SuppressLint("ValidFragment")
public class ConfirmationDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Starts empty rather than null. withContent can still store null, and setupViews treats that
     * the same as empty by hiding the message.
     */
    String content = "";
    String title;
    private String positiveText;
    private String negativeText;
    View.OnClickListener positiveListenter;
    View.OnClickListener negativeListenter;

    private ViewGroup customView;
    private Drawable bgDrawable;
    private boolean isCancelable;

    @BindView(R.id.title)
    AppCompatTextView lblTitle;

    @BindView(R.id.content)
    AppCompatTextView lblContent;

    @BindView(R.id.button_negative)
    AppCompatButton btnNegative;

    @BindView(R.id.button_positive)
    AppCompatButton btnPositive;

    @BindView(R.id.customview_container)
    FrameLayout flCustomviewContainer;

    @BindView(R.id.view_container)
    LinearLayout lnContainer;

    @BindView(R.id.confirm_bottom_container)
    LinearLayout lnBottomContainer;


    /**
     * Needed so the framework can recreate the fragment; an instance made this way has no options,
     * and onCreate dismisses it when there is saved state.
     */
    public ConfirmationDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework, the dialog has lost the builder's text and listeners, so it
        // is closed instead of staying on screen empty with no way out.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Private so that instances with options are made only through Builder; the suppression covers
     * the non-default constructor.
     */
    @SuppressLint("ValidFragment")
    private ConfirmationDialogFragment(Builder builder) {
        this.content = builder.content;
        this.positiveListenter = builder.positiveListenter;
        this.negativeListenter = builder.negativeListenter;
        this.title = builder.title;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.customView = builder.customView;
        this.bgDrawable = builder.bgDrawable;
        this.isCancelable = builder.isCancelable;
    }

    @Override
    public void setupViews() {
        // With no listener the button is hidden even if a text was set. With a listener but empty
        // text, the button keeps the label from the layout.
        if(negativeListenter == null){
            btnNegative.setVisibility(View.GONE);
        }
        else{
            if(!TextUtils.isEmpty(this.negativeText)){
                btnNegative.setText(this.negativeText);
            }
            btnNegative.setOnClickListener(this);
            btnNegative.setVisibility(View.VISIBLE);
        }

        if(positiveListenter == null){
            btnPositive.setVisibility(View.GONE);
        }
        else{
            if(!TextUtils.isEmpty(this.positiveText)){
                btnPositive.setText(this.positiveText);
            }
            btnPositive.setOnClickListener(this);
            btnPositive.setVisibility(View.VISIBLE);
        }

        // For example, a positive listener alone shows the bar with one button, while no listeners
        // hide the whole bar.
        if(positiveListenter == null && negativeListenter == null){
            lnBottomContainer.setVisibility(View.GONE);
        }
        else{
            lnBottomContainer.setVisibility(View.VISIBLE);

        }

        if(!TextUtils.isEmpty(this.content)){
            lblContent.setVisibility(View.VISIBLE);
            lblContent.setText(this.content);
        }
        else{
            lblContent.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(this.title)){
            lblTitle.setText(this.title);
            lblTitle.setVisibility(View.VISIBLE);
        }
        else{
            lblTitle.setVisibility(View.GONE);
        }

        // A view can have only one parent, and adding one that already has a parent throws
        // IllegalStateException. It is therefore removed from any earlier parent, such as the
        // container from a previous showing, before it goes into the cleared container.
        if(customView != null){
            if(customView.getParent()!=null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            flCustomviewContainer.removeAllViews();
            flCustomviewContainer.addView(customView);
        }
        if(bgDrawable != null){
            ViewCompat.setBackground(lnContainer, bgDrawable);
        }
        // The builder's default is true, so the dialog can be cancelled unless the caller turned
        // that off.
        setCancelable(isCancelable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The negative button dismisses first and then calls its listener.
            case R.id.button_negative:
                dismiss();
                if(this.negativeListenter!=null) negativeListenter.onClick(view);
                break;
            // The positive button does not dismiss; its listener has to close the dialog if that
            // is wanted.
            case R.id.button_positive:
                if(this.positiveListenter!=null) positiveListenter.onClick(view);
                break;
        }
    }

    public static IContent builder(){
        return new Builder();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.confirmation_dialog;
    }

    /**
     * Implements both stage interfaces: callers see IContent first and IBuild after withContent.
     * Each setter overwrites the earlier value and returns this same builder.
     */
    public static final class Builder implements IContent, IBuild {
        private String content;
        private String title;
        private String negativeText;
        private String positiveText;
        private Drawable bgDrawable;
        private ViewGroup customView;
        private boolean isCancelable = true;
        View.OnClickListener positiveListenter;
        View.OnClickListener negativeListenter;

        private Builder() {
        }

        @Override
        public IBuild withContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        public IBuild withPositiveListener(View.OnClickListener positiveListenter) {
            this.positiveListenter = positiveListenter;
            return this;
        }

        @Override
        public IBuild withNegativeListener(View.OnClickListener negativeListenter) {
            this.negativeListenter = negativeListenter;
            return this;
        }

        @Override
        public IBuild setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        @Override
        public IBuild setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        @Override
        public IBuild withTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public IBuild withCustomView(ViewGroup customview) {
            this.customView = customview;
            return this;
        }

        @Override
        public IBuild withBgDrawable(Drawable drawable) {
            this.bgDrawable = drawable;
            return this;
        }

        @Override
        public IBuild setCancelable(boolean cancelable){
            isCancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new fragment from the builder's current values, so the same builder
         * can produce several dialogs.
         */
        @Override
        public ConfirmationDialogFragment build() {
            return new ConfirmationDialogFragment(this);
        }
    }

    /**
     * First stage: its single method takes the message and leads to IBuild.
     */
    public interface IContent {
        IBuild withContent(String content);
    }

    /**
     * Second stage: every option is optional and can be chained in any order before build.
     */
    public interface IBuild{
        ConfirmationDialogFragment build();
        IBuild withPositiveListener(View.OnClickListener listener);
        IBuild withNegativeListener(View.OnClickListener listener);
        IBuild setPositiveText(String text);
        IBuild setNegativeText(String text);
        IBuild withTitle(String title);
        IBuild withCustomView(ViewGroup customView);
        IBuild withBgDrawable(Drawable drawable);
        IBuild setCancelable(boolean isCancelable);
    }
}
