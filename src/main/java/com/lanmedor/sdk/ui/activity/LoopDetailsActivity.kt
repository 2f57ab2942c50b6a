/*
 * Hosts the loop-details fragment in loopDetailsContainer. It passes the "chat_id" extra on as the
 * fragment's "chat_id" argument and keeps the "is_welcome_loop" flag in a public field.
 */
package com.lanmedor.sdk.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.lanmedor.sdk.R
import com.lanmedor.sdk.data.model.CommunityModel
import com.lanmedor.sdk.ui.fragment.LoopDetailsFragment

/** Hosts [LoopDetailsFragment] for the loop "chat_id"; "is_welcome_loop" marks a community's welcome loop. */
class LoopDetailsActivity : AppCompatActivity() {

    /**
     * Read from the "is_welcome_loop" extra in onCreate; false when absent.
     */
    var welcomeLoop = false
    var communityModel: CommunityModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_activity_loop_details)
        welcomeLoop = intent.getBooleanExtra("is_welcome_loop", false)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = LoopDetailsFragment()
            fragment.arguments = bundleOf("chat_id" to intent.getStringExtra("chat_id"))
            supportFragmentManager.beginTransaction().add(R.id.loopDetailsContainer, fragment).commit()
        }
    }

    /**
     * Closes the whole screen, fragment included.
     */
    fun manageBackPress() {
        finish()
    }
}
