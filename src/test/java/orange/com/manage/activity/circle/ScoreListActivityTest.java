/*
 * Tests the points ranking screen. The backend answers with the member's own points and rank and
 * two ranked members. The test checks the footer, the rows and the menu path to the rules screen.
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.mine.SumsRuleActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 17: points ranking with the own rank, and the rules behind the menu. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void rankingShowsMembersAndOwnRankAndTheMenuLeadsToTheRules() throws Exception {
        // Own points 120 at rank 7. The second ranked member has an empty prize.
        backend.reply("member/integration/rank", "{\"status\":0,\"data\":{\"member\":{\"integration\":\"120\",\"rank\":7},"
                + "\"rank\":[{\"nick_name\":\"Mei\",\"integration\":\"900\",\"prize\":\"瑜伽垫\"},{\"nick_name\":\"Lin\",\"integration\":\"800\",\"prize\":\"\"}]}}");

        ScoreListActivity scores = Jobs.open(ScoreListActivity.class);
        // The list loads asynchronously, so the test waits until the last member's name is shown.
        BackendStandIn.idleUntil(() -> AppStart.texts(scores.getWindow().getDecorView()).contains("Lin"));

        // The footer combines the two values: points 120 and rank 7 give this exact text.
        assertEquals("我的积分：120，排名第7", ((TextView) scores.findViewById(R.id.score_footer_tv)).getText().toString());
        // Points are shown with a suffix added, so "900" appears as "900积分".
        assertTrue(AppStart.texts(scores.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Mei", "900积分", "瑜伽垫")));

        // Menu item id 1 opens a dialog, and that dialog's more button starts SumsRuleActivity.
        shadowOf(scores).clickMenuItem(1);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.more_btn));
        assertEquals(SumsRuleActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }
}
