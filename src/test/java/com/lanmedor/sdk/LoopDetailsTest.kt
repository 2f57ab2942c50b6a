/*
 * Robolectric tests of LoopDetailsFragment inside LoopDetailsActivity, against the replacement
 * server. They cover a successful load of a welcome loop, the view more and view less toggle on a
 * long description, a failure that stays silent, and failures that toast and close the screen
 * unless the welcome-loop block can be offered. Every test goes through open, which restarts the
 * server, sets the global SSO token, builds the activity with the chat_id and is_welcome_loop
 * extras, and waits for the request to end. clickSpan fires the one span of a given type in the
 * description view.
 */
package com.lanmedor.sdk

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.lanmedor.sdk.data.remote.ApiClient
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.fragment.LoopDetailsFragment
import com.lanmedor.sdk.ui.fragment.LoopDetailsResponseListener
import com.lanmedor.sdk.ui.fragment.ViewLessClickableSpan
import com.lanmedor.sdk.ui.fragment.ViewMoreClickableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import replacementserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class LoopDetailsTest {

    /**
     * Both fields are reassigned by each call to open, so a test that opens twice works on the
     * second screen afterwards.
     */
    private lateinit var activity: LoopDetailsActivity
    private lateinit var fragment: LoopDetailsFragment

    /** Opens the loop as [token]'s user and waits for the server's answer. */
    private fun open(chatId: String, welcomeLoop: Boolean, token: String?) {
        ReplacementServer.start()
        ApiClient.ssoToken = token
        val intent = Intent(RuntimeEnvironment.getApplication(), LoopDetailsActivity::class.java)
            .putExtra("chat_id", chatId).putExtra("is_welcome_loop", welcomeLoop)
        activity = Robolectric.buildActivity(LoopDetailsActivity::class.java, intent).setup().get()
        fragment = activity.supportFragmentManager.fragments[0] as LoopDetailsFragment
        // The wait ends once loopDetailsService becomes null. The tests rely on this for
        // successful and failing requests alike.
        waitUntil { fragment.loopDetailsService == null }
    }

    @Test
    fun successShowsTheLoopAndTheWelcomeLoopCommunity() {
        open("l1", true, "maya@members.example")
        val details = fragment.binding.loopBasicDetails
        assertEquals(View.GONE, fragment.binding.shimmerBasicDetails.visibility)
        assertEquals(View.VISIBLE, details.llBasicDetailsMain.visibility)
        assertEquals("Welcome to Nursing Students", details.tvLoopName.text.toString())
        assertEquals(View.VISIBLE, details.tvOwner.visibility)
        // For a welcome loop the activity keeps a community model whose welcomeLoopId points back
        // at the loop that was opened.
        assertEquals("c1", activity.communityModel!!.communityId)
        assertEquals("l1", activity.communityModel!!.welcomeLoopId)
        assertEquals("Create a welcome loop for nursingstudents", fragment.binding.llWelcomeLoop.tvCreateCommunity.text.toString())
    }

    private inline fun <reified T : ClickableSpan> clickSpan() {
        val text = fragment.binding.loopBasicDetails.tvLoopDesc.text as Spanned
        // single() throws unless exactly one span of type T is present, so every click also checks
        // that only one toggle link is shown.
        text.getSpans(0, text.length, T::class.java).single().onClick(fragment.binding.loopBasicDetails.tvLoopDesc)
    }

    @Test
    fun viewMoreShowsTheWholeDescriptionAndViewLessTheShortOne() {
        open("l1", false, "lena@members.example")
        val description = fragment.binding.loopBasicDetails.tvLoopDesc
        // Opened as a different user, the owner label stays hidden.
        assertEquals(View.GONE, fragment.binding.loopBasicDetails.tvOwner.visibility)
        val collapsed = description.text.toString()
        // " (View more)" is 12 characters long, so the collapsed text is exactly 12 characters
        // longer than DESCRIPTION_LIMIT.
        assertEquals(LoopDetailsFragment.DESCRIPTION_LIMIT + " (View more)".length, collapsed.length)
        assertTrue(collapsed.endsWith(" (View more)"))
        clickSpan<ViewMoreClickableSpan>()
        assertEquals(fragment.loopModel!!.description + " (View less)", description.text.toString())
        clickSpan<ViewLessClickableSpan>()
        // Collapsing again must give back exactly the text that was first shown.
        assertEquals(collapsed, description.text.toString())
    }

    @Test
    fun failure412IsSilent() {
        open("l3", false, null)
        // getLatestToast is null only if no toast at all was shown during the test.
        assertNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, fragment.binding.loopBasicDetails.llBasicDetailsMain.visibility)
    }

    @Test
    fun otherFailureToastsAndLeavesOrOffersTheWelcomeLoop() {
        open("l9", false, null)
        // Here the failure message becomes a toast and the activity finishes.
        assertEquals("Loop not found", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // Opening again rebuilds the activity and the fragment and reassigns both fields.
        open("l1", true, "maya@members.example") // the owner of the loop's community
        // Calls the listener's failure path directly, without a server error, so the owner's
        // branch can be checked. The screen stays open and the welcome-loop block appears.
        LoopDetailsResponseListener(fragment).onFailure("Loop not found")
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, fragment.binding.llWelcomeLoop.root.visibility)
    }
}
