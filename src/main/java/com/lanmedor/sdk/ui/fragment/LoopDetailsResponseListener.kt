/*
 * Handles the reply to a loop details request for LoopDetailsFragment, writing the parsed loop and
 * the flags derived from it straight into the fragment's fields and views. On success it swaps the
 * shimmer placeholder for the details panel, fills in the welcome loop community when the activity
 * has none, then calls setupViews. On failure it shows the error and either offers welcome loop
 * creation or leaves the screen. Both paths stop the refresh spinner and clear loopDetailsService.
 */
package com.lanmedor.sdk.ui.fragment

import android.text.TextUtils
import android.view.View
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.model.LoopsModel
import com.google.gson.Gson
import org.json.JSONObject

class LoopDetailsResponseListener(private val fragment: LoopDetailsFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        // Skips all work once the fragment is detached, since binding would no longer point at
        // live views.
        if (!fragment.isAdded) {
            return
        }
        fragment.isDetailLoaded = true
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        fragment.binding.shimmerBasicDetails.visibility = View.GONE
        fragment.binding.loopBasicDetails.llBasicDetailsMain.visibility =
            View.VISIBLE
        val jsonObject = JSONObject(response)
        // getJSONObject throws JSONException if the reply has no "data" object.
        val dataObject = jsonObject.getJSONObject("data")
        fragment.loopModel =
            Gson().fromJson(dataObject.toString(), LoopsModel::class.java)
        // The owner flag is true only for a status of exactly 2; a missing model or status gives
        // false.
        fragment.isLoggedInUserOwner =
            fragment.loopModel?.loggedInUserStatus == 2

        if (fragment.detailsActivity?.welcomeLoop == true) {
            // Only the first reply fills the activity's community, so later refreshes keep the one
            // already set.
            if (fragment.detailsActivity?.communityModel == null) {
                fragment.detailsActivity?.communityModel = fragment.loopModel?.community
                fragment.detailsActivity?.communityModel
                    ?.welcomeLoopId = fragment.welcomeLoopId
                fragment.binding.llWelcomeLoop.tvCreateCommunity.text =
                    fragment.detailsActivity?.resources?.getString(
                        R.string.create_welcome_loop_for,
                        fragment.detailsActivity?.communityModel
                            ?.handle
                    )
            }
        }
        fragment.setupViews()
        fragment.loopDetailsService = null
    }

    override fun onFailure(error: String) {
        // A failure can also arrive after the fragment is detached, when its views are gone.
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        fragment.loopDetailsService = null
        if (!TextUtils.isEmpty(error)) {
            if (error.equals("412", ignoreCase = true)) {
                return
            }
            Utility.showToast(
                fragment.detailsActivity, error
            )
            // For a welcome loop, show the create welcome loop UI when creation is allowed
            if (fragment.detailsActivity?.welcomeLoop == true && fragment.isWelcomeLoopCreationAllowed) {
                fragment.showCreateWelcomeLoop()
            } else {
                fragment.detailsActivity?.manageBackPress()
            }
        }
    }
}
