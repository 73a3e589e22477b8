/*
 * Shows a grid of partner functions for one shop and opens the screen for whichever cell is
 * tapped. The shop id and name arrive as intent extras from start, and initView reads them before
 * building the grid. setupFunctionGrid pairs each title from the partner_function_title array with
 * the icon at the same index, wraps them in TabHolder items and hands them to FunctionAdapter. The
 * adapter reports a tapped position back through functionClickListener, which maps position 0 and
 * 1 to the shareholder list and the daily list, passing the shop id along.
 */
package orange.com.manage.activity.partner;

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
import orange.com.manage.activity.manager.ManagerDailyListActivity;
import orange.com.manage.activity.mine.StockholdersActivity;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.TabHolder;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class PartnerCenterActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous click listener and the adapter can start activities and
     * inflate views from it.
     */
    private Context context = this;
    private String shopId;
    private String shopName;

    @Bind(R.id.mFunctionGridView)
    ExpandGridView mFunctionGridView;

    private List<TabHolder> tabHolders = new ArrayList<>();
    private FunctionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_center;
    }

    /**
     * Both extras are read back in initView under the same keys, so the keys here and there must
     * match.
     */
    public static void start(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, PartnerCenterActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("股东管理界面");
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");

        // finish() does not return from this method, so setupFunctionGrid still runs once before
        // the activity closes.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        setupFunctionGrid();
    }

    @Override
    protected void initData() {

    }

    private void setupFunctionGrid() {
        String[] stringArray = getResources().getStringArray(R.array.partner_function_title);
        // Icons are matched to titles by index, so the title array may hold at most two entries or
        // iconRes[i] goes out of range.
        int[] iconRes = new int[]{R.mipmap.icon_partner_finance_message, R.mipmap.icon_teacher_my_daily};
        for (int i = 0; i < stringArray.length; i++) {
            TabHolder tabHolder = new TabHolder();
            // A tip count of 0 makes getView hide the badge on this cell.
            tabHolder.setTabTips(0);
            tabHolder.setImgeRes(iconRes[i]);
            tabHolder.setTitle(stringArray[i]);
            tabHolders.add(tabHolder);
        }

        // The same list goes both to the constructor, whose copy getView reads, and to setItems on
        // the base adapter.
        adapter = new FunctionAdapter(context, tabHolders, functionClickListener);
        mFunctionGridView.setAdapter(adapter);
        adapter.setItems(tabHolders);
    }

    /**
     * Positions follow the order of the title array; any position other than 0 or 1 does nothing.
     */
    private FunctionAdapter.OnFunctionClickListener functionClickListener = new FunctionAdapter.OnFunctionClickListener() {
        @Override
        public void onItemClick(int position) {
            switch (position) {
                case 0:
                    StockholdersActivity.start(context, shopId, shopName);
                    break;
                case 1:
                    ManagerDailyListActivity.start(context, shopId, true);
                    break;
            }
        }
    };


    /**
     * Builds one grid cell per TabHolder and forwards taps on a cell to the listener with its
     * position.
     */
    private static class FunctionAdapter extends SimpleListAdapter<TabHolder> {
        private List<TabHolder> items = new ArrayList<>();
        private Context context;
        private OnFunctionClickListener listener;

        FunctionAdapter(Context context, List<TabHolder> items, OnFunctionClickListener listener) {
            super(context);
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        /**
         * Reuses convertView when given and keeps its child views in a FunctionViewHolder tag, so
         * findViewById runs only when a cell is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FunctionViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new FunctionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_teacher_function_item_layout, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
                viewHolder.badgeLayout = (BGABadgeLinearLayout) convertView.findViewById(R.id.convert_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FunctionViewHolder) convertView.getTag();
            }

            TabHolder holder = items.get(position);
            viewHolder.iconView.setImageResource(holder.getImgeRes());
            viewHolder.titleView.setText(holder.getTitle());
            // A tip count of 0 hides the badge and any other value shows a plain dot rather than a
            // number.
            if (holder.getTabTips() == 0) viewHolder.badgeLayout.hiddenBadge();
            else viewHolder.badgeLayout.showCirclePointBadge();
            // A new listener is set on every bind so a recycled cell reports its current position,
            // not the one it was first built for.
            viewHolder.badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            return convertView;
        }

        interface OnFunctionClickListener {
            void onItemClick(int position);
        }


        class FunctionViewHolder {
            private TextView titleView;
            private ImageView iconView;
            private BGABadgeLinearLayout badgeLayout;
        }
    }
}
