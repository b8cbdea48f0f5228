/*
 * Extends the base create-profile binding with the username field. The constructor lets the base
 * bind its views first, then looks up edittext_user_name. Unbind clears that field before handing
 * off to the base unbind.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseCreateNormalProfileActivity_ViewBinding;

public class AlnevoCreateNormalProfileActivity_ViewBinding extends BaseCreateNormalProfileActivity_ViewBinding {
    private AlnevoCreateNormalProfileActivity target;

    @UiThread
    public AlnevoCreateNormalProfileActivity_ViewBinding(AlnevoCreateNormalProfileActivity target) {
        // Binding from the activity alone searches the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlnevoCreateNormalProfileActivity_ViewBinding(AlnevoCreateNormalProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws with the quoted field name in the message if the view is missing or is not an
        // EditText.
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edittext_user_name, "field 'edtUsername'", EditText.class);
    }

    @Override
    public void unbind() {
        AlnevoCreateNormalProfileActivity target = this.target;
        // A second unbind throws instead of silently doing nothing; the subclass field is cleared
        // before the base clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtUsername = null;

        super.unbind();
    }
}
