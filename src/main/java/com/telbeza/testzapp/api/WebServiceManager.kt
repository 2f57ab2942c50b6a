/*
 * Wraps one Retrofit client behind a process-wide instance. Endpoints are declared on Api. The
 * helpers either enqueue a call and route the answer through the shared callback adapter, or
 * return an unsent Call, or null when offline, for the caller to run. Callbacks run on the main
 * thread, and every request goes through the ServerHost interceptor.
 */
package com.telbeza.testzapp.api

import android.os.Handler
import android.os.Looper
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.models.BackupIntervalApiResponse
import com.telbeza.testzapp.models.CustomerData
import com.telbeza.testzapp.models.EmbedIdModelItem
import com.telbeza.testzapp.models.LoginApiResponse
import com.telbeza.testzapp.models.ResetPasswordApiResponse
import com.telbeza.testzapp.repository.config.ServerHost
import com.telbeza.testzapp.repository.config.ServerURLConfig
import com.telbeza.testzapp.resetServerData.SerializableObject
import com.telbeza.testzapp.skyscapeRewards.PostAllResponse
import com.telbeza.testzapp.skyscapeRewards.PutResponse
import com.telbeza.testzapp.util.ConnectionDetector
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The app's web services (account, reports, rewards, community embed ids) over the endpoints of
 * ServerURLConfig.
 */
class WebServiceManager private constructor() {

    /**
     * Retrofit builds each request from these annotations. The form-encoded calls send their
     * fields as a form body.
     */
    interface Api {
        @FormUrlEncoded
        @POST(ServerURLConfig.LOGIN_API)
        fun login(@Field("email") email: String, @Field("password") password: String): Call<LoginApiResponse>

        @FormUrlEncoded
        @POST(ServerURLConfig.RESET_PASSWORD_API)
        fun resetPassword(@Field("email") email: String): Call<ResetPasswordApiResponse>

        @GET(ServerURLConfig.USER_EXISTENCE + ServerURLConfig.USER_EXISTENCE_PARAMETER + "/{customerId}")
        fun customer(@Path("customerId") customerId: String): Call<CustomerData>

        @GET(ServerURLConfig.BACKUP_INTERVAL_API + "backupinterval")
        fun backupInterval(): Call<BackupIntervalApiResponse>

        /**
         * Gson sends the map as a JSON body. JvmSuppressWildcards keeps a wildcard out of the
         * parameter type, which Retrofit would reject.
         */
        @POST(ServerURLConfig.BACKUP_API)
        fun backup(@Body report: Map<String, @JvmSuppressWildcards Any?>): Call<SerializableObject>

        @GET(ServerURLConfig.BASE_URL_GENUIN_EMBED_IDS + "embedids")
        fun embedIds(): Call<List<EmbedIdModelItem>>

        /**
         * The same rewards path is used with PUT here and with POST in depositRewards, so only the
         * verb tells the two calls apart.
         */
        @PUT(ServerURLConfig.BASE_URL_SKYSCAPE_API + "rewards/{customerId}")
        fun rewardRules(@Path("customerId") customerId: String): Call<PutResponse>

        @POST(ServerURLConfig.BASE_URL_SKYSCAPE_API + "rewards/{customerId}")
        fun depositRewards(@Path("customerId") customerId: String, @Body usages: @JvmSuppressWildcards List<Map<String, Any>>): Call<PostAllResponse>
    }

    /**
     * Retrofit throws at build time unless this base URL ends in a slash.
     */
    val api: Api = Retrofit.Builder().baseUrl(ServerURLConfig.LOGIN_API)
        .client(OkHttpClient.Builder().addInterceptor(ServerHost.INTERCEPTOR).build())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    fun postLoginDataToServer(email: String, password: String, onSuccess: (LoginApiResponse) -> Unit, onFailure: (String) -> Unit) {
        // Both post helpers share callback(), so an answer without a body reaches onFailure as a
        // message that includes the HTTP code.
        api.login(email, password).enqueue(callback(onSuccess, onFailure))
    }

    fun postResetPasswordDataToServer(email: String, onSuccess: (ResetPasswordApiResponse) -> Unit, onFailure: (String) -> Unit) {
        api.resetPassword(email).enqueue(callback(onSuccess, onFailure))
    }

    /** The customer's data; null without a connection or for the anonymous user. */
    fun getCustomerData(customerId: String): Call<CustomerData>? =
        if (customerId == "anonymous" || !ConnectionDetector.isConnected()) null else api.customer(customerId)

    /** Hands the server's backup interval to the callback; nothing without a connection or an answer. */
    fun getBackupInterval(onResponse: (BackupIntervalApiResponse) -> Unit) {
        if (ConnectionDetector.isConnected())
            // The empty failure lambda drops both network errors and empty answers silently.
            api.backupInterval().enqueue(callback(onResponse) {})
    }

    /** The community embed ids of all products; null without a connection. */
    fun getEmbedIds(): Call<List<EmbedIdModelItem>>? = if (ConnectionDetector.isConnected()) api.embedIds() else null

    /**
     * Adapts a Retrofit Callback to two lambdas: a non-null body goes to onSuccess, and every
     * other outcome goes to onFailure as a message string.
     */
    private fun <T> callback(onSuccess: (T) -> Unit, onFailure: (String) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // The body is null for error statuses and for successful answers without content. For
            // example, a 404 gives "The server answered 404".
            if (body != null) onSuccess(body) else onFailure("The server answered ${response.code()}")
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Network-level failures all report the same check-internet message, whatever the
            // throwable was.
            onFailure(TestZappApplication.getAppContext().getString(R.string.message_check_internet))
        }
    }

    companion object {
        /**
         * JvmStatic exposes the instance to Java as getINSTANCE(), which is how
         * TestzappBackupManager reaches it.
         */
        @JvmStatic
        val INSTANCE = WebServiceManager()
    }
}
