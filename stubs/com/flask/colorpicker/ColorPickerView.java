// Stand-in for the colorpicker library (com.flask.colorpicker): rows of colour swatches, the initial
// colour first and then hues spread evenly round the colour wheel; a tapped swatch is selected.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    /** The swatch rows look the same for every wheel type. */
    public enum WHEEL_TYPE {
        /**
         * Only FLOWER exists in this stub; the library's enum also has CIRCLE.
         */
        FLOWER
    }

    private static final int SWATCHES_PER_ROW = 6;

    private Integer[] colors = new Integer[0];
    private int selectedColor;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Offers density colours: initialColor, selected, then density - 1 evenly spread hues. */
    public void setColors(int initialColor, int density, final OnColorSelectedListener listener) {
        removeAllViews();
        colors = new Integer[Math.max(density, 1)];
        colors[0] = initialColor;
        for (int i = 1; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / (colors.length - 1), 1f, 1f});
        }
        int size = dp(40);
        int margin = dp(4);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int index = i;
            final int color = colors[i];
            View swatch = new View(getContext());
            swatch.setTag(color);
            swatch.setContentDescription(String.format("#%08X", color));
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        select(0);
    }

    private void select(int index) {
        selectedColor = colors[index];
        for (int r = 0; r < getChildCount(); r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View swatch = row.getChildAt(i);
                boolean selected = r * SWATCHES_PER_ROW + i == index;
                GradientDrawable shape = new GradientDrawable();
                shape.setColor((Integer) swatch.getTag());
                shape.setStroke(selected ? dp(4) : dp(1), selected ? Color.DKGRAY : Color.LTGRAY);
                swatch.setBackground(shape);
                swatch.setSelected(selected);
            }
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
