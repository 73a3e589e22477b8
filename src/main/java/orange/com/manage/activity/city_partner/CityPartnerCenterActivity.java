/*
 * Shows the city partner hub: a grid of four function tiles built from a string array of titles
 * and a fixed icon list, each opening another screen when tapped. initView fills tabHolders and
 * hands them to a nested adapter. Each tile's click passes its position to itemClickListener,
 * whose switch maps positions 0 to 3 onto the daily list, coach evaluation, achievement data and
 * teacher library screens. Tiles are built with a zero tip value, so their badges start hidden.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.TabHolder;
import orange.com.orangesports_library.utils.view.ExpandGridView;

/**
 *城市合伙人中心页
 */
public class CityPartnerCenterActivity extends BaseActivity {
    @Bind(R.id.mFunctionGridView)
    ExpandGridView mFunctionGridView;
    private Context context = this;
    private TabAdapter tabAdapter;
    private List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Position is the tile's index in tabHolders, so the case order must follow the order of the
     * title array and the icons; any position above 3 does nothing.
     */
    private TabAdapter.OnItemClickListener itemClickListener = new TabAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent;
            switch (position) {
                case 0:
                    //跳转日报列表
                    intent = new Intent(context, CPDailyListActivity.class);
                    context.startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(context, CPCoachEvaluatedActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    //跳转业绩数据
                    intent = new Intent(context, CPAchievementDataActivity.class);
                    context.startActivity(intent);
                    break;
                case 3:
                    //跳转师资库
                    intent = new Intent(context, CPTeacherLibraryActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Static entry point; callers only need a Context, and no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CityPartnerCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_partner_center_layout;
    }

    @Override
    protected void initView() {
        initFunctionGrid();
    }

    @Override
    protected void initData() {

    }

    private void initFunctionGrid() {
        // The loop runs over the titles, so the array may hold at most four entries, one per icon
        // below; a fifth title would index past the end of icons.
        String[] titleArray = getResources().getStringArray(R.array.city_partner_function_title);
        int[] icons = {
                R.mipmap.icon_teacher_my_daily,
                R.mipmap.icon_teacher_my_time,
                R.mipmap.icon_partner_performance_data_big,
                R.mipmap.icon_partner_teacher_lib};

        for (int i = 0; i < titleArray.length; i++) {
            TabHolder tabHolder = new TabHolder();
            // Zero makes getView hide the badge; any other value shows a red dot.
            tabHolder.setTabTips(0);
            tabHolder.setImgeRes(icons[i]);
            tabHolder.setTitle(titleArray[i]);
            tabHolders.add(tabHolder);
        }
        // The adapter keeps this same list for getView, and setItems below also hands it to the
        // base adapter, so both refer to one list instance.
        tabAdapter = new TabAdapter(context, tabHolders, itemClickListener);
        mFunctionGridView.setAdapter(tabAdapter);
        tabAdapter.setItems(tabHolders);

    }

    /**
     * Renders TabHolder tiles with the view-holder pattern, reading row data from its own tabs
     * list.
     */
    private static class TabAdapter extends SimpleListAdapter<TabHolder> {
        private Context context;
        private OnItemClickListener itemClickListener;
        private List<TabHolder> tabs = new ArrayList<>();

        TabAdapter(Context context, List<TabHolder> data, OnItemClickListener listener) {
            super(context);
            this.context = context;
            this.tabs = data;
            this.itemClickListener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh view is inflated and its child views are cached in a ViewHolder tag; a
            // recycled view reuses that tag instead of looking its children up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_teacher_function_item_layout, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
                viewHolder.badgeLayout = (BGABadgeLinearLayout) convertView.findViewById(R.id.convert_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TabHolder tabHolder = tabs.get(position);
            viewHolder.iconView.setImageResource(tabHolder.getImgeRes());
            viewHolder.titleView.setText(tabHolder.getTitle());
            if (tabHolder.getTabTips() == 0) {
                viewHolder.badgeLayout.hiddenBadge();
            } else {
                //显示红点
                viewHolder.badgeLayout.showCirclePointBadge();
            }
            // The listener is set on every getView call, not only on inflation, so a recycled view
            // reports the position it now shows rather than the one it was first built for.
            viewHolder.badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            return convertView;
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }

        class ViewHolder {
            private BGABadgeLinearLayout badgeLayout;
            private ImageView iconView;
            private TextView titleView;
        }
    }
}
