package com.andremion.counterfab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for CounterFab (com.andremion:counterfab), which no registry serves: a floating action
 * button that keeps a count (the library draws it as a badge; this one keeps the number and shows
 * it as the button's content description).
 */
public class CounterFab extends FloatingActionButton {
    private int count;

    public CounterFab(Context context) {
        super(context);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        setContentDescription(this.count == 0 ? null : String.valueOf(this.count));
    }
}
