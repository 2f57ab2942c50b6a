/*
 * Lists a loop's messages as "name: text" rows and scrolls to one of them. It requests
 * "loops/<chatId>/messages" and parses the "data" array into MessageModels. It builds a plain
 * ArrayAdapter of rows in the order the server sent, then selects the row whose messageId equals
 * the "messageId" extra.
 */
package com.lanmedor.sdk.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.model.MessageModel
import com.lanmedor.sdk.data.remote.ApiClient
import org.json.JSONObject

/** The messages of the loop "chatId", opened at the message "messageId". */
class FeedLoopActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_activity_feed_loop)
        // Found once before the request, so the callback can fill it.
        val listView = findViewById<View>(R.id.lvMessages) as ListView
        ApiClient.get("loops/" + intent.getStringExtra("chatId") + "/messages", object : ResponseListener {
            override fun onSuccess(response: String) {
                val messages = Gson().fromJson(JSONObject(response).getJSONArray("data").toString(),
                    Array<MessageModel>::class.java)
                listView.adapter = ArrayAdapter(this@FeedLoopActivity, android.R.layout.simple_list_item_1,
                    messages.map { it.owner?.name + ": " + it.text })
                // indexOfFirst gives -1 when nothing matches, and coerceAtLeast turns that into 0,
                // the first row; e.g. a match at index 4 selects row 4.
                listView.setSelection(messages.indexOfFirst { it.messageId == intent.getStringExtra("messageId") }.coerceAtLeast(0))
            }

            override fun onFailure(error: String) {
                // Only a toast; the list stays empty.
                Utility.showToast(this@FeedLoopActivity, error)
            }
        })
    }
}
