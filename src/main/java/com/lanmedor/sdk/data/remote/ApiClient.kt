package com.lanmedor.sdk.data.remote

import android.os.Handler
import android.os.Looper
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.telbeza.testzapp.repository.config.ServerHost
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** The community server's requests; answers reach the listener on the main thread. */
object ApiClient {
    const val BASE_URL = "https://community.example/communities/genuin/api/"

    /** The SSO token of the logged-in user, sent with every request once set. */
    var ssoToken: String? = null

    /**
     * One shared client, so all requests reuse its connection pool; every call passes through
     * ServerHost.INTERCEPTOR.
     */
    private val client = OkHttpClient.Builder().addInterceptor(ServerHost.INTERCEPTOR).build()

    /** GET [path] (relative to [BASE_URL], or absolute) with [params] as query parameters. */
    fun get(path: String, listener: ResponseListener, params: Map<String, String> = emptyMap()) {
        // resolve keeps an absolute path as it is and joins a relative one to BASE_URL, e.g.
        // "loops/7" becomes BASE_URL followed by loops/7.
        val url = HttpUrl.get(BASE_URL).resolve(path)!!.newBuilder()
        params.forEach { (key, value) -> url.addQueryParameter(key, value) }
        val request = Request.Builder().url(url.build())
        // No Authorization header is sent until ssoToken is set.
        ssoToken?.let { request.header("Authorization", "Bearer $it") }
        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                post { listener.onFailure(e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read once, on every path.
                val body = response.use { it.body()?.string().orEmpty() }
                // OkHttp calls back on its own thread, so both outcomes are posted to the main
                // looper.
                if (response.isSuccessful) post { listener.onSuccess(body) }
                else post { listener.onFailure(errorMessage(body) ?: response.code().toString()) }
            }
        })
    }

    /**
     * null when the body is not JSON or lacks "message"; the caller then reports the status code.
     */
    private fun errorMessage(body: String) = runCatching { JSONObject(body).getString("message") }.getOrNull()

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
