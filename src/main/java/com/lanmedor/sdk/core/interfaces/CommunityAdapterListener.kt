/*
 * Callbacks from a community list; ExploreCommunitiesAdapter calls onCommunityClicked and
 * onRoleClicked.
 */
package com.lanmedor.sdk.core.interfaces

import com.lanmedor.sdk.data.model.CommunityModel

interface CommunityAdapterListener {
    fun onCommunityClicked(communityModel: CommunityModel)
    fun onCreateCommunityClicked()
    fun onRoleClicked(communityModel: CommunityModel)
}
