package com.quaronia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line TextView whose text, once startScroll() is called, runs from the right edge across to
 * the left and starts again, like a marquee that needs no focus.
 */
public class ScrollTextView extends TextView {

    private static final int MILLIS_PER_PIXEL = 15;

    private Scroller scroller;
    private boolean scrolling;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(null);
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    public void startScroll() {
        scrolling = true;
        int distance = getWidth() + (int) getPaint().measureText(getText().toString());
        scroller.startScroll(-getWidth(), 0, distance, 0, distance * MILLIS_PER_PIXEL);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrolling && scroller.isFinished() && getWidth() > 0 && getText().length() > 0) {
            startScroll();
        }
    }
}
