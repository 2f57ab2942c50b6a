/*
 * Shows one tab of search results as a list of loops, or a no-result message that names the parent
 * SearchPagerFragment's query. setAdapter must run while the view exists, since it reaches views
 * through binding!!. A tap on a loop opens LoopDetailsActivity with its chat id and welcome loop
 * flag. A tap on the thumbnail stack opens FeedLoopActivity at the loop's first latest message,
 * and the remaining listener callbacks are ignored.
 */
package com.lanmedor.sdk.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.sdk.R
import com.lanmedor.sdk.core.interfaces.LoopsAdapterListener
import com.lanmedor.sdk.data.model.LoopsModel
import com.lanmedor.sdk.databinding.FragmentSearchLoopsBinding
import com.lanmedor.sdk.ui.activity.FeedLoopActivity
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.adapter.ExploreLoopsAdapter

class SearchLoopsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and reset to null in onDestroyView so
     * the old views are not retained.
     */
    private var binding: FragmentSearchLoopsBinding? = null


    /**
     * If no result found, show NoResult layout.
     *
     * @param show true if want to show no result layout and false otherwise.
     */
    private fun showNoResult(show: Boolean) {
        val fragmentSearchLoopsBinding: FragmentSearchLoopsBinding = binding!!
        if (show) {
            fragmentSearchLoopsBinding.llNoResult.visibility = View.VISIBLE

            // Throws ClassCastException unless the parent fragment is a SearchPagerFragment.
            fragmentSearchLoopsBinding.tvNoResult.text = String.format(
                getString(R.string.no_search_result),
                (parentFragment as SearchPagerFragment).query
            )
        } else {
            fragmentSearchLoopsBinding.llNoResult.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchLoopsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Handle the response of the search request.
     *
     * @param loopList the loops found by the search
     */
    fun setAdapter(loopList: ArrayList<LoopsModel>) {
        if (loopList.isEmpty()) {
            showNoResult(true)
        } else {
            showNoResult(false)

            // Every non-empty result sets a new layout manager and adapter, replacing the previous
            // list entirely.
            binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding!!.recyclerView.adapter = ExploreLoopsAdapter(activity!!, loopList, true, object: LoopsAdapterListener{
                override fun onLoopClicked(loop: LoopsModel) {
                    val intent = Intent(activity, LoopDetailsActivity::class.java)
                    // Extra keys here use snake_case, whereas the feed intent below uses camelCase
                    // keys.
                    intent.putExtra("chat_id", loop.chatId)
                    intent.putExtra("is_welcome_loop", loop.isWelcomeLoop)
                    startActivity(intent)
                    activity?.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }

                override fun onThumbnailStackClicked(loop: LoopsModel) {
                    // Does nothing when the loop has no latest messages, because the feed is
                    // opened at the first message's id; for a list of three messages, index 0 is
                    // used.
                    if (loop.latestMessages != null && loop.latestMessages!!.size > 0) {
                        val intent = Intent(activity, FeedLoopActivity::class.java)
                        intent.putExtra("chatId", loop.chatId)
                        intent.putExtra("messageId", loop.latestMessages!![0].messageId)
                        // isFromSearch marks the feed as opened from this search tab.
                        intent.putExtra("isFromSearch", true)
                        startActivity(intent)
                        activity?.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    }
                }

                override fun onCreateLoopClicked() {
                    // do nothing
                }

                override fun onPop() {
                    // do nothing
                }

                override fun onPeek() {
                    // do nothing
                }
            }, true)
        }
    }

}
