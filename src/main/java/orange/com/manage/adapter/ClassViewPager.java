package orange.com.manage.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager whose pages are the rows that hold the given TabLayout views. Each row is both the page
 * and the key object that isViewFromObject compares by identity.
 */
public class ClassViewPager extends PagerAdapter {
    private List<TabLayout> tabLayouts;

    public ClassViewPager(List<TabLayout> tabLayouts) {
        this.tabLayouts=tabLayouts;
    }

    @Override
    public int getCount() {
        return tabLayouts == null ? 0 : tabLayouts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is the row the TabLayout was inflated in: a TabLayout added to the pager
        // itself would be taken for a pager decoration. A view can have only one parent, so the
        // row is detached from any earlier container before being added here.
        View page = (View) tabLayouts.get(position).getParent();
        ViewGroup parent = (ViewGroup) page.getParent();
        if (parent != null) {
            parent.removeView(page);
        }
        ((ViewPager) container).addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
