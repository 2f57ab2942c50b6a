/*
 * Shows a loop's name, community handle, owner badge and description, for the chat id read from
 * the arguments. getLoopDetails starts a LoopDetailsService with a LoopDetailsResponseListener
 * bound to this fragment. It only does so while loopDetailsService is null, so that field must be
 * cleared before another request, whether from resume or pull to refresh, can run. The public
 * fields are the state that the response side and setupViews share. A description longer than
 * DESCRIPTION_LIMIT is cut short and followed by a gray clickable "View more". The full text and
 * the cut builder go to ViewMoreClickableSpan.
 */
package com.lanmedor.sdk.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanmedor.sdk.R
import com.lanmedor.sdk.data.model.LoopsModel
import com.lanmedor.sdk.data.remote.LoopDetailsService
import com.lanmedor.sdk.databinding.FragmentLoopDetailsBinding
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity

/** The details of the loop "chat_id" (argument); pull to refresh requests them again. */
class LoopDetailsFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentLoopDetailsBinding
    var loopModel: LoopsModel? = null
    var isLoggedInUserOwner = false
    /**
     * While false, every onResume asks for the details again.
     */
    var isDetailLoaded = false
    /**
     * While non-null, getLoopDetails starts no new request.
     */
    var loopDetailsService: LoopDetailsService? = null
    /**
     * Set only when the host activity marks this as a welcome loop.
     */
    var welcomeLoopId: String? = null
    private var chatId = ""

    /**
     * null when the fragment is detached or hosted by another activity type.
     */
    val detailsActivity: LoopDetailsActivity?
        get() = activity as? LoopDetailsActivity

    /** Only the community's owner may create its welcome loop. */
    val isWelcomeLoopCreationAllowed: Boolean
        get() = detailsActivity?.communityModel?.loggedInUserStatus == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when there is no arguments bundle; a missing "chat_id" becomes
        // "".
        chatId = requireArguments().getString("chat_id").orEmpty()
        if (detailsActivity?.welcomeLoop == true) welcomeLoopId = chatId
        binding = FragmentLoopDetailsBinding.inflate(inflater, container, false)
        // A pull while a request is still pending is ignored by the guard in getLoopDetails.
        binding.swipeRefreshLayout.setOnRefreshListener { getLoopDetails() }
        // Without a movement method, the ClickableSpan in the description would not receive taps.
        binding.loopBasicDetails.tvLoopDesc.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!isDetailLoaded) getLoopDetails()
    }

    private fun getLoopDetails() {
        if (loopDetailsService != null) return
        loopDetailsService = LoopDetailsService(chatId, LoopDetailsResponseListener(this))
        loopDetailsService?.execute()
    }

    fun setupViews() {
        // Does nothing until a model has been set.
        val loop = loopModel ?: return
        val details = binding.loopBasicDetails
        // Hides the prompt that showCreateWelcomeLoop may have shown.
        binding.llWelcomeLoop.root.visibility = View.GONE
        details.tvLoopName.text = loop.name
        details.tvCommunityName.text = "@" + loop.community?.handle
        details.tvOwner.visibility = if (isLoggedInUserOwner) View.VISIBLE else View.GONE
        val description = loop.description.orEmpty()
        // A 120-character description is shown whole. A 121-character one shows its first 120
        // characters, then " (View more)".
        if (description.length <= DESCRIPTION_LIMIT) {
            details.tvLoopDesc.text = description
            return
        }
        val builder = SpannableStringBuilder(description.substring(0, DESCRIPTION_LIMIT))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the click and
        // colour spans.
        spansAppend(builder, " (View more)", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            ViewMoreClickableSpan(description, this, details, builder),
            ForegroundColorSpan(Color.parseColor("#949494")))
        details.tvLoopDesc.setText(builder, TextView.BufferType.SPANNABLE)
    }

    fun showCreateWelcomeLoop() {
        // Hides the loading placeholder so the welcome loop prompt shows in its place.
        binding.shimmerBasicDetails.visibility = View.GONE
        binding.llWelcomeLoop.root.visibility = View.VISIBLE
        binding.llWelcomeLoop.tvCreateCommunity.text =
            getString(R.string.create_welcome_loop_for, detailsActivity?.communityModel?.handle)
    }

    /** Appends [text] to [builder], covered by each of [spans]. */
    fun spansAppend(builder: SpannableStringBuilder, text: CharSequence, flags: Int, vararg spans: Any) {
        // start is taken before appending, so the spans cover only the new text. With 120
        // characters and " (View more)", they cover 120 to 132.
        val start = builder.length
        builder.append(text)
        spans.forEach { builder.setSpan(it, start, builder.length, flags) }
    }

    companion object {
        /**
         * The number of description characters shown before "View more".
         */
        const val DESCRIPTION_LIMIT = 120
    }
}
