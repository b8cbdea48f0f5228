/*
 * Binds the title, description and question list fields of AlumniUniversityActivity. It wires the
 * back and next buttons to the activity's onClick through debouncing listeners. Unbind clears the
 * fields and removes both listeners; a second call throws IllegalStateException.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class AlumniUniversityActivity_ViewBinding implements Unbinder {
    private AlumniUniversityActivity target;

    /**
     * Kept so unbind can detach the click listeners it installed.
     */
    private View buttonBackView;
    private View buttonNextView;

    @UiThread
    public AlumniUniversityActivity_ViewBinding(AlumniUniversityActivity target) {
        // Binding from the activity searches its decor view, so setContentView must have run
        // first, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlumniUniversityActivity_ViewBinding(final AlumniUniversityActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", CustomFontTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'tvDescription'", CustomFontTextView.class);
        target.questions = Utils.findRequiredViewAsType(source, R.id.questions, "field 'questions'", RecyclerView.class);
        // The quoted description appears in the error if the layout lacks the back button.
        view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
        buttonBackView = view;
        // The debouncing listener drops a repeat click that arrives before the main thread has
        // handled the first, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_next, "method 'onClick'");
        buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlumniUniversityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.questions = null;

        // Removing the listeners drops their references to the activity along with the cleared
        // fields.
        buttonBackView.setOnClickListener(null);
        buttonBackView = null;
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;
    }
}
