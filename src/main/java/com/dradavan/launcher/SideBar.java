/*
 * Reads its letters from the static AllAppActivity.sectionTitles at every draw and touch, so it
 * follows that list without being told. chosen is the index of the highlighted letter;
 * onTouchEvent sets it and calls invalidate, and onDraw colours that slot.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The side letter bar: draws AllAppActivity.sectionTitles top to bottom in equal slots. A touch
 * picks the letter under the finger, tells the listener and shows the letter in the text view
 * until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is highlighted.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.sidebar_text_size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List titles = AllAppActivity.sectionTitles;
        // Nothing is drawn while there are no sections.
        if (titles.isEmpty()) {
            return;
        }
        float slot = (float) getHeight() / titles.size();
        // Centres each letter in its slot; ascent is negative, so with a slot of 40, ascent -12
        // and descent 3 the baseline sits 24.5 below the top of the slot.
        float baseline = (slot - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < titles.size(); i++) {
            paint.setColor(getResources().getColor(i == chosen
                    ? R.color.sidebar_letter_chosen : R.color.sidebar_letter));
            canvas.drawText(String.valueOf(titles.get(i)), getWidth() / 2f,
                    slot * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling the touch clears the highlight and hides the letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        List titles = AllAppActivity.sectionTitles;
        // The finger's share of the height picks the slot: on a 520-pixel bar with 26 letters, y
        // 130 gives index 6.
        int index = (int) (event.getY() / getHeight() * titles.size());
        // Only a move to another letter reports and redraws; above or below the bar the index
        // falls out of range and is ignored.
        if (index != chosen && index >= 0 && index < titles.size()) {
            String letter = String.valueOf(titles.get(index));
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(View.VISIBLE);
            }
            chosen = index;
            invalidate();
        }
        // Always true, so the bar keeps getting the moves of a touch it started.
        return true;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener and the text view when the screen closes. */
    public void release() {
        listener = null;
        textView = null;
    }
}
