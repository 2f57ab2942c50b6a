/*
 * A person as Gson parses it; absent counts stay 0, absent strings null.
 */
package com.lanmedor.sdk.data.model

class UserModel {
    var userId: String? = null
    var name: String? = null
    var nickname: String? = null
    var bio: String? = null
    var communityCount = 0
    var loopCount = 0
}
