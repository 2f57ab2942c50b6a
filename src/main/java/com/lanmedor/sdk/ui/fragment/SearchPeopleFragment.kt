/*
 * Shows one tab of search results as a list of people, or a no-result message naming the parent
 * SearchPagerFragment's query. The parent is expected to pass results to setAdapter while this
 * fragment's view exists, since views are reached through binding!!. Tapping a person hands the
 * user model to Utility.openProfile.
 */
package com.lanmedor.sdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.data.model.UserModel
import com.lanmedor.sdk.databinding.FragmentSearchPeopleBinding
import com.lanmedor.sdk.ui.adapter.PersonClickListener
import com.lanmedor.sdk.ui.adapter.SearchPeopleAdapter

class SearchPeopleFragment : Fragment() {

    private var binding: FragmentSearchPeopleBinding? = null


    /**
     * If no result found, show NoResult layout.
     *
     * @param show true if want to show no result layout and false otherwise.
     */
    private fun showNoResult(show: Boolean) {
        val fragmentSearchPeopleBinding: FragmentSearchPeopleBinding = binding!!
        if (show) {
            fragmentSearchPeopleBinding.llNoResult.visibility = View.VISIBLE

            // Requires the parent to be a SearchPagerFragment, or the cast throws
            // ClassCastException.
            fragmentSearchPeopleBinding.tvNoResult.text = String.format(
                getString(R.string.no_search_result),
                (parentFragment as SearchPagerFragment).query
            )
        } else {
            fragmentSearchPeopleBinding.llNoResult.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchPeopleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropped before super so the destroyed views are not retained.
        binding = null
        super.onDestroyView()
    }

    /**
     * Handle the response of the search request.
     *
     * @param userList the people found by the search
     */
    fun setAdapter(userList: ArrayList<UserModel>) {
        // An empty result only reveals the message, and the recycler keeps whatever adapter it had
        // before.
        if (userList.isEmpty()) {
            showNoResult(true)
        } else {
            showNoResult(false)

            binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding!!.recyclerView.adapter =
                SearchPeopleAdapter(activity!!, userList, object : PersonClickListener {
                    override fun onPersonClicked(model: UserModel) {
                        // requireActivity throws IllegalStateException if the tap arrives after
                        // the fragment is detached.
                        Utility.openProfile(
                            requireActivity(), model
                        )
                    }
                })
        }
    }

}
