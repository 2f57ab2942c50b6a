package com.lanmedor.sdk.data.model

/**
 * Filled by Gson from a community's JSON; memberCount stays 0 when absent.
 */
class CommunityModel {
    var communityId: String? = null
    var name: String? = null
    var handle: String? = null
    var description: String? = null
    var memberCount = 0
    var welcomeLoopId: String? = null

    /** 2: the logged-in user owns the community, 1: member, 0: neither. */
    var loggedInUserStatus: Int? = null
}
