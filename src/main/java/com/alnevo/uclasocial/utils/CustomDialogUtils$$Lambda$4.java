/*
 * Click listener that keeps only a Dialog and passes it, with the clicked view, to
 * CustomDialogUtils._lambda$showContactRerunMatchOverlay$3 on each click.
 */
package com.alnevo.uclasocial.utils;

import android.app.Dialog;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class CustomDialogUtils$$Lambda$4 implements View.OnClickListener {
    private final Dialog arg$1;

    private CustomDialogUtils$$Lambda$4(Dialog dialog) {
        this.arg$1 = dialog;
    }

    private static View.OnClickListener get$Lambda(Dialog dialog) {
        return new CustomDialogUtils$$Lambda$4(dialog);
    }

    /**
     * Each call makes a new listener bound to the given Dialog.
     */
    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new CustomDialogUtils$$Lambda$4(dialog);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        CustomDialogUtils._lambda$showContactRerunMatchOverlay$3(this.arg$1, view);
    }
}
