/*
 * Shows one community's name, handle with member count, and description, filled in once the
 * "communities/<id>" request answers. Until then the views show their layout text. The id comes
 * from the "community_id" extra. The request goes out on every onCreate, including after
 * recreation, and a failed one only toasts.
 */
package com.lanmedor.sdk.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lanmedor.sdk.R
import com.lanmedor.sdk.common.Utility
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.model.CommunityModel
import com.lanmedor.sdk.data.remote.ApiClient
import org.json.JSONObject

/** The community "community_id" as the server gives it. */
class CommunityDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_activity_community_details)
        // ApiClient delivers both callbacks on the main thread, so the views can be set directly
        // inside them.
        ApiClient.get("communities/" + intent.getStringExtra("community_id"), object : ResponseListener {
            override fun onSuccess(response: String) {
                // The community is the answer's "data" object; e.g. handle "cats" with 12 members
                // gives "@cats · " followed by the sdk_members text for 12.
                val community = Gson().fromJson(JSONObject(response).getJSONObject("data").toString(), CommunityModel::class.java)
                (findViewById<View>(R.id.tvName) as TextView).text = community.name
                (findViewById<View>(R.id.tvHandle) as TextView).text =
                    "@" + community.handle + " · " + getString(R.string.sdk_members, community.memberCount)
                (findViewById<View>(R.id.tvDescription) as TextView).text = community.description
            }

            override fun onFailure(error: String) {
                // On failure the views keep their layout text.
                Utility.showToast(this@CommunityDetailsActivity, error)
            }
        })
    }
}
