/*
 * Shows a community embed as a horizontal list of loops. The setters only store values, and
 * nothing is requested until load runs. load builds the URL from communityUrl and embedId, sends
 * params together with page, and on success fills the title and a new ExploreLoopsAdapter. The
 * success callback reads showTitle, showLatestMessages, openLoops and activity from the fields
 * when the response arrives, not when load is called. setSSOToken writes to the shared ApiClient,
 * so its effect is not limited to this view.
 */
package com.lanmedor.sdk.ui.customview.embed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.core.interfaces.LoopsAdapterListener
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.model.LoopsModel
import com.lanmedor.sdk.data.remote.ApiClient
import com.lanmedor.sdk.ui.activity.LoopDetailsActivity
import com.lanmedor.sdk.ui.adapter.ExploreLoopsAdapter
import org.json.JSONObject

/** A community's loops as a horizontal carousel, loaded by embed id from the community at [communityUrl]. */
class CarouselEmbedView(private var activity: Activity) : LinearLayout(activity) {

    private var embedId = ""
    /**
     * Sent as the "page" request parameter; it stays "1" unless setEmbedParams changes it.
     */
    private var page = "1"
    private var communityUrl = ""
    private var showTitle = true
    private var showLatestMessages = false
    private var openLoops = true
    /**
     * Extra request parameters; empty until setParams is called.
     */
    private var params: Map<String, String> = emptyMap()
    private val tvTitle: TextView
    private val recyclerView: RecyclerView

    init {
        orientation = VERTICAL
        // Inflating with this view as root adds the layout's children to this LinearLayout. The
        // layout must contain both ids used below, or the casts fail.
        inflate(activity, R.layout.sdk_view_carousel_embed, this)
        tvTitle = findViewById<View>(R.id.tvEmbedTitle) as TextView
        recyclerView = findViewById<View>(R.id.rvEmbedItems) as RecyclerView
        // false means items run left to right, without reversing.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Only stores values. embedId, communityUrl and page are read when load builds the request.
     * The three flags are read when the response arrives.
     */
    fun setEmbedParams(embedId: String, page: String, communityUrl: String, showTitle: Boolean,
                       showLatestMessages: Boolean, openLoops: Boolean) {
        this.embedId = embedId
        this.page = page
        this.communityUrl = communityUrl
        this.showTitle = showTitle
        this.showLatestMessages = showLatestMessages
        this.openLoops = openLoops
    }

    /** The user's details (customerid, nickname, name), sent with the carousel request. */
    fun setParams(params: HashMap<String, String>) {
        // The caller's map is kept by reference, so changes it makes later appear in the next
        // load.
        this.params = params
    }

    fun setActivity(activity: Activity) {
        // Replaces the activity used for toasts, the adapter and loop launches, including by a
        // request already in flight.
        this.activity = activity
    }

    /** Signs the user in to the community: every later request of the library carries the token. */
    fun setSSOToken(token: String) {
        // ssoToken is a property of the shared ApiClient object, so a later call from any view
        // replaces it.
        ApiClient.ssoToken = token
    }

    fun load() {
        // embedId 42 requests "<communityUrl>/api/embeds/42". The parameters are params plus
        // ("page" to page); the added pair replaces any "page" key already in params.
        ApiClient.get("$communityUrl/api/embeds/$embedId", object : ResponseListener {
            override fun onSuccess(response: String) {
                // The response needs a "data" object with a string "title" and an array "loops";
                // org.json's getters throw JSONException when a key is missing.
                val data = JSONObject(response).getJSONObject("data")
                tvTitle.text = data.getString("title")
                tvTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
                // The JSONArray is written back to text so Gson can map it to LoopsModel objects.
                val loops = Gson().fromJson(data.getJSONArray("loops").toString(), Array<LoopsModel>::class.java)
                // Each successful load replaces the previous adapter with a fresh one over a copy
                // of the parsed list.
                recyclerView.adapter = ExploreLoopsAdapter(activity, ArrayList(loops.asList()), false, object : LoopsAdapterListener {
                    override fun onLoopClicked(loop: LoopsModel) {
                        // With openLoops false, taps on a loop or its thumbnail stack do nothing.
                        if (!openLoops) return
                        activity.startActivity(Intent(activity, LoopDetailsActivity::class.java)
                            .putExtra("chat_id", loop.chatId).putExtra("is_welcome_loop", loop.isWelcomeLoop))
                        // Called right after startActivity so the slide animation applies to that
                        // launch.
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }

                    // A tap on the thumbnail stack takes the same path as a tap on the loop.
                    override fun onThumbnailStackClicked(loop: LoopsModel) = onLoopClicked(loop)
                    override fun onCreateLoopClicked() {}
                    override fun onPop() {}
                    override fun onPeek() {}
                }, showLatestMessages)
            }

            override fun onFailure(error: String) {
                Utility.showToast(activity, error)
            }
        }, params + ("page" to page))
    }
}
