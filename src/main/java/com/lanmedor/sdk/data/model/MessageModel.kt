/*
 * A loop message as Gson parses it; the feed shows owner's name before text.
 */
package com.lanmedor.sdk.data.model

class MessageModel {
    var messageId: String? = null
    var text: String? = null
    var owner: UserModel? = null
}
