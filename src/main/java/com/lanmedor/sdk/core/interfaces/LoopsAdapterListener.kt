/*
 * Callbacks from a loop list; ExploreLoopsAdapter calls onLoopClicked and onThumbnailStackClicked.
 */
package com.lanmedor.sdk.core.interfaces

import com.lanmedor.sdk.data.model.LoopsModel

interface LoopsAdapterListener {
    fun onLoopClicked(loop: LoopsModel)
    fun onThumbnailStackClicked(loop: LoopsModel)
    fun onCreateLoopClicked()
    fun onPop()
    fun onPeek()
}
