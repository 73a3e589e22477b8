/*
 * Covers the daily share list opened from the yoga-way tab. The like helper queues one share with
 * a given praise_status, opens the list and taps that share's like button. The tests check a
 * praise request for a logged-in member and a refusal when the share is already praised. They also
 * check a login prompt when logged out, and the starting position the picture preview gets.
 */
package orange.com.manage.activity.ygway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.main.MainYogaWayFragment;
import orange.com.manage.main.MemberHome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 30: the daily shares, from the home's yoga-way tab, and praising one. */
@RunWith(RobolectricTestRunner.class)
public class EverydayShareListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // There is no login here. Tests that need a member log in themselves, so the logged-out
        // case can share this setup.
        backend = BackendStandIn.start(null);
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** Opens the share list from the yoga-way tab with one share, praised or not, and taps its like. */
    private EverydayShareListActivity likeTheShare(int praiseStatus) throws Exception {
        // praiseStatus is inserted as a bare number: the tests pass 0 for not yet praised and 1
        // for already praised.
        backend.reply("share/list", "{\"data\":[{\"share_id\":\"9\",\"show_time\":1700000000,\"praise_amount\":\"3\",\"praise_status\":" + praiseStatus + "}]}");
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.btn_share_list));
        // openStarted picks up the share list activity that the tab's button just started.
        EverydayShareListActivity shares = Jobs.openStarted();
        AdapterView<?> list = (AdapterView<?>) shares.findViewById(R.id.single_row_grid);
        View share = list.getAdapter().getView(0, null, (ViewGroup) list);
        Jobs.click(share.findViewById(R.id.like_button));
        return shares;
    }

    @Test
    public void aShareIsPraised() throws Exception {
        Jobs.login("0", "0", "0", "0");
        EverydayShareListActivity shares = likeTheShare(0);

        assertEquals("9", backend.last("share/praise").param("share_id"));
        assertEquals(shares.getString(R.string.share_praise_sucess), Jobs.toast());
    }

    @Test
    public void aTappedPictureOpensThePreviewOnThatPicture() throws Exception {
        // The first two shares use the same image and the third a different one.
        backend.reply("share/list", "{\"data\":[{\"share_id\":\"1\",\"share_image\":\"a.png\",\"show_time\":1700000000},"
                + "{\"share_id\":\"2\",\"share_image\":\"a.png\",\"show_time\":1700000000},{\"share_id\":\"3\",\"share_image\":\"b.png\",\"show_time\":1700000000}]}");
        MainYogaWayFragment tab = MemberHome.tab(R.id.yoga_way_radio, MainYogaWayFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.btn_share_list));
        EverydayShareListActivity shares = Jobs.openStarted();
        // Row 2 is the third share, whose image is the second distinct picture.
        Jobs.click(Jobs.row((AdapterView<?>) shares.findViewById(R.id.single_row_grid), 2).findViewById(R.id.image_test_pic));

        // Position 1 rather than 2 means the preview counts distinct pictures (a.png, b.png), not
        // list rows.
        assertEquals(1, Jobs.started().getIntExtra("default_position", -1));
    }

    @Test
    public void praisingTwiceIsRefused() throws Exception {
        Jobs.login("0", "0", "0", "0");
        EverydayShareListActivity shares = likeTheShare(1);

        assertEquals(shares.getString(R.string.share_praiseed), Jobs.toast());
        // A share already praised gets a toast and no praise request.
        assertNull(backend.last("share/praise"));
    }

    @Test
    public void praisingWhileLoggedOutAsksToLogIn() throws Exception {
        // No login, so tapping like asks the member to log in and sends nothing.
        EverydayShareListActivity shares = likeTheShare(0);

        assertEquals(shares.getString(R.string.please_login_alert), Jobs.toast());
        assertNull(backend.last("share/praise"));
    }
}
