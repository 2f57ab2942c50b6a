package com.telbeza.testzapp.serverDataResetComponents

import android.util.Log
import com.telbeza.testzapp.resetServerData.SerializableObject
import retrofit2.Call
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs server requests off the main thread.
 */
class PerformInBackground {
    companion object {
        /**
         * All tasks share one thread, so resets run one at a time in the order they were
         * submitted.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /** Sends the reset; the future gives the server's answer, or null when it could not be had. */
        fun resetServerDataTask(call: Call<SerializableObject>): Future<SerializableObject?> =
            executor.submit(Callable {
                try {
                    // execute() blocks, which is why it runs inside the executor's task and not on
                    // the caller's thread.
                    val response = call.execute()
                    Log.i("PerformInBackground", "Server reset: ${response.code()} ${response.body()?.message}")
                    // A non-2xx answer gives a null body, just as the failed connection below
                    // gives null.
                    response.body()
                } catch (e: IOException) {
                    Log.e("PerformInBackground", "Server reset failed", e)
                    null
                }
            })
    }
}
