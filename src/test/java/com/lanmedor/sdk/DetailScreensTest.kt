/*
 * Robolectric tests of two detail screens fed by the replacement server, with no SSO token.
 * CommunityDetailsActivity must show community c2's name and handle line. FeedLoopActivity, opened
 * for loop l1 at message m2 from search, must list three messages.
 */
package com.lanmedor.sdk

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.lanmedor.sdk.data.remote.ApiClient
import com.lanmedor.sdk.ui.activity.CommunityDetailsActivity
import com.lanmedor.sdk.ui.activity.FeedLoopActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import replacementserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {

    @Before
    fun setUp() {
        ReplacementServer.start()
        // The token is a global on ApiClient, and clearing it before each test keeps a token set
        // elsewhere from carrying over.
        ApiClient.ssoToken = null
    }

    @Test
    fun communityDetailsShowTheCommunity() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity::class.java).putExtra("community_id", "c2")
        val activity = Robolectric.buildActivity(CommunityDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvName)!!
        // The name starts empty and is filled when the server answers, so an empty name means the
        // screen is still loading.
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Pharmacology Review", name.text.toString())
        // The handle line joins the handle and the member count with a middle dot.
        assertEquals("@pharmreview · 2 members", activity.findViewById<TextView>(R.id.tvHandle)!!.text.toString())
    }

    @Test
    fun feedShowsTheLoopsMessagesNewestFirst() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedLoopActivity::class.java)
            .putExtra("chatId", "l1").putExtra("messageId", "m2").putExtra("isFromSearch", true)
        val activity = Robolectric.buildActivity(FeedLoopActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.lvMessages)!!
        waitUntil { list.adapter != null }
        assertEquals(3, list.adapter.count)
        // Each adapter item equals a plain "sender: text" string.
        assertEquals("Lena Fischer: Lena, night shift RN.", list.adapter.getItem(0))
    }
}
