/*
 * Robolectric tests of SearchPagerFragment and its three tabs, which are people, communities and
 * loops, in the order of TABS. They check that each tab shows either a result list or a no-result
 * message, and where a tap on each kind of row leads. setUp hosts the pager and waits for its
 * three child fragments. tab finds a tab's list and message view by class, search waits until some
 * tab's state changes, and row lays out a list so that its view holders exist.
 */
package com.lanmedor.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.data.remote.ApiClient
import com.lanmedor.sdk.ui.activity.CommunityDetailsActivity
import com.lanmedor.sdk.ui.activity.FeedLoopActivity
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.fragment.SearchCommunitiesFragment
import com.lanmedor.sdk.ui.fragment.SearchLoopsFragment
import com.lanmedor.sdk.ui.fragment.SearchPagerFragment
import com.lanmedor.sdk.ui.fragment.SearchPeopleFragment
import com.lanmedor.sdk.ui.adapter.RowHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import replacementserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SearchPagerFragmentTest {

    private lateinit var activity: Activity
    private lateinit var pager: SearchPagerFragment

    @Before
    fun setUp() {
        ReplacementServer.start()
        // The token is global on ApiClient and is cleared here so that results are the ones given
        // without a signed-in user.
        ApiClient.ssoToken = null
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        pager = SearchPagerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        activity = host
        waitUntil { pager.childFragmentManager.fragments.size == 3 }
    }

    /** The list (recyclerView) and the no-result message (llNoResult) of tab 0..2. */
    private fun tab(tab: Int): Pair<RecyclerView, View> {
        // Tabs are found by class rather than by position, so the order of the child fragments
        // does not matter. first throws if a tab is missing.
        val root = pager.childFragmentManager.fragments.first { it.javaClass == TABS[tab] }.requireView()
        return root.findViewById<RecyclerView>(R.id.recyclerView)!! to root.findViewById<View>(R.id.llNoResult)!!
    }

    private fun search(query: String) {
        // Takes a snapshot of every tab's message visibility and adapter. A new adapter object
        // also counts as a change, because adapters are compared by equality.
        val before = (0..2).map { tab(it).second.visibility to tab(it).first.adapter }
        pager.search(query)
        // Returns once any tab differs from the snapshot. A search that changes nothing fails with
        // the ten-second timeout in waitUntil.
        waitUntil { (0..2).map { tab(it).second.visibility to tab(it).first.adapter } != before }
    }

    private fun row(tab: Int, position: Int): RowHolder {
        val list = tab(tab).first
        // Measuring and laying the list out at 1000 by 1000 pixels makes it bind holders for the
        // visible rows. Without this, findViewHolderForAdapterPosition returns null and the cast
        // below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return list.findViewHolderForAdapterPosition(position) as RowHolder
    }

    @Test
    fun eachTabShowsItsResultsOrTheNoResultMessage() {
        search("nurs")
        val (people, peopleNoResult) = tab(0)
        // A tab with no results shows the message with the query in quotes and keeps its adapter
        // null instead of getting an empty one.
        assertEquals(View.VISIBLE, peopleNoResult.visibility)
        assertEquals("No results found for \"nurs\"", peopleNoResult.findViewById<TextView>(R.id.tvNoResult)!!.text.toString())
        assertEquals(null, people.adapter)
        assertEquals(1, tab(1).first.adapter!!.itemCount)
        assertEquals(View.GONE, tab(1).second.visibility)
        assertEquals(1, tab(2).first.adapter!!.itemCount)

        // The second search flips the tabs: people now match, while communities and loops show the
        // message.
        search("lena")
        assertEquals(View.GONE, tab(0).second.visibility)
        assertEquals("Lena Fischer", row(0, 0).tvTitle.text.toString())
        assertEquals(View.VISIBLE, tab(1).second.visibility)
        assertEquals(View.VISIBLE, tab(2).second.visibility)
    }

    /**
     * Every call takes the next recorded start off the queue, so the calls must follow the clicks
     * in the same order.
     */
    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun clicksOpenTheirScreens() {
        search("nursing")
        row(1, 0).itemView.performClick()
        nextStarted().let {
            assertEquals(CommunityDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("c1", it.getStringExtra("community_id"))
        }
        // A tap on the loop row opens loop details with the welcome-loop flag set.
        row(2, 0).itemView.performClick()
        nextStarted().let {
            assertEquals(LoopDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("l1", it.getStringExtra("chat_id"))
            assertEquals(true, it.getBooleanExtra("is_welcome_loop", false))
        }
        // tvDetail in the same row is a separate click target. It opens the feed at message m3 and
        // marks it as coming from search.
        row(2, 0).tvDetail.performClick()
        nextStarted().let {
            assertEquals(FeedLoopActivity::class.java.name, it.component!!.className)
            assertEquals("l1", it.getStringExtra("chatId"))
            assertEquals("m3", it.getStringExtra("messageId"))
            assertEquals(true, it.getBooleanExtra("isFromSearch", false))
        }

        search("daniel")
        // A tap on a person row opens a dialog instead of starting an activity.
        row(0, 0).itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = { dialog.findViewById<TextView>(android.R.id.message)!!.text.toString() }
        // The dialog first shows only the handle and is filled in when the profile answer arrives,
        // so the test waits until the message changes.
        waitUntil { message() != "@dano" }
        assertEquals("@dano\nPharmacy student\n2 communities · 2 loops", message())
    }

    private companion object {
        /**
         * Gives the index order that tab() uses: 0 is people, 1 communities and 2 loops.
         */
        val TABS = listOf(SearchPeopleFragment::class.java, SearchCommunitiesFragment::class.java, SearchLoopsFragment::class.java)
    }
}
