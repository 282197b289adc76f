/*
 * Draws the switch itself from two shapes on every onDraw and keeps its state in a single boolean.
 * A tap goes through performClick, which flips the state with setChecked. setChecked redraws and
 * calls its one listener only on a real change, so setting the same value again triggers nothing.
 * The view asks for 52 by 30 dp plus padding unless its parent dictates the size.
 */
package com.zenratia.customize.navbar.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings screens: a rounded track with a round thumb, green with the thumb
 * on the right when on, grey with the thumb on the left when off. A tap toggles it.
 */
public class SwitchButton extends View {

    private static final int TRACK_ON_COLOR = 0xFF4CAF50;
    private static final int TRACK_OFF_COLOR = 0xFFBDBDBD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private boolean checked = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * One paint is reused for every shape, and onDraw sets its colour before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable and focusable, so both taps and key presses reach performClick.
        setClickable(true);
        setFocusable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Tells the listener only when the state changes.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips and its listener runs before super.performClick calls any
        // OnClickListener, so a click listener already sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes the
        // parent's size under EXACTLY. With density 2 and no padding, the wanted size is 104 by 60
        // px.
        int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A radius of half the track height makes both ends of the track full semicircles.
        float radius = track.height() / 2;
        paint.setColor(checked ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        float thumbRadius = radius * 0.8f;
        // The thumb centre sits one track radius in from the end, and its radius is 0.8 of that,
        // so it keeps a margin inside the track. For a 104 by 60 track, the thumb has radius 24
        // and its centre is 30 px from the edge.
        float thumbX = checked ? track.right - radius : track.left + radius;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, track.centerY(), thumbRadius, paint);
    }
}
