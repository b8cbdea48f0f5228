/*
 * Binds the answer check view of one AnswerAdapter row and clears it on unbind. The binding can be
 * cleared once; a second unbind throws IllegalStateException.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.AlnevoCheckView;

public class AlumniUniversityActivity$AnswerAdapter$Holder_ViewBinding implements Unbinder {
    private AlumniUniversityActivity.AnswerAdapter.Holder target;

    @UiThread
    public AlumniUniversityActivity$AnswerAdapter$Holder_ViewBinding(AlumniUniversityActivity.AnswerAdapter.Holder target, View source) {
        this.target = target;

        // Fails with an error naming field 'answer' if the row layout lacks R.id.answer or it is
        // not an AlnevoCheckView.
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", AlnevoCheckView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlumniUniversityActivity.AnswerAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answer = null;
    }
}
