/*
 * Robolectric test of a CarouselEmbedView against the replacement server. After it gets embed
 * parameters, user params, its host activity and an SSO token, it must load its embed, show the
 * title and exactly one row, and open LoopDetailsActivity for loop l1 when that row is tapped.
 */
package com.lanmedor.sdk

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.adapter.RowHolder
import com.lanmedor.sdk.ui.customview.embed.CarouselEmbedView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import replacementserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class CarouselEmbedViewTest {

    @Test
    fun loadsTheEmbedsLoopsAndOpensOne() {
        ReplacementServer.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val carousel = CarouselEmbedView(activity)
        activity.setContentView(carousel)
        carousel.setEmbedParams("emb-nursing", "1", "https://community.example/communities/genuin", true, false, true)
        carousel.setParams(hashMapOf("customerid" to "42", "nickname" to "Sam", "name" to "Sam Lee"))
        // All the setters run before load(), and the test depends on that order.
        carousel.setActivity(activity)
        carousel.setSSOToken("42@members.example")
        carousel.load()
        val items = carousel.findViewById<RecyclerView>(R.id.rvEmbedItems)!!
        // Answers arrive on the main looper, so waitUntil idles it until an adapter is attached.
        // Every check below assumes the load has finished.
        waitUntil { items.adapter != null }
        val title = carousel.findViewById<TextView>(R.id.tvEmbedTitle)!!
        assertEquals("Nursing Students", title.text.toString())
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(1, items.adapter!!.itemCount)

        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition(0) would return null. The height spec 0 means
        // UNSPECIFIED.
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        items.layout(0, 0, 1000, 300)
        (items.findViewHolderForAdapterPosition(0) as RowHolder).itemView.performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity hands back the one the click started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(LoopDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("l1", opened.getStringExtra("chat_id"))
    }
}
