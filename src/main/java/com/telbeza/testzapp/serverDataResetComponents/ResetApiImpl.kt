/*
 * Retrofit declaration of a form-encoded POST to the relative path "reset" that sends device,
 * product, edition, voucher, OS and user fields and returns a Call whose body Gson reads into
 * SerializableObject.
 */
package com.telbeza.testzapp.serverDataResetComponents

import com.telbeza.testzapp.resetServerData.SerializableObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Clears the user's reports on the report server (relative to ServerURLConfig.RESET_SERVER_DATA_API).
 */
interface ResetApiImpl {
    /**
     * The fields go in the form body; Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("reset")
    fun resetDataOnServer(
        @Field("deviceId") deviceId: String?,
        @Field("productKey") productKey: String?,
        @Field("inAppProductId") inAppProductId: String?,
        @Field("edition") edition: String?,
        @Field("serialNumber") serialNumber: String?,
        @Field("voucherCode") voucherCode: String?,
        @Field("os") os: String?,
        @Field("userId") userId: String?
    ): Call<SerializableObject>
}
