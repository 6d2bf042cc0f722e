package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the sidebar cards: a plain LinearLayout that each card fills with its own layout.
 */
public class BaseContainer extends LinearLayout {

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public BaseContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
