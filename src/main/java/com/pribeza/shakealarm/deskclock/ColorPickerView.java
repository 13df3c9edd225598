/*
 * A custom view of fixed size, 360 by 200 pixels. onDraw paints 360 one-pixel columns, each in the
 * hue from colorAt, and fills the lower box with mColor. Touches in the strip update mColor and
 * redraw while the finger drags, but the listener hears only the colour at the moment the finger
 * lifts.
 */
package com.pribeza.shakealarm.deskclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of hues with a box of the current colour under it. A touch on the strip picks the hue
 * under the finger and hands it to the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private static final int WIDTH = 360;
    private static final int STRIP_HEIGHT = 120;
    private static final int BOX_HEIGHT = 80;

    private final OnColorChangedListener mListener;
    private final Paint mPaint = new Paint();
    private int mColor;

    public ColorPickerView(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        mListener = listener;
        mColor = initialColor;
    }

    /** The fully saturated, bright colour of the hue at x, 0 to WIDTH giving 0 to 360 degrees. */
    static int colorAt(float x) {
        // x is clamped to 0..359, so the hue stays below 360; for example, x = 180 gives hue 180,
        // which is cyan.
        float hue = Math.max(0, Math.min(x, WIDTH - 1)) * 360f / WIDTH;
        return Color.HSVToColor(new float[] {hue, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always takes its fixed size, whatever the parent's measure specs allow.
        setMeasuredDimension(WIDTH, STRIP_HEIGHT + BOX_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int x = 0; x < WIDTH; x++) {
            mPaint.setColor(colorAt(x));
            canvas.drawRect(x, 0, x + 1, STRIP_HEIGHT, mPaint);
        }
        mPaint.setColor(mColor);
        canvas.drawRect(0, STRIP_HEIGHT, WIDTH, STRIP_HEIGHT + BOX_HEIGHT, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches in the box are not handled, and a gesture that begins there gets no later
        // events.
        if (event.getY() > STRIP_HEIGHT) {
            return false;
        }
        mColor = colorAt(event.getX());
        invalidate();
        // Moves update only the preview; the colour is committed only when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mListener.colorChanged(mColor);
        }
        return true;
    }
}
