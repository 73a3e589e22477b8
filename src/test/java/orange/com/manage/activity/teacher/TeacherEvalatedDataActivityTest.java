package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendStandIn;
import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T9: the teacher reads the evaluations, and the tile's red dot clears. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEvalatedDataActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null).reply("coach/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lily\"}}")
                .reply("coach/todo", "{\"status\":0,\"data\":{\"appraise_amount\":\"2\",\"test_amount\":\"0\",\"attend_status\":\"1\",\"statement_status\":\"1\"}}");
        Jobs.login("3", "", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Returns the badge layout inside the function grid cell at the given position; tile 2 is the
     * evaluations tile.
     */
    private static BGABadgeLinearLayout tile(TeacherCenterIndexActivity home, int position) {
        GridView grid = home.findViewById(R.id.mFunctionGridView);
        return Jobs.row(grid, position).findViewById(R.id.convert_layout);
    }

    @Test
    public void evaluationsShowTheirRatingsAndTheBadgeClears() throws Exception {
        backend.reply("shop/course/appraise/list", "{\"status\":0,\"data\":[{\"nick_name\":\"Ann\",\"is_hide\":\"0\",\"content\":\"Great class\","
                + "\"level_detail\":[\"5\",\"4\",\"5\",\"3\",\"5\"],\"add_time\":\"1700000000\",\"course_time\":\"1700000000\"}]}");
        TeacherCenterIndexActivity home = Jobs.open(TeacherCenterIndexActivity.class);
        assertTrue(tile(home, 2).isShowBadge());
        Jobs.click(tile(home, 2));
        backend.reply("coach/todo", "{\"status\":0,\"data\":{\"appraise_amount\":\"0\",\"test_amount\":\"0\",\"attend_status\":\"1\",\"statement_status\":\"1\"}}");
        TeacherEvalatedDataActivity list = Jobs.openStarted();

        assertEquals("3", backend.last("shop/course/appraise/list").param("coach_id"));
        android.view.View row = Jobs.row((GridView) list.findViewById(R.id.single_row_grid), 0);
        assertEquals("Great class", ((TextView) row.findViewById(R.id.item_teacher_content)).getText().toString());
        // The first row's major rating bar must read exactly 4 for the sent level_detail of 5, 4,
        // 5, 3, 5.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.item_teacher_rbmajor)).getRating(), 0f);
        // Showing the list sends the check call for the same coach, and that call is what clears
        // the unread count.
        assertEquals("3", backend.last("shop/course/appraise/check").param("coach_id"));
        Jobs.idle();
        assertFalse(tile(home, 2).isShowBadge());
    }

    @Test
    public void refreshWithNoEvaluationsLeftShowsTheEmptyText() throws Exception {
        // Two replies are kept: the bare path answers empty, and the one keyed with offset=0 holds
        // a row. The refresh test changes only the offset=0 reply.
        backend.reply("shop/course/appraise/list", "{\"status\":0,\"data\":[]}").reply("shop/course/appraise/list?offset=0", "{\"status\":0,\"data\":[{\"nick_name\":\"Ann\",\"is_hide\":\"0\",\"content\":\"Great class\","
                + "\"level_detail\":[\"5\",\"4\",\"5\",\"3\",\"5\"],\"add_time\":\"1700000000\",\"course_time\":\"1700000000\"}]}");
        TeacherEvalatedDataActivity list = Jobs.open(TeacherEvalatedDataActivity.class);
        backend.reply("shop/course/appraise/list?offset=0", "{\"status\":0,\"data\":[]}");
        // The header refresh is called directly with a null view, then the idle pass lets its
        // reply arrive.
        list.onHeaderRefresh(null);
        Jobs.idle();

        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.mNodataView).getVisibility());
    }

    @Test
    public void noEvaluationsShowTheEmptyText() throws Exception {
        // With an empty first load, the no-data view and its text must be shown rather than an
        // empty grid.
        backend.reply("shop/course/appraise/list", "{\"status\":0,\"data\":[]}");
        TeacherEvalatedDataActivity list = Jobs.open(TeacherEvalatedDataActivity.class);

        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.mNodataView).getVisibility());
        assertEquals("暂无更多评价", ((TextView) list.findViewById(R.id.noData_tv)).getText().toString());
    }
}
