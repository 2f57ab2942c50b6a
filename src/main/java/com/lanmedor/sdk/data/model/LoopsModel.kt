package com.lanmedor.sdk.data.model

/**
 * Filled by Gson; isWelcomeLoop stays false and the other fields null when the JSON omits them.
 */
class LoopsModel {
    var chatId: String? = null
    var name: String? = null
    var description: String? = null
    var isWelcomeLoop = false
    var community: CommunityModel? = null

    /** Newest first. */
    var latestMessages: ArrayList<MessageModel>? = null

    /** 2: the logged-in user owns the loop, 1: member, 0: neither. */
    var loggedInUserStatus: Int? = null
}
