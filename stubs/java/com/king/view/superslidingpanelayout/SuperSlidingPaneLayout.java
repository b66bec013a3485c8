// Stand-in for the SuperSlidingPaneLayout library, written for this project: the side menu pane.
// openPane, closePane and setSliderFadeColor are androidx SlidingPaneLayout's own.
package com.king.view.superslidingpanelayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class SuperSlidingPaneLayout extends SlidingPaneLayout {

    public SuperSlidingPaneLayout(Context context) {
        super(context);
    }

    public SuperSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
