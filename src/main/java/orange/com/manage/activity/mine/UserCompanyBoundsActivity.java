/*
 * Shows a company account's pooled balance and three record tabs: consumption, top-up and members.
 * Callers launch the screen through start, which writes the account id and balance under the two
 * public extra keys. initView reads those extras back, formats the balance into the header, and
 * builds one Fragment_CompanyBounds per tab, each given the same id and balance. If either extra
 * is missing, the screen shows a not-found toast and closes.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_CompanyBounds;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

public class UserCompanyBoundsActivity extends BaseActivity {
    /**
     * These keys are written by start and read in initView, so both sides must use the same
     * constants.
     */
    public static String EXTRA_CORPORATE_ID = "corporate_id";
    public static String EXTRA_CORPORATE_BALANCE = "corporate_balance";

    @Bind(R.id.bounds_number)
    TextView boundsNumber;
    @Bind(R.id.bounds_type)
    TextView boundsType;
    @Bind(R.id.tabLayout_record)
    TabLayout tabLayoutRecord;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    @Bind(R.id.data_layout)
    LinearLayout data_layout;
    @Bind(R.id.data_line)
    View data_line;

    private Context context = this;
    private List<Fragment> fragments = new ArrayList<>();

    private String corporateId;
    private String corporateBalance;

    public static void start(Context context, String corporateId, String corporateBalance) {
        Intent intent = new Intent(context, UserCompanyBoundsActivity.class);
        intent.putExtra(EXTRA_CORPORATE_ID, corporateId);
        intent.putExtra(EXTRA_CORPORATE_BALANCE, corporateBalance);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_records_of_bounds_layout;
    }

    @Override
    protected void initView() {
        boundsType.setText("团体余额");
        corporateId = getIntent().getStringExtra(EXTRA_CORPORATE_ID);
        corporateBalance = getIntent().getStringExtra(EXTRA_CORPORATE_BALANCE);

        // Both extras must be non-null. A balance that ListUtils.isEmpty reports as empty still
        // passes this check and is displayed as 0.00.
        if (corporateId != null && corporateBalance != null) {
            // In company mode the data row and its divider line are hidden.
            data_layout.setVisibility(View.GONE);
            data_line.setVisibility(View.GONE);
            // The resource string is a format pattern with one argument. A balance extra of
            // "250.00" is substituted as given, and an empty one is replaced with "0.00".
            String formatString = getString(R.string.user_record_money_format_string);
            if (ListUtils.isEmpty(corporateBalance))
                formatString = String.format(formatString, "0.00");
            else
                formatString = String.format(formatString, corporateBalance);
            boundsNumber.setText(formatString);

            final String[] titles = new String[]{"消费记录", "充值记录", "账户成员"};
            // The first argument runs 0, 1, 2 in the same order as titles, so each fragment sits
            // under its matching tab title.
            fragments.add(Fragment_CompanyBounds.newInstance(0, corporateId, corporateBalance));
            fragments.add(Fragment_CompanyBounds.newInstance(1, corporateId, corporateBalance));
            fragments.add(Fragment_CompanyBounds.newInstance(2, corporateId, corporateBalance));
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPagerMain.setAdapter(adapter);
            viewPagerMain.setOffscreenPageLimit(3);
            tabLayoutRecord.setupWithViewPager(viewPagerMain);
            tabLayoutRecord.setTabsFromPagerAdapter(adapter);
        }else {
            // Without both extras there is nothing to show, so the activity toasts and finishes
            // instead of leaving empty tabs.
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
    }

    @Override
    protected void initData() {

    }
}
