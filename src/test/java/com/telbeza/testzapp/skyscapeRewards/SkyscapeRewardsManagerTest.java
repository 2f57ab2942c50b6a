/*
 * Checks how rewards earned before sign-in are handled. Usage stored under the anonymous key is
 * not deposited while no customer id exists. Once a customer id is set, it is merged into the
 * customer's rules, deposited through the replacement server and announced in a single dialog. The
 * empty activity subclass gives that dialog a screen to appear on.
 */
package com.telbeza.testzapp.skyscapeRewards;

import static com.telbeza.testzapp.api.WebServiceManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SkyscapeRewardsManagerTest {

    /**
     * An empty subclass lets Robolectric build a BaseActivity, which the rewards dialog needs as
     * its host.
     */
    public static class ScreenActivity extends BaseActivity {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void rewardsEarnedBeforeSignInAreDepositedForTheCustomer() throws Exception {
        Robolectric.buildActivity(ScreenActivity.class).setup();
        // Seeds two quiz-completed usages under "pending_anonymous" in the rewards preferences, as
        // a JSON map from rule key to count.
        RuntimeEnvironment.getApplication().getSharedPreferences("skyscape_rewards", Context.MODE_PRIVATE).edit()
                .putString("pending_anonymous", "{\"" + RewardConstants.QUIZ_COMPLETED + "\":2}").commit();
        // With no customer id set yet, depositing leaves the quiz rule's total usage at 0.
        SkyscapeRewardsManager.Companion.depositAllrewards(true);
        assertEquals(0, SkyscapeRewardsManager.Companion.getRewardRulesFromSharedPreferances(RewardConstants.QUIZ_COMPLETED).getTotalUsage());

        PrefUtils.setSkyscapeCustomerId("1002");
        SkyscapeRewardsManager.Companion.mergeAnonymousUserRewardsWithCustomer();
        SkyscapeRewardsManager.Companion.depositAllrewards(true);
        // The deposit finishes off the test thread; returning null tells await that the usage has
        // not arrived yet.
        SkyscapeRewardRule rule = await(() -> {
            SkyscapeRewardRule r = SkyscapeRewardsManager.Companion.getRewardRulesFromSharedPreferances(RewardConstants.QUIZ_COMPLETED);
            return r.getTotalUsage() == 0 ? null : r;
        });
        assertEquals(2, rule.getTotalUsage());
        // After the deposit, SharedValues holds the server's rule object for quiz completion, with
        // code "TZ_QUIZ".
        assertEquals("TZ_QUIZ", SharedValues.INSTANCE.getRewardRulesObjectsMaps().get(RewardConstants.QUIZ_COMPLETED).getCode());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You earned 10 points for completing a quiz!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clears the recorded dialog so the test can show that a second showRewardDialogsIfAny
        // call opens nothing; the reward is announced once.
        ShadowDialog.reset();
        SkyscapeRewardsManager.Companion.showRewardDialogsIfAny();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
