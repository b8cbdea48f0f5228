/*
 * Reports a tapped link with the text View it came from and the link string.
 */
package com.alnevo.uclasocial.interfaces;

import android.view.View;

public interface TextLinkClickListener {
    void onTextLinkClick(View textView, String link);

}
