/*
 * Robolectric tests for the manager clock-in screen. The located address comes from the system
 * property baidu.location.address, which is set before the screen opens and shown in the morning
 * row. Clocking in sends that address and reloads attend/info. With no address, a toast asks to
 * locate again and nothing is sent.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 65 (host-started): the older clock-in, located by the phone, no photos. */
@RunWith(RobolectricTestRunner.class)
public class ManagerClockActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Empty data means no clock-in times yet, so the morning button is the one to press.
        backend = BackendStandIn.start(null).reply("attend/info", "{\"status\":0,\"data\":{}}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        // System properties last for the whole JVM, so the address is cleared to keep it out of
        // later tests.
        System.clearProperty("baidu.location.address");
        backend.close();
    }

    @Test
    public void clockInSendsTheLocatedAddressAndMovesToTheAfternoon() throws Exception {
        System.setProperty("baidu.location.address", "1 Park Road");
        ManagerClockActivity clock = Jobs.open(ManagerClockActivity.class);
        assertEquals("1 Park Road", ((TextView) clock.findViewById(R.id.clock_tv_morning_adress)).getText().toString());
        // These replies are set after opening: a successful add, then an info reply with
        // morning_time, which the afternoon label switches to after the reload.
        backend.reply("attend/add", "{\"status\":0}")
                .reply("attend/info", "{\"status\":0,\"data\":{\"morning_time\":\"1715750000\",\"morning_address\":\"1 Park Road\"}}");

        Jobs.click(clock, R.id.clock_btn_morning_clock);

        assertEquals("1 Park Road", backend.last("attend/add").param("address"));
        assertEquals("打卡成功", Jobs.toast());
        assertEquals("下班打卡", ((TextView) clock.findViewById(R.id.clock_tv_afternoon_ok)).getText().toString());
    }

    @Test
    public void clockInWithoutAnAddressAsksToLocateAgain() throws Exception {
        // No address property is set here, so the screen has no location to send.
        ManagerClockActivity clock = Jobs.open(ManagerClockActivity.class);

        Jobs.click(clock, R.id.clock_btn_morning_clock);

        assertEquals("请重新定位后再进行打卡...", Jobs.toast());
        assertNull(backend.last("attend/add"));
    }
}
