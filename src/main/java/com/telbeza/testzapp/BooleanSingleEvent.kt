package com.telbeza.testzapp

import androidx.lifecycle.Observer

/** A Boolean handed out once: a screen that observes it again (e.g. after rotation) does not act on it twice. */
class BooleanSingleEvent(private val content: Boolean) {
    private var handled = false

    /**
     * The first call returns the value and marks it handled; every later call returns null.
     */
    fun getContentIfNotHandled(): Boolean? = if (handled) null else content.also { handled = true }

    /** Passes each event's value to [onEventUnhandledContent] the first time it is seen. */
    class LoadingObserver(private val onEventUnhandledContent: (Boolean) -> Unit) : Observer<BooleanSingleEvent> {
        override fun onChanged(value: BooleanSingleEvent) {
            value.getContentIfNotHandled()?.let(onEventUnhandledContent)
        }
    }
}
