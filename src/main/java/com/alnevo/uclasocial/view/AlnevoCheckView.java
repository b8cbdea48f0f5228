/*
 * Compound checkbox row that inflates a layout holding a title text, a value text and a CheckBox.
 * Any AlnevoCheckBox XML attributes are read once, in initializeView, and applied to those three
 * children. Check state lives only in the inner CheckBox, and setChecked, isChecked, toggle and
 * the change listener all delegate to it.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class AlnevoCheckView extends LinearLayout implements Checkable {

    /**
     * Fallback for getDimensionPixelSize; it is read as 13 pixels rather than sp because the size
     * is applied with COMPLEX_UNIT_PX.
     */
    private static final int DEFAULT_SIZE = 13;
    CustomFontTextView title;
    CustomFontTextView value;
    CheckBox checkBox;

    public AlnevoCheckView(Context context) {
        // A null AttributeSet yields no attribute indices, so the loop in initializeView applies
        // nothing and the layout's defaults stay.
        this(context, null);
    }

    public AlnevoCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context, attrs);
    }

    private void initializeView(Context context, AttributeSet attrs) {
        // The two-argument inflate attaches the layout to this view, which is why the findViewById
        // calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_alnevo_checkbox, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        title = (CustomFontTextView) findViewById(R.id.alnevo_chk_title);
        value = (CustomFontTextView) findViewById(R.id.alnevo_chk_value);
        checkBox = (CheckBox) findViewById(R.id.alnevo_chk_checkbox);
        // getIndex returns positions within R.styleable.AlnevoCheckBox. The case numbers below must
        // match that order, or the wrong setter receives the value.
        TypedArray checkBoxAttrs = context.obtainStyledAttributes(attrs, R.styleable.AlnevoCheckBox);
        // Indices into the AlnevoCheckBox styleable
        for (int i = 0, N = checkBoxAttrs.getIndexCount(); i < N; ++i) {
            // getIndex reports only attributes actually set in XML, so unset ones keep whatever
            // the inflated layout gives.
            int index = checkBoxAttrs.getIndex(i);
            switch (index) {
                case 3: // title
                    title.setText(checkBoxAttrs.getString(index));
                    break;
                case 4: // title color
                    title.setTextColor(checkBoxAttrs.getColorStateList(index));
                    break;
                case 5: // title font size
                    // The size arrives already converted to pixels, e.g. 14sp at a scaled density
                    // of 3 becomes 42 px, and is applied unchanged as pixels.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkBoxAttrs.getDimensionPixelSize(index, DEFAULT_SIZE));
                    break;
                case 6: // value
                    value.setText(checkBoxAttrs.getString(index));
                    break;
                case 0: // checkbox drawable
                    checkBox.setButtonDrawable(checkBoxAttrs.getDrawable(index));
                    break;
                case 1: // checked
                    checkBox.setChecked(checkBoxAttrs.getBoolean(index, false));
                    break;
                case 2: // font
                    String fontName = checkBoxAttrs.getString(index);
                    // The same font is given to both the title and the value text.
                    title.setCustomFont(context, fontName);
                    value.setCustomFont(context, fontName);
                    break;
            }

        }
        // Returns the TypedArray to the system for reuse, so it must not be read after this line.
        checkBoxAttrs.recycle();

    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public CharSequence getValue() {
        return value.getText();
    }

    public void setValue(CharSequence value) {
        this.value.setText(value);
    }

    @Override
    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The listener receives the inner CheckBox as its button argument, not this view.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
