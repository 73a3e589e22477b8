/*
 * Drives the comments-and-praise screen, which holds several fragments: Fragment_Comment pages for
 * comments and then praise, and a Fragment_Mine_Circle page with the user's own posts. The page
 * helper finds a fragment's view by type and order, and open waits for the comment reply text so
 * the lists are filled before a test acts. The tests cover deleting an own post through a
 * long-press choice and a confirm dialog, the long press being consumed, the refresh view's first
 * child keeping a negative top margin after a server error, and replying to a commenter from
 * UserReplyActivity.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.fragment.Fragment_Comment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 18: comments and praise on own posts, replying, and deleting an own post. */
@RunWith(RobolectricTestRunner.class)
public class UserCommendAndPraiseActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The comment's member_id 12 and broadcast_id 40 are what a reply must carry, and the own
        // posts are 40 and 41, so deleting 40 must leave 41.
        backend = BackendStandIn.start(null)
                .reply("member/reply?offset=0", "{\"status\":0,\"data\":[{\"member_name\":\"Mei\",\"member_id\":\"12\",\"add_time\":\"1500000000\","
                        + "\"broadcast_content\":\"Morning flow\",\"broadcast_member_name\":\"Lin\",\"reply_content\":\"Nice\",\"broadcast_id\":\"40\"}]}")
                .reply("member/praise?offset=0", "{\"status\":0,\"data\":[{\"member_name\":\"Bo\",\"add_time\":\"1500000000\",\"broadcast_content\":\"Morning flow\",\"broadcast_id\":\"40\"}]}")
                .reply("member/broadcast?offset=0", "{\"status\":0,\"data\":[{\"broadcast_id\":\"40\",\"content\":\"Morning flow\",\"page_view\":\"9\",\"reply_count\":\"1\",\"praise_count\":\"1\"},"
                        + "{\"broadcast_id\":\"41\",\"content\":\"Evening calm\",\"page_view\":\"3\",\"reply_count\":\"0\",\"praise_count\":\"0\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Fragments are scanned in fragment manager order, and seen counts only fragments of the given
     * type because && skips seen++ for the others, so index 1 is the second match; the method
     * returns null when fewer fragments match.
     */
    private View page(UserCommendAndPraiseActivity screen, Class<?> type, int index) {
        int seen = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && seen++ == index) {
                return f.getView();
            }
        }
        return null;
    }

    private UserCommendAndPraiseActivity open() throws Exception {
        UserCommendAndPraiseActivity screen = Jobs.open(UserCommendAndPraiseActivity.class);
        BackendStandIn.idleUntil(() -> AppStart.texts(screen.getWindow().getDecorView()).contains("Nice"));
        return screen;
    }

    @Test
    public void longPressAnOwnPostAndConfirmDeletesIt() throws Exception {
        UserCommendAndPraiseActivity screen = open();
        View circle = page(screen, Fragment_Mine_Circle.class, 0);
        // The second comment page is the praise list, which shows 赞了我.
        assertTrue(AppStart.texts(page(screen, Fragment_Comment.class, 1)).contains("赞了我"));
        BackendStandIn.idleUntil(() -> AppStart.texts(circle).contains("Evening calm"));

        // The long press opens a choice dialog; the view tagged 1 sits in that dialog's list, the
        // second choice is clicked, and the confirm dialog that follows is accepted.
        circle.findViewById(R.id.convert_click).performLongClick();
        Jobs.idle();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).getParent();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Jobs.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post is removed only after the delete call returns, so the test idles until post
        // 40's text has gone.
        BackendStandIn.idleUntil(() -> !AppStart.texts(circle).contains("Morning flow"));

        assertEquals("40", backend.last("broadcast/del").param("broadcast_id"));
        assertFalse(AppStart.texts(circle).contains("Morning flow"));
        assertTrue(AppStart.texts(circle).contains("Evening calm"));
    }

    @Test
    public void aLongPressOnAnOwnPostIsTakenSoItsReleaseOpensNothing() throws Exception {
        UserCommendAndPraiseActivity screen = open();
        View circle = page(screen, Fragment_Mine_Circle.class, 0);
        BackendStandIn.idleUntil(() -> AppStart.texts(circle).contains("Evening calm"));

        // performLongClick returns true only when a listener consumed the press, so the release
        // does not also fire a click.
        assertTrue(circle.findViewById(R.id.convert_click).performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerErrorStopsTheOwnPostsRefreshSpinner() throws Exception {
        backend.status("member/broadcast", 500);
        UserCommendAndPraiseActivity screen = Jobs.open(UserCommendAndPraiseActivity.class);
        // With member/broadcast answering 500, the refresh view's first child must keep a negative
        // top margin, which the test reads as the spinner being put away.
        android.view.ViewGroup refresh = page(screen, Fragment_Mine_Circle.class, 0).findViewById(R.id.main_pull_refresh_view);

        assertTrue(((android.view.ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void replyToACommentSendsItToTheCommenter() throws Exception {
        UserCommendAndPraiseActivity screen = open();
        Jobs.click(page(screen, Fragment_Comment.class, 0).findViewById(R.id.reply_btn));
        UserReplyActivity reply = Jobs.openStarted();

        ((EditText) reply.findViewById(R.id.reply_edit)).setText("Thanks!");
        Jobs.click(reply, R.id.reply_send_button);

        BackendStandIn.Call sent = backend.last("broadcast/reply/add");
        assertEquals("40", sent.param("broadcast_id"));
        // reply_to_id is the commenter's member_id 12, and broadcast_id 40 is the post that was
        // commented on.
        assertEquals("12", sent.param("reply_to_id"));
        assertEquals("Thanks!", sent.param("content"));
        assertEquals("回复成功", Jobs.toast());
        assertTrue(reply.isFinishing());
    }

    @Test
    public void emptyReplyIsNotSent() throws Exception {
        UserCommendAndPraiseActivity screen = open();
        Jobs.click(page(screen, Fragment_Comment.class, 0).findViewById(R.id.reply_btn));
        UserReplyActivity reply = Jobs.openStarted();

        // Sending with the edit box untouched shows the toast and records no reply request.
        Jobs.click(reply, R.id.reply_send_button);

        assertEquals("请输入要回复TA的内容", Jobs.toast());
        assertNull(backend.last("broadcast/reply/add"));
    }
}
