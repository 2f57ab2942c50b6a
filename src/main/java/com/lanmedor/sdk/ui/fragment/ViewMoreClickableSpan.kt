/*
 * A clickable span that expands a truncated loop description in place. Clicking it replaces the
 * text with the full description plus a grey "(View less)" span that is handed the collapsed
 * builder.
 */
package com.lanmedor.sdk.ui.fragment

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.lanmedor.sdk.databinding.IncludeLoopBasicDetailsBinding

class ViewMoreClickableSpan(
    private val text: String, // the full description text
    private val fragment: LoopDetailsFragment,
    private val binding: IncludeLoopBasicDetailsBinding,
    private val builder: SpannableStringBuilder
) : ClickableSpan() {

    override fun onClick(textView: View) {
        // Show the full description followed by a "View less" span
        val expanded = SpannableStringBuilder()
        expanded.append(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        fragment.spansAppend(
            expanded, " (View less)", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, ViewLessClickableSpan(
                binding, builder
            ), ForegroundColorSpan(
                Color.parseColor("#949494")
            )
        )
        binding.tvLoopDesc.setText(expanded, TextView.BufferType.SPANNABLE)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Not calling super skips ClickableSpan's link colour and underline, so the text keeps the
        // paint's own colour.
        textPaint.isUnderlineText = false
    }
}
