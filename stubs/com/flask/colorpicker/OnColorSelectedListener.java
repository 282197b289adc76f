// Stand-in for the colorpicker library (com.flask.colorpicker): told of each colour the user picks.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
