/*
 * Tests the circle post detail screen and the circle tab of the member home against backend
 * replies set per path. The reply list is registered under a path that includes offset=0, so only
 * the first page is answered. open starts the detail as other screens do and waits until the
 * comment "Lovely" is shown, the sign that the post and its replies have loaded. Several tests
 * delay a reply with late and release it with Jobs.idleLate. This lets them act before data
 * arrives or after the screen is gone, and check that nothing is sent and nothing breaks.
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.fragment.FragmentCircleMessage;
import orange.com.manage.main.MemberHome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Member job 20: read a post, comment, reply, like, share and see who liked it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CircleMessageDetailActivityTest {

    /**
     * Shared post reply: post 40 by member 12, three likes, and praise_status 0, so it is not yet
     * liked by the viewer.
     */
    static final String DETAIL = "{\"status\":0,\"data\":{\"broadcast_id\":\"40\",\"member_id\":\"12\",\"member_name\":\"Mei\",\"member_level\":0,"
            + "\"content\":\"Morning flow\",\"add_time\":\"1500000000\",\"praise_count\":\"3\",\"praise_status\":0}}";
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("broadcast/detail", DETAIL)
                .reply("broadcast/reply?offset=0", "{\"status\":0,\"data\":[{\"member_id\":\"13\",\"member_name\":\"Bo\",\"member_level\":0,"
                        + "\"add_time\":\"1500000000\",\"type\":\"0\",\"content\":\"Lovely\"}]}")
                .reply("broadcast/praise/list", "{\"status\":0,\"data\":[{\"nick_name\":\"Bo\",\"add_time\":\"1500000000\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** As the comment list and the circle tab open a post. */
    static CircleMessageDetailActivity open() throws Exception {
        // A plain built activity acts as the caller; Jobs.openStarted opens what it started.
        CircleMessageDetailActivity.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), "40");
        CircleMessageDetailActivity detail = Jobs.openStarted();
        BackendStandIn.idleUntil(() -> AppStart.texts(detail.getWindow().getDecorView()).contains("Lovely"));
        return detail;
    }

    @Test
    public void commentReplyAndLikeReachTheBackend() throws Exception {
        CircleMessageDetailActivity detail = open();
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Morning flow", "Mei", "评论（1）")));

        EditText edit = detail.findViewById(R.id.reply_content_edit);
        edit.setText("Great class!");
        Jobs.click(detail, R.id.btnSendComment);
        assertEquals("0", backend.last("broadcast/reply/add").param("type"));
        assertEquals("Great class!", backend.last("broadcast/reply/add").param("content"));
        assertEquals("40", backend.last("broadcast/reply/add").param("broadcast_id"));

        // Tapping reply on Bo's comment fills the box with a reply prefix; the appended "Thanks"
        // is sent alone as content, with type "1" and reply_to_id "13", Bo's member_id.
        Jobs.click(detail.findViewById(R.id.click_reply));
        edit.append("Thanks");
        Jobs.click(detail, R.id.btnSendComment);
        assertEquals("1", backend.last("broadcast/reply/add").param("type"));
        assertEquals("13", backend.last("broadcast/reply/add").param("reply_to_id"));
        assertEquals("Thanks", backend.last("broadcast/reply/add").param("content"));

        // The post starts unliked, so one tap sends a praise for post 40 and swaps the button to
        // the like icon.
        Jobs.click(detail, R.id.top_like_btn);
        assertEquals("40", backend.last("broadcast/praise").param("broadcast_id"));
        assertEquals(R.mipmap.icon_circle_detail_like,
                shadowOf(((ImageView) detail.findViewById(R.id.top_like_btn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareAsksForWeChatAndTheVisitorsOpenTheirList() throws Exception {
        CircleMessageDetailActivity detail = open();

        Jobs.click(detail, R.id.share_btn);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The first share choice leads to the not-installed toast in this test environment.
        shadowOf(share).clickOnItem(0);
        Jobs.idle();
        assertEquals(detail.getString(R.string.share_wechat_not_installed), Jobs.toast());

        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        // The visitors link is found by its "more" text, not by id, and the first match is tapped.
        detail.getWindow().getDecorView().findViewsWithText(more, detail.getString(R.string.text_more), View.FIND_VIEWS_WITH_TEXT);
        Jobs.click(more.get(0));
        Intent visitors = Jobs.started();
        RecentVisitorActivity list = Jobs.open(visitors);
        assertTrue(AppStart.texts(list.getWindow().getDecorView()).contains("Bo"));
        assertEquals("40", backend.last("broadcast/praise/list").param("broadcast_id"));
    }

    @Test
    public void aCommentThatFailsToSendStaysTyped() throws Exception {
        // A status 1 reply marks the send as failed, so the typed text must stay in the box.
        backend.reply("broadcast/reply/add", "{\"status\":1}");
        CircleMessageDetailActivity detail = open();
        EditText edit = detail.findViewById(R.id.reply_content_edit);
        edit.setText("Great class!");

        Jobs.click(detail, R.id.btnSendComment);

        assertEquals("Great class!", backend.last("broadcast/reply/add").param("content"));
        assertEquals("Great class!", edit.getText().toString());
    }

    @Test
    public void theCircleTabCanBePulledAgainAfterAServerError() throws Exception {
        // Every list request for the circle tab gets a 500; the test checks that a second pull
        // still makes exactly one more request.
        backend.status("broadcast/site/list", 500);
        FragmentCircleMessage tab = MemberHome.tab(R.id.crowed_radio, FragmentCircleMessage.class);
        View list = tab.getView().findViewById(R.id.recyclerview);

        pullDown(list);
        long asked = backend.calls().stream().filter(c -> c.path.equals("broadcast/site/list")).count();
        pullDown(list);

        assertEquals(asked + 1, backend.calls().stream().filter(c -> c.path.equals("broadcast/site/list")).count());
    }

    private static void pullDown(View list) throws Exception {
        // A drag from y 10 to y 300 at x 100 within 100 ms, sent straight to the list, pulls it
        // down from near its top.
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        Jobs.idle();
    }

    @Test
    public void replyPrefixWithoutTextIsNotSent() throws Exception {
        CircleMessageDetailActivity detail = open();

        Jobs.click(detail.findViewById(R.id.click_reply));
        // The prefix alone is "回复Bo:"; sending just that shows the prompt toast and makes no call.
        assertEquals("回复Bo:", ((EditText) detail.findViewById(R.id.reply_content_edit)).getText().toString());
        Jobs.click(detail, R.id.btnSendComment);

        assertEquals("请输入要回复TA的内容", Jobs.toast());
        assertNull(backend.last("broadcast/reply/add"));
    }

    @Test
    public void leavingTheHomeWhileTheCircleTabLoadsClosesItCleanly() throws Exception {
        org.robolectric.android.controller.ActivityController<orange.com.manage.activity.MainActivity> home = MemberHome.start();
        FragmentCircleMessage tab = MemberHome.tab(home.get(), R.id.crowed_radio, FragmentCircleMessage.class);
        // The list reply is held back, so the pull is still loading when the home is destroyed;
        // idleLate then lets the reply arrive after the destroy.
        backend.late("broadcast/site/list");
        pullDown(tab.getView().findViewById(R.id.recyclerview));

        home.pause().stop().destroy();
        Jobs.idleLate();

        assertTrue(home.get().isDestroyed());
    }

    @Test
    public void theCircleTabsViewCanBeRebuiltTwice() throws Exception {
        FragmentCircleMessage tab = MemberHome.tab(R.id.crowed_radio, FragmentCircleMessage.class);
        for (int i = 0; i < 2; i++) {
            // commitNow runs each detach and attach at once, so the tab's view is torn down and
            // built twice before the check.
            tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
            tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        }
        Jobs.idle();

        assertTrue(tab.getView().isAttachedToWindow());
    }

    @Test
    public void likeShareAndCommentBeforeThePostLoadsDoNothing() throws Exception {
        // The post reply is held back, so share, like and send are tried before the post has
        // loaded; none may reach the backend, and the post still shows once the reply is released.
        backend.late("broadcast/detail");
        CircleMessageDetailActivity.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), "40");
        // Built directly from the started intent, so no wait for the post happens before the taps.
        CircleMessageDetailActivity detail = org.robolectric.Robolectric.buildActivity(CircleMessageDetailActivity.class, Jobs.started()).setup().get();

        detail.findViewById(R.id.share_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.top_like_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) detail.findViewById(R.id.reply_content_edit)).setText("Great class!");
        detail.findViewById(R.id.btnSendComment).performClick();
        Jobs.idleLate();

        assertNull(backend.last("broadcast/praise"));
        assertNull(backend.last("broadcast/reply/add"));
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("Morning flow"));
    }
}
