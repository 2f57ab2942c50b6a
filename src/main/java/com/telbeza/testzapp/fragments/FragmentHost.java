package com.telbeza.testzapp.fragments;

import com.telbeza.testzapp.repository.SkyscapeTitleAPI;

/**
 * An activity hosting the app's fragments: gives them the connected title service.
 */
public interface FragmentHost {
    /**
     * The title service the host holds; fragments reach it through this.
     */
    SkyscapeTitleAPI getTitleManager();
}
