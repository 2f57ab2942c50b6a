package com.telbeza.testzapp.models

import com.google.gson.annotations.SerializedName

/**
 * The community embed id of one product key.
 */
data class EmbedIdModelItem(
    @SerializedName("prod_key") val prodKey: String,
    @SerializedName("embed_id") val embedId: String
)
