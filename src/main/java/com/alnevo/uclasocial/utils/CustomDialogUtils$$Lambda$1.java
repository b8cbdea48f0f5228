/*
 * Click listener that holds a Dialog, another View.OnClickListener and a LinearLayout given when
 * it is built. On each click it passes all three, plus the clicked view, to
 * CustomDialogUtils._lambda$showContactMatchingOverlay$0, which decides what happens.
 */
package com.alnevo.uclasocial.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

final /* synthetic */ class CustomDialogUtils$$Lambda$1 implements View.OnClickListener {
    private final Dialog arg$1;
    private final View.OnClickListener arg$2;
    private final LinearLayout arg$3;

    private CustomDialogUtils$$Lambda$1(Dialog dialog, View.OnClickListener onClickListener, LinearLayout linearLayout) {
        this.arg$1 = dialog;
        this.arg$2 = onClickListener;
        this.arg$3 = linearLayout;
    }

    private static View.OnClickListener get$Lambda(Dialog dialog, View.OnClickListener onClickListener, LinearLayout linearLayout) {
        return new CustomDialogUtils$$Lambda$1(dialog, onClickListener, linearLayout);
    }

    /**
     * The public way to build one; the constructor and get$Lambda are private and build the same
     * object.
     */
    public static View.OnClickListener lambdaFactory$(Dialog dialog, View.OnClickListener onClickListener, LinearLayout linearLayout) {
        return new CustomDialogUtils$$Lambda$1(dialog, onClickListener, linearLayout);
    }

    @Override
    public void onClick(View view) {
        CustomDialogUtils._lambda$showContactMatchingOverlay$0(this.arg$1, this.arg$2, this.arg$3, view);
    }
}
