package com.zenratia.customize.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * One line of text that moves from the right edge of the view across to the left until it has
 * left the view, then starts over. One pass takes the round duration.
 */
public class ScrollTextView extends TextView {

    private Scroller scroller;
    private int rndDuration = 10000;
    // Scroll position kept by pauseScroll, where the next pass resumes
    private int pausedX = 0;
    private boolean paused = true;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(null);
        setHorizontallyScrolling(true);
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    /**
     * Starts a pass with the text just off the right edge.
     */
    public void startScroll() {
        pausedX = -getWidth();
        paused = false;
        resumeScroll();
    }

    /**
     * Stops the text where it is.
     */
    public void pauseScroll() {
        if (paused) {
            return;
        }
        paused = true;
        pausedX = currentX();
        scroller.abortAnimation();
    }

    /**
     * Sets how long one pass takes. A running pass goes on from where it is at the new speed.
     */
    public void setRndDuration(int duration) {
        rndDuration = duration;
        if (!paused) {
            pausedX = currentX();
            resumeScroll();
        }
    }

    private int currentX() {
        // Brings the scroller's position up to now before it is read
        scroller.computeScrollOffset();
        return scroller.getCurrX();
    }

    private void resumeScroll() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        int length = textWidth + getWidth();
        // Nothing to move yet; a later text or size change starts the pass.
        if (length <= 0) {
            return;
        }
        int distance = textWidth - pausedX;
        int duration = (int) ((long) rndDuration * distance / length);
        scroller.startScroll(pausedX, 0, distance, 0, duration);
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called by TextView's constructor, before the scroller exists
        if (scroller != null && !paused) {
            startScroll();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!paused) {
            startScroll();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!paused && scroller.isFinished()) {
            startScroll();
        }
    }
}
