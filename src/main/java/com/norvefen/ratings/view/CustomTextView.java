package com.norvefen.ratings.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The TextView of the app's layouts.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the typeface style, such as Typeface.BOLD, keeping the current family.
     */
    public void setStyle(int style) {
        setTypeface(getTypeface(), style);
    }
}
