/*
 * Holds three result tabs (people, communities, loops) in a pager. The search field's editor
 * action trims the text and calls search. search requests "search" with parameter q, then passes
 * the data's "people", "communities" and "loops" arrays to the matching tab's setAdapter. The tab
 * fragments are created once, as fields, and the pager returns those same instances, so results
 * reach the fragments the pager shows.
 */
package com.lanmedor.sdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.remote.ApiClient
import org.json.JSONObject

/** Search: sends the query to the server and hands each result list to its tab. */
class SearchPagerFragment : Fragment() {

    /**
     * Set before the request is sent, so it holds the last text searched even when that request
     * fails.
     */
    var query: String = ""
    private val peopleFragment = SearchPeopleFragment()
    private val communitiesFragment = SearchCommunitiesFragment()
    private val loopsFragment = SearchLoopsFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.sdk_fragment_search_pager, container, false)
        val tabs = listOf(peopleFragment, communitiesFragment, loopsFragment)
        val titles = intArrayOf(R.string.sdk_tab_people, R.string.sdk_tab_communities, R.string.sdk_tab_loops)
        val viewPager = root.findViewById<View>(R.id.viewPager) as ViewPager
        // With three pages and a limit of 2, every page stays created while any one is shown.
        viewPager.offscreenPageLimit = tabs.size - 1
        // With this behaviour, only the visible tab is resumed; the other pages stay started.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getItem(position: Int): Fragment = tabs[position]
            // titles follows the order of tabs, so each position gets its own label.
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        (root.findViewById<View>(R.id.tabLayout) as TabLayout).setupWithViewPager(viewPager)
        (root.findViewById<View>(R.id.etSearch) as EditText).setOnEditorActionListener { textView, _, _ ->
            search(textView.text.toString().trim())
            // Returning true consumes every editor action, whatever its id or key event.
            true
        }
        return root
    }

    fun search(text: String) {
        query = text
        ApiClient.get("search", object : ResponseListener {
            override fun onSuccess(response: String) {
                // The response can arrive after the fragment's view is destroyed; then the tabs
                // are not touched.
                if (view == null) return
                val data = JSONObject(response).getJSONObject("data")
                // The element type of each list is inferred from the parameter type of that tab's
                // setAdapter.
                peopleFragment.setAdapter(list(data, "people"))
                communitiesFragment.setAdapter(list(data, "communities"))
                loopsFragment.setAdapter(list(data, "loops"))
            }

            override fun onFailure(error: String) {
                Utility.showToast(activity, error)
            }
        }, mapOf("q" to text))
    }

    /**
     * Because T is reified, TypeToken can build ArrayList<T> at run time; with an erased type,
     * Gson would produce maps instead of model objects. A missing key throws JSONException.
     */
    private inline fun <reified T> list(data: JSONObject, key: String): ArrayList<T> = Gson().fromJson(
        data.getJSONArray(key).toString(), TypeToken.getParameterized(ArrayList::class.java, T::class.java).type)
}
