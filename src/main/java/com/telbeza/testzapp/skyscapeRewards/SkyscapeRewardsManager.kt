/*
 * Rewards bookkeeping kept in the "skyscape_rewards" preferences, where each rule name holds that
 * rule's JSON. "pending_<customerId>" holds a map from rule name to uncounted usages, and
 * "reward_dialogs" holds a JSON list of messages not yet shown. depositAllrewards fetches the
 * rules once if needed, then deposit sends the pending counts by rule code. Totals the server
 * returns update the stored rules, clear their pending counts and queue a message when a total
 * grew. mergeAnonymousUserRewardsWithCustomer moves usages earned while signed out to the
 * signed-in customer, and showRewardDialogsIfAny shows the queued messages.
 */
package com.telbeza.testzapp.skyscapeRewards

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.api.WebServiceManager
import com.telbeza.testzapp.util.ConnectionDetector
import com.telbeza.testzapp.util.DialogUtils
import com.telbeza.testzapp.util.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Skyscape rewards: the rules (kept by rule name), the usages earned but not yet deposited (kept
 * per customer id, "anonymous" before signing in), deposits to the rewards server and the
 * dialogs telling of rewards earned.
 */
class SkyscapeRewardsManager {
    companion object {
        private const val TAG = "SkyscapeRewardsManager"
        /**
         * Prefix of the per-customer pending key, e.g. "pending_anonymous" before sign-in.
         */
        private const val PENDING = "pending_"
        private const val DIALOGS = "reward_dialogs"
        private const val ANONYMOUS = "anonymous"
        private val gson = Gson()

        /**
         * Every read and write goes through this one private preferences file, so rules, pending
         * counts and dialog messages share it.
         */
        private fun prefs(): SharedPreferences =
            TestZappApplication.getAppContext().getSharedPreferences("skyscape_rewards", Context.MODE_PRIVATE)

        /** The rule kept under its name; until the server has sent it, a rule worth nothing. */
        fun getRewardRulesFromSharedPreferances(ruleName: String): SkyscapeRewardRule =
            prefs().getString(ruleName, null)?.let { gson.fromJson(it, SkyscapeRewardRule::class.java) }
                ?: SkyscapeRewardRule(0, ruleName, "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, "", 0)

        /**
         * A missing key reads as "{}", so a customer with nothing pending gets an empty map rather
         * than null.
         */
        private fun pending(customerId: String): MutableMap<String, Int> =
            gson.fromJson(prefs().getString(PENDING + customerId, "{}"), object : TypeToken<MutableMap<String, Int>>() {}.type)

        /**
         * A missing key reads as "[]", giving an empty list.
         */
        private fun dialogs(): MutableList<String> =
            gson.fromJson(prefs().getString(DIALOGS, "[]"), object : TypeToken<MutableList<String>>() {}.type)

        /** Usages earned before signing in become the signed-in customer's. */
        fun mergeAnonymousUserRewardsWithCustomer() {
            val customerId = PrefUtils.getSkyscapeCustomerId()
            val anonymous = pending(ANONYMOUS)
            // Returns when there is no real customer to merge into or nothing was earned while
            // signed out.
            if (customerId == ANONYMOUS || anonymous.isEmpty()) return
            val merged = pending(customerId)
            // Counts for the same rule are added: anonymous {"Testzapp QuizCompleted": 2} and
            // customer {"Testzapp QuizCompleted": 1} give 3.
            anonymous.forEach { (rule, count) -> merged[rule] = (merged[rule] ?: 0) + count }
            // The merged map is written and the anonymous entry removed in one edit, so the same
            // usages cannot be merged twice.
            prefs().edit().putString(PENDING + customerId, gson.toJson(merged)).remove(PENDING + ANONYMOUS).apply()
        }

        /** Shows a dialog for each reward earned since the last time, on the current screen. */
        fun showRewardDialogsIfAny() {
            val messages = dialogs()
            if (messages.isEmpty()) return
            // The stored list is cleared before the dialogs are built, so each message is shown
            // only once.
            prefs().edit().remove(DIALOGS).apply()
            val activity = SharedValues.baseActivityContext
            for (message in messages)
                DialogUtils.getOneButtonDialog(activity, activity.getString(R.string.shortName), message,
                    activity.getString(R.string.label_ok), null).show()
        }

        /**
         * Deposits the signed-in customer's pending usages, after fetching the rules once; the
         * server's totals update the kept rules. Anonymous usages wait for a sign-in.
         */
        fun depositAllrewards(showDialogs: Boolean) {
            val customerId = PrefUtils.getSkyscapeCustomerId()
            // Nothing is sent for a signed-out user, an empty pending map or no connection; the
            // pending counts stay stored for a later call.
            if (customerId == ANONYMOUS || pending(customerId).isEmpty() || !ConnectionDetector.isConnected()) return
            // Once the rules have been received, later calls skip the rules request and deposit
            // directly.
            if (SharedValues.apiDataReceived) {
                deposit(customerId, showDialogs)
                return
            }
            WebServiceManager.INSTANCE.api.rewardRules(customerId).enqueue(object : Callback<PutResponse> {
                override fun onResponse(call: Call<PutResponse>, response: Response<PutResponse>) {
                    // A response without a rule list returns before apiDataReceived is set, so the
                    // next call asks for the rules again.
                    val rules = response.body()?.putApiResponseList ?: return
                    val editor = prefs().edit()
                    // Only the rules named in RewardConstants are stored; any others in the answer
                    // are dropped.
                    rules.filter { it.ruleName in RewardConstants.arrayOfRewardRules }
                        .forEach { editor.putString(it.ruleName, gson.toJson(it)) }
                    editor.apply()
                    SharedValues.apiDataReceived = true
                    // This runs before deposit, which reads the rules from
                    // SharedValues.rewardRulesObjectsMaps.
                    SharedValues.createRewardRuleObjects()
                    deposit(customerId, showDialogs)
                }

                override fun onFailure(call: Call<PutResponse>, t: Throwable) {
                    // The failure is only logged; the pending counts stay for the next call.
                    Log.e(TAG, "No reward rules", t)
                }
            })
        }

        private fun deposit(customerId: String, showDialogs: Boolean) {
            val pending = pending(customerId)
            // Pending entries whose rule is unknown or has an empty code are left out, and if none
            // remain nothing is sent.
            val rules = pending.keys.mapNotNull { SharedValues.rewardRulesObjectsMaps[it] }.filter { it.code.isNotEmpty() }
            if (rules.isEmpty()) return
            // Each usage is a map of the rule's code and its pending count, e.g. {"code": <rule
            // code>, "count": 3}.
            val usages = rules.map { mapOf<String, Any>("code" to it.code, "count" to pending.getValue(it.ruleName)) }
            WebServiceManager.INSTANCE.api.depositRewards(customerId, usages).enqueue(object : Callback<PostAllResponse> {
                override fun onResponse(call: Call<PostAllResponse>, response: Response<PostAllResponse>) {
                    val totals = response.body()?.updatedUsages ?: return
                    val messages = dialogs()
                    val editor = prefs().edit()
                    for (total in totals) {
                        // Totals are matched to rules by code; a total for a code that was not
                        // sent is skipped.
                        val rule = rules.firstOrNull { it.code == total.code } ?: continue
                        // A message is queued only when the server's total is above the stored
                        // one: a stored 4 and a returned 5 queue the rule's message, while 5 and 5
                        // do not.
                        if (total.updatedTotalUsage > rule.totalUsage) messages.add(rule.message)
                        rule.totalUsage = total.updatedTotalUsage
                        editor.putString(rule.ruleName, gson.toJson(rule))
                        // Only rules the server answered for lose their pending count; the others
                        // stay pending for the next deposit.
                        pending.remove(rule.ruleName)
                    }
                    editor.putString(PENDING + customerId, gson.toJson(pending)).putString(DIALOGS, gson.toJson(messages)).apply()
                    // With showDialogs false the messages stay stored until showRewardDialogsIfAny
                    // is called.
                    if (showDialogs) showRewardDialogsIfAny()
                }

                override fun onFailure(call: Call<PostAllResponse>, t: Throwable) {
                    Log.e(TAG, "Rewards not deposited", t)
                }
            })
        }
    }
}
