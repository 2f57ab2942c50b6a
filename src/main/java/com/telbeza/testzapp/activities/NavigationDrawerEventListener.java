package com.telbeza.testzapp.activities;

import android.view.View;

/**
 * An activity that opens the menu that belongs to the tapped view.
 */
public interface NavigationDrawerEventListener {
    /**
     * The view's id picks the menu; HomeActivity opens the galaxy menu only for R.id.galaxy.
     */
    void openDrawer(View view);
}
