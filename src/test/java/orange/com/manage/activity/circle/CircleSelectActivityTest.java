/*
 * Tests the circle picker, opened directly because no screen in the app starts it. Each test
 * registers its own group/list/new reply and then drives one of three actions: joining a nearby
 * circle, quitting one of your own circles, or trying to quit your only circle. Joining and
 * quitting both go through a confirmation dialog handled by confirm().
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 22: join, switch to or quit a circle (the host starts the screen; nothing in the app does). */
@RunWith(RobolectricTestRunner.class)
public class CircleSelectActivityTest {

    /**
     * Area list fixture. The current circle is group 3 "Lake Circle", and group 4 "Park Circle"
     * appears both as a recommendation and as a list row with join_status 0, so its row offers
     * joining.
     */
    private static final String AREA = "{\"status\":0,\"data\":{\"current\":[{\"group_id\":\"3\",\"group_name\":\"Lake Circle\"}],"
            + "\"recommend\":[{\"group_id\":\"4\",\"group_name\":\"Park Circle\",\"group_level\":\"1\"}],\"list\":["
            + "{\"group_id\":\"4\",\"group_name\":\"Park Circle\",\"group_level\":\"1\",\"total_member\":\"20\",\"type\":\"0\",\"length\":\"800\",\"join_status\":0}]}}";
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No default replies; each test supplies group/list/new itself.
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * The first idle lets the dialog appear. The positive button is then pressed, and the second
     * idle runs the request the button triggers along with its callback.
     */
    private void confirm() throws Exception {
        Jobs.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle();
    }

    /**
     * Builds a list of count own circles with join_status 1 and ids counting up from 3; the
     * current circle is always group 3. For example, mine(2) gives groups 3 and 4, named Circle 0
     * and Circle 1. A count of 0 gives an empty list.
     */
    private String mine(int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A comma goes before every entry except the first, so the JSON array stays valid.
            list.append(i == 0 ? "" : ",").append("{\"group_id\":\"").append(3 + i).append("\",\"group_name\":\"Circle ").append(i)
                    .append("\",\"type\":\"1\",\"introduction\":\"Yoga\",\"join_status\":1}");
        }
        return "{\"status\":0,\"data\":{\"current\":[{\"group_id\":\"3\",\"group_name\":\"Circle 0\"}],\"list\":[" + list + "]}}";
    }

    @Test
    public void joinANearbyCircleSavesItAndOpensTheMemberHome() throws Exception {
        // The reply is registered before opening because the screen asks for the type "0" list as
        // soon as it opens.
        backend.reply("group/list/new", AREA);
        CircleSelectActivity select = Jobs.open(CircleSelectActivity.class);
        assertEquals("Lake Circle", ((TextView) select.findViewById(R.id.current_circle_name)).getText().toString());
        assertTrue(AppStart.texts(select.getWindow().getDecorView()).contains("Park Circle"));
        assertEquals("0", backend.last("group/list/new").param("type"));

        Jobs.click(select.findViewById(R.id.join_btn));
        confirm();

        assertEquals("4", backend.last("group/join").param("group_id"));
        assertEquals("4", AppPreferences.getInstance().getGroupId());
        // Joining saves group 4 as the current group and starts MainActivity.
        assertEquals(MainActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void quitOneOfOwnCirclesReloadsTheList() throws Exception {
        CircleSelectActivity select = Jobs.open(CircleSelectActivity.class);
        // The reply is registered after opening but before the radio switch, so the type "2"
        // request gets the two own circles.
        backend.reply("group/list/new", mine(2));
        Jobs.click(select, R.id.myCircle_radio_button);
        assertEquals("2", backend.last("group/list/new").param("type"));

        // Row index 1 holds group 4, since ids start at 3 (3 + 1).
        Jobs.click(((ListView) select.findViewById(R.id.circle_list)).getChildAt(1).findViewById(R.id.join_btn));
        confirm();

        assertEquals("4", backend.last("group/quit").param("group_id"));
        // Two type "2" list requests are expected: one from the radio switch and one from the
        // reload after quitting.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("group/list/new") && "2".equals(c.param("type"))).count());
    }

    @Test
    public void quittingTheOnlyCircleIsRefused() throws Exception {
        CircleSelectActivity select = Jobs.open(CircleSelectActivity.class);
        backend.reply("group/list/new", mine(1));
        Jobs.click(select, R.id.myCircle_radio_button);

        // With a single own circle, the tap is refused outright: there is no confirmation, only a
        // toast, and no quit request is sent.
        Jobs.click(select.findViewById(R.id.join_btn));

        assertEquals("至少加入一个圈子", Jobs.toast());
        assertNull(backend.last("group/quit"));
    }
}
