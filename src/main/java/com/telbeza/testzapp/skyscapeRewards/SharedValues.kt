/*
 * Process-wide rewards state: rule objects loaded from shared preferences and keyed by each entry
 * of RewardConstants.arrayOfRewardRules, plus flags and an activity reference.
 */
package com.telbeza.testzapp.skyscapeRewards

import com.telbeza.testzapp.activities.BaseActivity

object SharedValues {
    var rewardRulesObjectsMaps: HashMap<String, SkyscapeRewardRule> = hashMapOf()
    var apiDataReceived: Boolean = false
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var baseActivityContext: BaseActivity
    var checkedForInAppPurchase: Boolean = false

    fun createRewardRuleObjects() {
        for (rule in RewardConstants.arrayOfRewardRules) {
            val rewardRuleObject = SkyscapeRewardsManager.getRewardRulesFromSharedPreferances(rule)
            // Overwrites any existing entry for that key; keys not in the array remain.
            rewardRulesObjectsMaps[rule] = rewardRuleObject
        }
    }
}
