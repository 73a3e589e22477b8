/*
 * Walks the app from its home screen through every screen within three touches, tapping each
 * control at its centre the way a finger would. Each screen reached is scanned with look, which
 * records problems in faults instead of failing at once. The test asserts on that list at the end,
 * so one run reports every problem together. touch, in contrast, fails straight away when the
 * control it must press cannot be pressed. next takes the screen the last tap started, and fails
 * when it is not the expected one. Logging in partway changes where the home tiles lead, so the
 * order of steps matters.
 */
package orange.com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.activity.city_partner.CityPartnerCenterActivity;
import orange.com.manage.activity.common.MaterialPurchasingListActivity;
import orange.com.manage.activity.crowd.CrowdDetailMessageActivity;
import orange.com.manage.activity.crowd.ManageCrowdTabActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.login.RegisterActivity;
import orange.com.manage.activity.manager.FindPartnerDetailMessageActivity;
import orange.com.manage.activity.manager.FindPartnerListActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.manage.activity.manager.ManagerCenterSchoolActivity;
import orange.com.manage.activity.manager.ManagerShopListActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.mine.PartnerListActivity;
import orange.com.manage.activity.offline.CitySelectActivity;
import orange.com.manage.activity.offline.ShopMapActivity;
import orange.com.manage.activity.teacher.NoticeListActivity;
import orange.com.manage.activity.teacher.TeacherCenterIndexActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start on a phone of 360 by 740 dp: every screen within three touches of the
 * home screen is reached by touches at the controls' centres, and each screen's tappable views
 * have a size and lie on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromStartTest {

    private BackendStandIn backend;
    /**
     * Collects messages of the form "<Screen> <View#id> is 0 px" or "... is off the screen" over
     * the whole walk; it is compared with an empty list only at the end, so a failure prints every
     * fault found.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Replies registered here hold for the whole walk. The login replies are added later, just
        // before the login tap, so the screens visited before it run without them.
        backend = BackendStandIn.start(new File("stubs/server/data"))
                .reply("college/term/list", "{\"status\":0,\"data\":[]}")
                .reply("crowdfunding/info", "{\"status\":0,\"data\":{\"crowdfunding_id\":\"3\",\"crowdfunding_amount\":250000,"
                        + "\"crowdfunding_gains\":\"12\",\"initial_amount\":\"5\",\"shop\":{\"shop_name\":\"Riverside studio\"},\"schedule\":[]}}")
                .reply("coach/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lily\",\"belong\":\"1\"}}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void everyScreenNearTheStartIsReachedByTouch() throws Exception {
        ManagerCenterActivity home = AppStart.startApp();
        look(home);
        // Tapping the phone number opens a dialog rather than a screen, so its window is scanned
        // and sized from the latest dialog and dismissed before the tiles are tapped.
        touch(home, home.findViewById(R.id.mobile_text));
        View dial = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        check("dial dialog", dial, dial, false, false);
        assertTrue(dial.getWidth() > 0 && dial.findViewById(R.id.title_text).getHeight() > 0);
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup tiles = home.findViewById(R.id.mFunctionGridView);

        // While logged out, the first tile starts the password login for a result instead of its
        // own area; the intent is kept so the result can be fed back to the home screen later.
        touch(home, tiles.getChildAt(0));
        ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PassWorldLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        PassWorldLoginActivity login = Jobs.open(toLogin.intent);
        look(login);
        // The register and quick-login screens are both started from the login screen, so next is
        // asked of login; each next call takes one started intent from that screen's queue in
        // order.
        touch(login, login.findViewById(R.id.btn_register));
        look(next(login, RegisterActivity.class));
        touch(login, login.findViewById(R.id.btn_faster_login));
        look(next(login, LoginActivity.class));
        // Every role id in the member reply is non-zero, which is what lets the tiles open their
        // areas instead of the login screen once the login result is delivered.
        backend.reply("member/login", "{\"status\":0,\"token\":\"tok-1\"}")
                .reply("member/info", "{\"status\":0,\"data\":{\"member_id\":\"1\",\"mobile\":\"13800000000\",\"gender\":\"1\",\"coach_id\":\"2\","
                        + "\"manager_id\":\"3\",\"partner_id\":\"4\",\"city_partner_id\":\"5\"}}");
        Jobs.type(login.getWindow().getDecorView(), R.id.edit_tel, "13800000000");
        Jobs.type(login.getWindow().getDecorView(), R.id.edit_passWorld, "secret1");
        touch(login, login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen; the home screen only learns of it when
        // RESULT_OK is delivered with the original intent, followed by idling so its handler runs.
        assertTrue(login.isFinishing());
        shadowOf(home).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        Jobs.idle();

        touch(home, ((ViewGroup) home.findViewById(R.id.mCrowdGridView)).getChildAt(0));
        look(next(home, CrowdDetailMessageActivity.class));
        ViewGroup partners = home.findViewById(R.id.mPartnerGridView);
        // The partner grid fills after a backend answer, so the walk waits until it has a child
        // before tapping one.
        BackendStandIn.idleUntil(() -> partners.getChildCount() > 0);
        touch(home, partners.getChildAt(0));
        look(next(home, FindPartnerDetailMessageActivity.class));
        touch(home, home.findViewById(R.id.more_partner_btn));
        look(next(home, FindPartnerListActivity.class));
        Class<?>[] areas = {TeacherCenterIndexActivity.class, ManagerShopListActivity.class, PartnerListActivity.class,
                CityPartnerCenterActivity.class, ManageCrowdTabActivity.class, ManagerCenterSchoolActivity.class,
                ShopMapActivity.class, MaterialPurchasingListActivity.class};
        // With a member logged in, tile i opens areas[i]; for example the first tile now opens the
        // teacher centre rather than the login screen. The array order must follow the grid's
        // order.
        for (int i = 0; i < areas.length; i++) {
            touch(home, tiles.getChildAt(i));
            look(next(home, areas[i]));
        }
        touch(home, home.findViewById(R.id.more_notice_btn));
        look(next(home, NoticeListActivity.class));
        // The home screen's back button opens the city picker instead of leaving.
        touch(home, home.findViewById(R.id.mBackButton));
        look(next(home, CitySelectActivity.class));
        // Compared with an empty list rather than checked for emptiness, so the failure message
        // lists every recorded fault.
        assertEquals(new ArrayList<String>(), faults);
    }

    /** The screen the app started from screen, of type, opened as the app opens it. */
    private Activity next(Activity screen, Class<?> type) throws Exception {
        // A null intent is turned into a null class name so that nothing having started fails as a
        // readable mismatch rather than a NullPointerException.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Jobs.open(intent);
    }

    /** A finger's tap at the centre of view, after scrolling it into sight; fails when it is 0 px or off the screen. */
    private void touch(Activity screen, View view) throws Exception {
        // Passing true asks scrolling ancestors to bring the whole view into sight at once,
        // without animation; the looper is then idled so the new layout is in place before the
        // position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String name = screen.getClass().getSimpleName() + " " + name(view);
        // A hidden or zero-sized view fails here before any event is sent, naming the screen and
        // the view.
        assertTrue(name + " is 0 px", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The centre must lie strictly inside the window's decor view; for example a 100 px wide
        // view at x = 300 in a 360 px wide window has its centre at 350 and passes, while at x =
        // 320 its centre is 370 and fails.
        assertTrue(name + " is off the screen", x > 0 && x < decor.getWidth() && y > 0 && y < decor.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Both events go to the decor view, not the target view, so the normal hit test decides
        // who receives them; a view covered by another at its centre does not get the tap.
        decor.dispatchTouchEvent(down);
        decor.dispatchTouchEvent(up);
        Jobs.idle();
    }

    /** Notes each tappable view of screen that is 0 px or off the screen. */
    private void look(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        check(screen.getClass().getSimpleName(), decor, decor, false, false);
    }

    /**
     * Walks the view tree depth first. Hidden views are skipped together with their children. For
     * a view with a click listener, a zero size is reported before position is looked at.
     * Horizontal overflow past either edge is ignored below any horizontally scrollable ancestor.
     * Overflow past the bottom is ignored below any vertically scrollable ancestor. The top edge
     * is not checked. A container only counts as scrolling when it can actually scroll in one of
     * the two directions, so a scroll view whose content fits still lets its children be checked.
     */
    private void check(String screen, View decor, View view, boolean scrolled, boolean paged) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(screen + " " + name(view) + " is 0 px");
            } else if (!paged && (at[0] < 0 || at[0] + view.getWidth() > decor.getWidth())
                    || !scrolled && at[1] + view.getHeight() > decor.getHeight()) {
                faults.add(screen + " " + name(view) + " is off the screen");
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view.canScrollVertically(1) || view.canScrollVertically(-1);
            boolean pages = paged || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, decor, ((ViewGroup) view).getChildAt(i), scrolls, pages);
            }
        }
    }

    private static String name(View view) {
        // The resource entry name is appended only for ids above 0xffff; views with NO_ID (-1) or
        // a smaller id are named by their class alone, which avoids looking up names that have no
        // resource entry.
        return view.getClass().getSimpleName() + (view.getId() > 0xffff ? "#" + view.getResources().getResourceEntryName(view.getId()) : "");
    }
}
