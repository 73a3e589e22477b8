/*
 * Checks that the door screen switches between its booking layout and its no-booking layout,
 * depending on the member/entrance/info reply. The test opens the screen twice and replaces the
 * canned reply in between, so the second screen reads the newer reply.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 39: today's door booking (the host starts the screen; the hub only says it is coming). */
@RunWith(RobolectricTestRunner.class)
public class UserOpenDoorActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No replies are set here; each part of the test sets its own entrance reply before it
        // opens the screen.
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void aBookingShowsTheDoorAndNoBookingSaysSo() throws Exception {
        backend.reply("member/entrance/info", "{\"status\":0,\"data\":{\"course_id\":31,\"shop_name\":\"Lake Shop\"}}");
        UserOpenDoorActivity door = Jobs.open(UserOpenDoorActivity.class);
        // The request carries the session token that the login in setup leaves behind.
        assertEquals("token-1", backend.last("member/entrance/info").param("token"));
        assertEquals(View.VISIBLE, door.findViewById(R.id.order_layout).getVisibility());
        assertEquals(View.GONE, door.findViewById(R.id.no_order_layout).getVisibility());
        assertEquals("Lake Shop", Jobs.text(door.getWindow().getDecorView(), R.id.shop_name));

        // This reply, with course_id 0, must produce the no-booking layout; a fresh screen is
        // opened so the replaced reply is the one read.
        backend.reply("member/entrance/info", "{\"status\":0,\"data\":{\"course_id\":0,\"shop_name\":\"\"}}");
        UserOpenDoorActivity none = Jobs.open(UserOpenDoorActivity.class);
        assertEquals(View.GONE, none.findViewById(R.id.order_layout).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_order_layout).getVisibility());
    }
}
