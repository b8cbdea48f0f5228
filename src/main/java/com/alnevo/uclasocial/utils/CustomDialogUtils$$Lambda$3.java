/*
 * Link click listener for the simplelinkabletext library that keeps the View.OnClickListener and
 * LinkableTextView it was built with. Each click, along with the String the library passes, is
 * forwarded to CustomDialogUtils._lambda$showContactMatchingOverlay$2.
 */
package com.alnevo.uclasocial.utils;

import android.view.View;

import com.apradanas.simplelinkabletext.Link;
import com.apradanas.simplelinkabletext.LinkableTextView;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class CustomDialogUtils$$Lambda$3 implements Link.OnClickListener {
    private final View.OnClickListener arg$1;
    private final LinkableTextView arg$2;

    private CustomDialogUtils$$Lambda$3(View.OnClickListener onClickListener, LinkableTextView linkableTextView) {
        this.arg$1 = onClickListener;
        this.arg$2 = linkableTextView;
    }

    private static Link.OnClickListener get$Lambda(View.OnClickListener onClickListener, LinkableTextView linkableTextView) {
        return new CustomDialogUtils$$Lambda$3(onClickListener, linkableTextView);
    }

    /**
     * Its return type means it can only be used where a Link.OnClickListener is expected, not as a
     * View click listener.
     */
    public static Link.OnClickListener lambdaFactory$(View.OnClickListener onClickListener, LinkableTextView linkableTextView) {
        return new CustomDialogUtils$$Lambda$3(onClickListener, linkableTextView);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(String str) {
        CustomDialogUtils._lambda$showContactMatchingOverlay$2(this.arg$1, this.arg$2, str);
    }
}
