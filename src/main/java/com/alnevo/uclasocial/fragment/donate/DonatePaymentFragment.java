/*
 * Turns taps on an on-screen keypad into an amount string shown in one text view. onCreateView
 * routes every key to onClick, which sends digits to clickNumber, the dot key to clickDot and the
 * delete key to deleteNumber. The text view is the only state: each helper reads its current text,
 * edits the string, and writes it back. A two-character text ending in '0' acts as an empty
 * placeholder that the next digit replaces and that delete restores.
 */
package com.alnevo.uclasocial.fragment.donate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class DonatePaymentFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the amount being typed; every edit reads and rewrites its text. It is assigned in
     * onCreateView, so the edit helpers must not run before that.
     */
    CustomFontTextView tvNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.donate_payment, container, false);
        // One listener, this fragment, serves the back button, the payment button, all ten digit
        // keys, delete and dot; onClick tells them apart by view id.
        view.findViewById(R.id.button_back).setOnClickListener(this);
        view.findViewById(R.id.payment).setOnClickListener(this);
        view.findViewById(R.id.rlnumber0).setOnClickListener(this);
        view.findViewById(R.id.rlnumber1).setOnClickListener(this);
        view.findViewById(R.id.rlnumber2).setOnClickListener(this);
        view.findViewById(R.id.rlnumber3).setOnClickListener(this);
        view.findViewById(R.id.rlnumber4).setOnClickListener(this);
        view.findViewById(R.id.rlnumber5).setOnClickListener(this);
        view.findViewById(R.id.rlnumber6).setOnClickListener(this);
        view.findViewById(R.id.rlnumber7).setOnClickListener(this);
        view.findViewById(R.id.rlnumber8).setOnClickListener(this);
        view.findViewById(R.id.rlnumber9).setOnClickListener(this);
        view.findViewById(R.id.rldelete).setOnClickListener(this);
        view.findViewById(R.id.rlnumberx).setOnClickListener(this);
        // Cached so the helpers can edit the text without looking the view up on each tap.
        tvNumber = (CustomFontTextView) view.findViewById(R.id.tv_number);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Back is passed to the host activity, so the activity's own back handling decides what
        // happens next.
        if (v.getId() == R.id.button_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.payment) {
            // payment click has no action
        } else if (v.getId() == R.id.rldelete) {
            // Each key id maps to one helper; digit keys pass the digit value, so R.id.rlnumber7
            // calls clickNumber(7).
            deleteNumber();
        } else if (v.getId() == R.id.rlnumberx) {
            clickDot();
        } else if (v.getId() == R.id.rlnumber0) {
            clickNumber(0);
        } else if (v.getId() == R.id.rlnumber1) {
            clickNumber(1);
        } else if (v.getId() == R.id.rlnumber2) {
            clickNumber(2);
        } else if (v.getId() == R.id.rlnumber3) {
            clickNumber(3);
        } else if (v.getId() == R.id.rlnumber4) {
            clickNumber(4);
        } else if (v.getId() == R.id.rlnumber5) {
            clickNumber(5);
        } else if (v.getId() == R.id.rlnumber6) {
            clickNumber(6);
        } else if (v.getId() == R.id.rlnumber7) {
            clickNumber(7);
        } else if (v.getId() == R.id.rlnumber8) {
            clickNumber(8);
        } else if (v.getId() == R.id.rlnumber9) {
            clickNumber(9);
        }
    }

    /**
     * Removes the last character, but a two-character text keeps its first character and resets
     * the second to '0'. For example, "X75" becomes "X7", "X7" becomes "X0", and "X0" stays "X0".
     */
    private void deleteNumber() {
        String sNumber = tvNumber.getText().toString();
        if (sNumber.length() == 2)
            sNumber = sNumber.substring(0, 1) + "0";
        else
            sNumber = sNumber.substring(0, sNumber.length() - 1);
        tvNumber.setText(sNumber);
    }

    /**
     * A digit replaces the '0' placeholder when the text is two characters ending in '0'.
     * Otherwise it is appended while the text is under 10 characters. For example, "X0" plus 5
     * gives "X5", "X5" plus 3 gives "X53", and a 10-character text is left as it is. Pressing 0 on
     * "X0" leaves "X0".
     */
    private void clickNumber(int value) {
        String sNumber = tvNumber.getText().toString();
        if (sNumber.length() == 2 && sNumber.charAt(1) == '0')
            sNumber = sNumber.substring(0, 1) + value;
        else if (sNumber.length() < 10)
            sNumber = sNumber + value;
        tvNumber.setText(sNumber);
    }

    /**
     * A dot is added only once, and only while the text is under 9 characters. After the dot the
     * text has at most 9 characters, so clickNumber's 10-character cap still allows one digit
     * after it.
     */
    private void clickDot() {
        String sNumber = tvNumber.getText().toString();
        if (sNumber.length() < 9 && !hasDot())
            sNumber = sNumber + ".";
        tvNumber.setText(sNumber);
    }

    /**
     * @return true if there is a "." in the price number. otherwise, false - (default value).
     */
    private boolean hasDot() {
        // Reads the live text, so the answer always matches what is on screen when clickDot asks.
        String sNumber = tvNumber.getText().toString();
        for (int i = 0; i < sNumber.length(); i++) {
            if (sNumber.charAt(i) == '.')
                return true;
        }
        return false;
    }
}
