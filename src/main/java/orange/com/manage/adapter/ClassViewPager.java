package orange.com.manage.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager whose pages are the given TabLayout views themselves. Each view is both the page and the
 * key object that isViewFromObject compares by identity.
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
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here. Otherwise addView would throw.
        ViewGroup parent = (ViewGroup) tabLayouts.get(position).getParent();
        if (parent != null) {
            parent.removeView(tabLayouts.get(position));
        }
        ((ViewPager) container).addView(tabLayouts.get(position), 0);
        return tabLayouts.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(tabLayouts.get(position));
    }
}
