/*
 * Holds small UI helpers shared by the screens. showToast shows a short toast and ignores a null
 * context. openProfile shows a dialog straight away with the name and nickname it already has. It
 * then fills the dialog's message from the "profiles/<userId>" answer.
 */
package com.lanmedor.sdk.common

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.lanmedor.sdk.R
import com.lanmedor.sdk.core.interfaces.ResponseListener
import com.lanmedor.sdk.data.model.UserModel
import com.lanmedor.sdk.data.remote.ApiClient
import org.json.JSONObject

object Utility {

    fun showToast(context: Context?, message: String) {
        // A null context shows nothing, so callers need not check first.
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the person's profile: the name at once, the rest as the server gives it. */
    fun openProfile(activity: Activity, user: UserModel) {
        // The dialog is shown before the request, so the name appears at once, and the reference
        // is kept so the answer can rewrite the message in place.
        val dialog = AlertDialog.Builder(activity).setTitle(user.name).setMessage("@" + user.nickname)
            .setPositiveButton(android.R.string.ok, null).show()
        ApiClient.get("profiles/" + user.userId, object : ResponseListener {
            override fun onSuccess(response: String) {
                // The profile is the answer's "data" object, mapped onto UserModel by field name.
                val profile = Gson().fromJson(JSONObject(response).getJSONObject("data").toString(), UserModel::class.java)
                // A null bio is passed as an empty string, so the summary never shows the word
                // null.
                dialog.setMessage(activity.getString(R.string.sdk_profile_summary, profile.nickname,
                    profile.bio.orEmpty(), profile.communityCount, profile.loopCount))
            }

            override fun onFailure(error: String) {
                // On failure the dialog keeps its "@nickname" text and the error is toasted.
                showToast(activity, error)
            }
        })
    }
}
