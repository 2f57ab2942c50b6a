/*
 * Holds points awaiting award for an in-app purchase, tagged with a reward name.
 */
package com.telbeza.testzapp.skyscapeRewards

data class InAppPurchaseRewardPendingData(
    val pointsToBeAwarded: Int,
    val date: String
)  {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var rewardName: String = RewardConstants.IN_APP_PURCHASE
}
