package com.kusu.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the LoadingButton library, which no registry here serves: a small working
 * replacement with only the calls the app makes. While loading, the button shows "Loading..."
 * and takes no taps; hideLoading() gives it back its own text.
 */
public class LoadingButton extends AppCompatButton {
    private CharSequence label;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (isEnabled()) {
            label = getText();
            setText("Loading...");
            setEnabled(false);
        }
    }

    public void hideLoading() {
        if (!isEnabled()) {
            setText(label);
            setEnabled(true);
        }
    }
}
