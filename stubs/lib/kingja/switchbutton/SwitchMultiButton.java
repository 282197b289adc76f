// Stand-in for the SwitchMultiButton library (lib.kingja.switchbutton): a row of tabs whose labels
// come from the layout's android:entries array; a tapped tab shows as selected and is reported.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1E88E5;

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This stub reads labels only from android:entries and ignores the library's own
        // switchTabs attribute.
        int entries = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        String[] tabs = entries != 0 ? getResources().getStringArray(entries) : new String[0];
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            final TextView tab = new TextView(context);
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedTab(position);
                    if (onSwitchListener != null) {
                        onSwitchListener.onSwitch(position, tab.getText().toString());
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedTab(0);
    }

    public void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? SELECTED_COLOR : Color.WHITE);
            tab.setTextColor(i == position ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }
}
