package com.telbeza.testzapp.skyscapeRewards

/**
 * Names of the reward rules the app keeps (SkyscapeRewardRule.ruleName, as the rewards server
 * names them).
 */
object RewardConstants {
    const val IN_APP_PURCHASE = "Testzapp InAppPurchase"
    const val QUIZ_COMPLETED = "Testzapp QuizCompleted"

    /**
     * Only rules named here are kept from the server's rule list.
     */
    val arrayOfRewardRules = arrayOf(IN_APP_PURCHASE, QUIZ_COMPLETED)
}
