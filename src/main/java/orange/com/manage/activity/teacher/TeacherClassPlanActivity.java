/*
 * Shows two tabbed pages of Fragment_Teacher_ClassDay, created with 1 and 2 and the same date_time
 * extra from the intent. setupTabs fills the fragment list and passes it with the titles to
 * MyPagerAdapter. It then links tabLayout to viewPager so that tab taps and swipes stay in step.
 */
package orange.com.manage.activity.teacher;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.activity.base.BaseTabActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_Teacher_ClassDay;

public class TeacherClassPlanActivity extends BaseTabActivity {
    private List<Fragment> fragments = new ArrayList<>();
    private String dateTime;

    @Override
    protected void setupTabs() {
        // dateTime is whatever the intent carries under date_time, null if the extra is absent,
        // and both fragments receive it unchanged.
        dateTime = getIntent().getStringExtra("date_time");
        String[] titles = {"", ""};

        fragments.add(Fragment_Teacher_ClassDay.newInstance(1, dateTime));
        fragments.add(Fragment_Teacher_ClassDay.newInstance(2, dateTime));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setSelectedTabIndicatorColor(0xFFCC0000);
        // The selected text color repeats the indicator color, so the chosen tab and its indicator
        // share one highlight.
        tabLayout.setTabTextColors(0x99FFFFFF, 0xFFCC0000);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }
}
