package com.telbeza.testzapp.models

import com.google.gson.annotations.SerializedName

/**
 * The backup interval answer: value holds the minutes between automatic backups.
 */
data class BackupIntervalApiResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("value") val value: String?
)
