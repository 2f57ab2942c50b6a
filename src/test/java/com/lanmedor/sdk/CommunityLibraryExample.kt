/*
 * Runs the community library against the replacement server and prints what it sees, asserting
 * nothing. It hosts a SearchPagerFragment, searches "nursing" and prints each tab's result count.
 * It then opens LoopDetailsActivity for loop l1 and prints the loop's name, its community, whether
 * the owner label is shown, and the description.
 */
package com.lanmedor.sdk

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.data.remote.ApiClient
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.fragment.LoopDetailsFragment
import com.lanmedor.sdk.ui.fragment.SearchPagerFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import replacementserver.ReplacementServer

/**
 * Example of the community library against the replacement server: a search and a loop's details.
 * Run: mvn -q -o test -Dtest=CommunityLibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class CommunityLibraryExample {

    @Test
    fun run() {
        ReplacementServer.start()
        // ApiClient.ssoToken is global and is set before any screen exists, so every screen built
        // below already sees it.
        ApiClient.ssoToken = "maya@members.example"

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val search = SearchPagerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        // Waits for the pager's three tab fragments. The list lookup below needs each tab's view,
        // and requireView would throw without one.
        waitUntil { search.childFragmentManager.fragments.size == 3 }
        search.search("nursing")
        val lists = search.childFragmentManager.fragments.map { it.javaClass.simpleName to it.requireView().findViewById<RecyclerView>(R.id.recyclerView)!! }
        // Waits only until one tab has an adapter, so other tabs can still print 0 results.
        waitUntil { lists.any { it.second.adapter != null } }
        // A tab whose adapter is still null prints 0 results.
        lists.forEach { (tab, list) -> println("search \"nursing\", $tab: ${list.adapter?.itemCount ?: 0} results") }

        val intent = Intent(RuntimeEnvironment.getApplication(), LoopDetailsActivity::class.java).putExtra("chat_id", "l1")
        val details = Robolectric.buildActivity(LoopDetailsActivity::class.java, intent).setup().get()
        // The cast expects LoopDetailsFragment as the activity's first fragment and throws
        // otherwise.
        val fragment = details.supportFragmentManager.fragments[0] as LoopDetailsFragment
        // isDetailLoaded must turn true before the binding below holds the loop's data.
        waitUntil { fragment.isDetailLoaded }
        with(fragment.binding.loopBasicDetails) {
            println("loop l1: ${tvLoopName.text} in ${tvCommunityName.text}; owner shown: ${tvOwner.isShown}\n${tvLoopDesc.text}")
        }
    }
}
