/*
 * On click, puts [builder] back into the description view as spannable text, so its own clickable
 * spans keep working. Overriding updateDrawState without super drops ClickableSpan's default
 * underline and link colour.
 */
package com.lanmedor.sdk.ui.fragment

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lanmedor.sdk.databinding.IncludeLoopBasicDetailsBinding

/** Span on "View less": puts back the collapsed description held in [builder]. */
class ViewLessClickableSpan(
    private val binding: IncludeLoopBasicDetailsBinding,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {

    override fun onClick(textView: View) {
        binding.tvLoopDesc.setText(builder, TextView.BufferType.SPANNABLE)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = false
    }
}
