package com.telbeza.testzapp.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The screens' header bar (layout_header_outer): a RelativeLayout holding the back button
 * (toolbar_header_back) and the label (toolbar_header_label); screens add their own icons to it.
 */
public class TestzappHeaderToolbar extends RelativeLayout {

    public TestzappHeaderToolbar(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it the toolbar cannot appear
     * in XML.
     */
    public TestzappHeaderToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
