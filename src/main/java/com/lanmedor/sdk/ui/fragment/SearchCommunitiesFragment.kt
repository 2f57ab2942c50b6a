/*
 * Shows one tab of search results as a list of communities, or a no-result message built from the
 * parent SearchPagerFragment's query. The parent is expected to call setAdapter with the results
 * after onCreateView and before onDestroyView. Every view access goes through binding!!, which
 * throws outside that window. Tapping a community opens CommunityDetailsActivity with a slide
 * transition, and the other adapter callbacks are ignored.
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
import com.lanmedor.sdk.core.interfaces.CommunityAdapterListener
import com.lanmedor.sdk.data.model.CommunityModel
import com.lanmedor.sdk.databinding.FragmentSearchCommunitiesBinding
import com.lanmedor.sdk.ui.activity.CommunityDetailsActivity
import com.lanmedor.sdk.ui.adapter.ExploreCommunitiesAdapter

class SearchCommunitiesFragment : Fragment() {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView, and is null at other
     * times.
     */
    private var binding: FragmentSearchCommunitiesBinding? = null
    private var adapter: ExploreCommunitiesAdapter? = null
    private var communityList: ArrayList<CommunityModel> = ArrayList<CommunityModel>()

    /**
     * If no result found, show NoResult layout.
     *
     * @param show true if want to show no result layout and false otherwise.
     */
    private fun showNoResult(show: Boolean) {
        val fragmentSearchCommunitiesBinding: FragmentSearchCommunitiesBinding =
            binding!!
        if (show) {
            fragmentSearchCommunitiesBinding.llNoResult.visibility = View.VISIBLE

            // The cast throws ClassCastException if anything other than SearchPagerFragment hosts
            // this fragment; the query is formatted into the no-result string's placeholder.
            fragmentSearchCommunitiesBinding.tvNoResult.text = String.format(
                getString(R.string.no_search_result),
                (parentFragment as SearchPagerFragment).query
            )
        } else {
            fragmentSearchCommunitiesBinding.llNoResult.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchCommunitiesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it sits
        // on the back stack.
        binding = null
        super.onDestroyView()
    }

    /**
     * Handle the response of the search request.
     *
     * @param communityList the communities found by the search
     */
    fun setAdapter(communityList: ArrayList<CommunityModel>) {
        // An empty list only shows the message and leaves any previous adapter on the recycler
        // untouched.
        if (communityList.isEmpty()) {
            showNoResult(true)
        } else {
            showNoResult(false)
            binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
            // activity!! throws if the fragment is not attached when results arrive.
            adapter = ExploreCommunitiesAdapter(activity!!, communityList,
                object : CommunityAdapterListener {
                    override fun onCommunityClicked(communityModel: CommunityModel) {
                        val intent =
                            Intent(activity, CommunityDetailsActivity::class.java)
                        // Only the community id is passed; the details screen gets nothing else
                        // from this list.
                        intent.putExtra("community_id", communityModel.communityId)
                        startActivity(intent)
                        activity?.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    }

                    override fun onCreateCommunityClicked() {
                        // do nothing
                    }

                    override fun onRoleClicked(communityModel: CommunityModel) {
                        // do nothing
                    }

                }, true, false)
            binding!!.recyclerView.adapter = adapter
        }
    }

}
