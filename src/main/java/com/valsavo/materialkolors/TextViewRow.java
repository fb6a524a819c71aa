/*
 * A horizontal row of a tinted icon followed by a text label, both configured from the TextViewRow
 * XML attributes: icon drawable and tint, label text, size and colour. The two child views are
 * created as fields and added in the constructor, with the label indented from the icon. The
 * setters later change the icon tint, the text or its colour.
 */
package com.valsavo.materialkolors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextViewRow extends LinearLayout {

    private Context cont;
    /**
     * Field initializers run after super(context, attrs), so getContext() is already set here.
     */
    private ImageView icon = new ImageView(getContext());
    private TextView info = new TextView(getContext());
    private Drawable iconDrawable;
    private int tintColor;

    public TextViewRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        cont = context;

        TypedArray a = cont.getTheme().obtainStyledAttributes(attrs, R.styleable
                .TextViewRow, 0, 0);

        // Unset colour attributes default to transparent; with the default SRC_IN tint mode a
        // transparent tint hides the icon, and an unset text colour hides the text.
        tintColor = a.getColor(R.styleable.TextViewRow_iconTintColour, Color.TRANSPARENT);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 15 dp converted to whole pixels, for example 30 px at density 2.0, used as the label's
        // left margin.
        int dpInt = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        params.setMargins(dpInt, 0, 0, 0);
        info.setText(a.getString(R.styleable.TextViewRow_infoText));
        // The float is taken as sp by setTextSize; 16 when the attribute is missing.
        info.setTextSize(a.getFloat(R.styleable.TextViewRow_infoTextSize, 16));
        info.setTextColor(a.getColor(R.styleable.TextViewRow_infoTextColour, Color.TRANSPARENT));

        // The code assumes iconBackground is set; the drawable is wrapped below without a null
        // check.
        iconDrawable = a.getDrawable(R.styleable.TextViewRow_iconBackground);
        // Recycled only after the last attribute read, since the TypedArray cannot be used
        // afterwards.
        a.recycle();
        iconDrawable = DrawableCompat.wrap(iconDrawable);
        // mutate gives this row its own drawable state, so the tint does not alter other users of
        // the same drawable resource.
        iconDrawable.mutate();
        DrawableCompat.setTint(iconDrawable, tintColor);

        icon.setBackground(iconDrawable);

        addView(icon);
        addView(info, params);
    }

    public void setIconColor(int color) {
        // Tints the mutated wrapper that is the icon's background, so the shown icon changes
        // colour.
        DrawableCompat.setTint(iconDrawable, color);
    }

    public void setText(String text) {
        info.setText(text);
    }

    public void setTextColor(int color) {
        info.setTextColor(color);
    }
}
