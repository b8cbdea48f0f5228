/*
 * A left-menu row that inflates its layout into itself, binds the icon and title views through
 * ButterKnife, and holds one Module whose name it shows as the title. Selecting the row passes the
 * selected state to both child views and swaps the title between a semibold and a light asset
 * font, so selector drawables and font weight change together.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Module;

public class LeftMenuModuleItem extends LinearLayout {
    @BindView(R.id.item_left_menu_img_icon) ImageView imgIcon;
    @BindView(R.id.item_left_menu_tv_menu) TextView tvTitle;

    private Module module;

    public LeftMenuModuleItem(Context context) {
        super(context);
        setupView();
    }

    public LeftMenuModuleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public LeftMenuModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tvTitle.setSelected(selected);
        imgIcon.setSelected(selected);
        if (selected) {
            // Fonts load from asset paths kept in string resources, and a new Typeface is built on
            // every call.
            tvTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_opensanss_semibold)));
        } else {
            tvTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_opensanss_light)));
        }
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
        tvTitle.setText(module.getName());
    }

    /**
     * Every constructor calls this, so the bound fields exist before setSelected or setModule
     * touch them.
     */
    private void setupView() {
        inflate(getContext(), R.layout.item_left_menu, this);
        ButterKnife.bind(this);
    }
}
