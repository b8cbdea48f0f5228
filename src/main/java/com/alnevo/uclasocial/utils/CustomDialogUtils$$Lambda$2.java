/*
 * Click listener that holds a Dialog, another View.OnClickListener and a Button given when it is
 * built. On each click it passes all three, plus the clicked view, to
 * CustomDialogUtils._lambda$showContactMatchingOverlay$1, which decides what happens.
 */
package com.alnevo.uclasocial.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class CustomDialogUtils$$Lambda$2 implements View.OnClickListener {
    private final Dialog arg$1;
    private final View.OnClickListener arg$2;
    private final Button arg$3;

    private CustomDialogUtils$$Lambda$2(Dialog dialog, View.OnClickListener onClickListener, Button button) {
        this.arg$1 = dialog;
        this.arg$2 = onClickListener;
        this.arg$3 = button;
    }

    private static View.OnClickListener get$Lambda(Dialog dialog, View.OnClickListener onClickListener, Button button) {
        return new CustomDialogUtils$$Lambda$2(dialog, onClickListener, button);
    }

    /**
     * Only public entry point; each call returns a new listener whose final fields keep the same
     * three objects for every click.
     */
    public static View.OnClickListener lambdaFactory$(Dialog dialog, View.OnClickListener onClickListener, Button button) {
        return new CustomDialogUtils$$Lambda$2(dialog, onClickListener, button);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CustomDialogUtils._lambda$showContactMatchingOverlay$1(this.arg$1, this.arg$2, this.arg$3, view);
    }
}
