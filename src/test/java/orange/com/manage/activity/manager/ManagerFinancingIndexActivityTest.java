/*
 * One test walks the finance screens of shop 7 in order: the summary, then that month's income
 * list, then the list of all months through the options menu, then an earlier month's expenses.
 * All four replies are registered up front because each screen loads when it opens. The test
 * checks that the month shown on one screen is the month sent by the next one: 2024-03 from the
 * summary to the income call, and 2024-02 from the month row to the expense call.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 45: the shop's finance figures, a month's income entries, and the list of all months. */
@RunWith(RobolectricTestRunner.class)
public class ManagerFinancingIndexActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No default replies; the single test registers its own.
        backend = BackendStandIn.start(null);
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void figuresThenTheMonthsIncomeAndAnEarlierMonthsExpenses() throws Exception {
        // The summary reply: "¥1200" is expected from income_fee, and "¥2500" from
        // total_expend_fee rather than expend_fee.
        backend.reply("shop/account", "{\"status\":0,\"data\":{\"month\":\"2024-03\",\"income_fee\":\"1200\",\"expend_fee\":\"300\","
                        + "\"total_income_fee\":\"9000\",\"total_expend_fee\":\"2500\"}}")
                .reply("shop/account/income", "{\"status\":0,\"data\":[{\"account_name\":\"Year card\",\"account_fee\":\"999\",\"mobile\":\"13900000001\"}]}")
                .reply("shop/account/list", "{\"status\":0,\"data\":[{\"month\":\"2024-02\",\"income_fee\":\"800\",\"expend_fee\":\"150\"}]}")
                .reply("shop/account/expend", "{\"status\":0,\"data\":[{\"account_name\":\"Mats\",\"account_fee\":\"150\"}]}");
        ManagerFinancingIndexActivity.start(Jobs.host(), "7");
        ManagerFinancingIndexActivity figures = Jobs.openStarted();

        assertEquals("7", backend.last("shop/account").param("shop_id"));
        assertEquals("2024-03", ((TextView) figures.findViewById(R.id.date_time)).getText().toString());
        assertEquals("¥1200", ((TextView) figures.findViewById(R.id.month_income_text)).getText().toString());
        assertEquals("¥2500", ((TextView) figures.findViewById(R.id.total_expend_text)).getText().toString());

        // Tapping the income block opens the income list for the summary's month.
        Jobs.click(figures, R.id.income_layout);
        ManagerFinanceIncomeAndExpendActivity income = Jobs.openStarted();
        assertEquals("2024-03", backend.last("shop/account/income").param("month"));
        assertTrue(Jobs.shows((AdapterView<?>) income.findViewById(R.id.single_row_grid), "流水名称 :  Year card"));
        // 1200 matches the summary's income_fee, not the entry's account_fee of 999.
        assertTrue(Jobs.rows((AdapterView<?>) income.findViewById(R.id.single_row_grid)).contains("1200元"));

        // Clicks the options-menu item with id 2, which opens the list of all months.
        shadowOf(figures).clickMenuItem(2);
        ManagerAllFinanceListActivity months = Jobs.openStarted();
        AdapterView<?> list = months.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "2024-02"));
        // The expense block of the first month row opens that row's expenses, so 2024-02 must
        // reach the expense call.
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.month_expend_layout));
        ManagerFinanceIncomeAndExpendActivity expenses = Jobs.openStarted();
        assertEquals("2024-02", backend.last("shop/account/expend").param("month"));
        assertTrue(Jobs.shows((AdapterView<?>) expenses.findViewById(R.id.single_row_grid), "支出名称 : Mats"));
    }
}
