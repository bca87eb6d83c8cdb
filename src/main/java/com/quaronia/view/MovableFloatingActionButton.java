/*
 * Drags the button with the finger by keeping the offset between the button's position and the
 * touch point fixed, so the button does not jump to the finger. Every move is clamped inside the
 * parent's bounds. An up event that lands within the tolerance of the down point on both axes
 * counts as a click; any larger movement is consumed as a drag.
 */
package com.quaronia.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A FloatingActionButton that follows the finger within its parent. A touch that barely moves is
 * still a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton {

    private static final float CLICK_DRAG_TOLERANCE = 10;

    private float downRawX, downRawY;
    private float dX, dY;

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Example: a button at x=100 touched at raw x=120 gives dX=-20, so a later move to
                // raw x=50 puts the button at x=30.
                dX = getX() - downRawX;
                dY = getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // If the parent is narrower than the button, min gives a negative number and max
                // pins the button at 0.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), event.getRawX() + dX)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), event.getRawY() + dY)));
                return true;
            case MotionEvent.ACTION_UP:
                // Both axes must move less than 10 px. A 2 px by 1 px jitter still clicks; a 100
                // px drag does not.
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    return performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
