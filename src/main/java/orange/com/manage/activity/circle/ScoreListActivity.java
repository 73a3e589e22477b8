/*
 * Shows a paged points ranking, a footer line with the current member's own rank, and a menu entry
 * that opens a scoring-rules dialog. initView configures the XRecyclerView and sets this activity
 * as its refresh and load-more listener. initData builds the adapter and starts the first fetch.
 * onRefresh and onLoadMore set offset and then call fetchRankList, whose response updates both the
 * footer and the list through refreshList. The latest call is kept in rankCall so onDestroy can
 * cancel it.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.SumsRuleActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.RankListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Set to this in the constructor so anonymous listeners and the adapter can reach the
     * activity.
     */
    private Context context;
    @Bind(R.id.rv_circlemembers)
    XRecyclerView mRecyclerView;
    @Bind(R.id.score_footer_tv)
    TextView footer_tv;


    /**
     * Holds only the page from the latest response, not every row shown. initData reuses it
     * when it is non-empty instead of fetching again.
     */
    private List<RankListModel.DataBean.RankBean> rankList;
    private CommonAdapter<RankListModel.DataBean.RankBean> adapter;

    /**
     * Only the most recent request is kept, so onDestroy cancels only that one.
     */
    private Call<RankListModel> rankCall;
    /**
     * Row offset sent to the server: 0 on refresh, and the adapter's current item count on
     * load-more.
     */
    private int offset = 0;
    private int pageSize = 10;
    private View dialogView;
    private LayoutInflater inflater;

    public ScoreListActivity() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_list_layout;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLaodingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerView.setLoadingListener(this);

        inflater = LayoutInflater.from(context);
    }

    // 显示提示框
    private void showScoreRulesDialog(){
        // The dialog and its view are rebuilt on every call. "More" opens SumsRuleActivity and
        // then dismisses the dialog; OK only dismisses it.
        dialogView = inflater.inflate(R.layout.dialog_score_show_view, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(context, 5)
                .showOkButton(true)
                .setCustomView(dialogView);
        TextView moreBtn= (TextView) dialogView.findViewById(R.id.more_btn);
        TextView okBtn= (TextView) dialogView.findViewById(R.id.mOkBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SumsRuleActivity.class));
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void initData() {
        setupAdapter();

        // On first start rankList is null, so the loading view is shown and a refresh fetches page
        // one.
        if (ListUtils.isEmpty(rankList)) {
            showDefaultLoading();
            onRefresh();
        } else {
            adapter.updateData(rankList, true);
        }
    }

    @Override
    public void onRefresh() {
        // offset is reset inside the delayed runnable, so it changes only when the fetch actually
        // starts, 100 ms later.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = 0;

                fetchRankList(true);
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with 20 rows already loaded, the next request asks for rows from
                // offset 20, with pageSize 10.
                offset = adapter.getItemCount();

                fetchRankList(false);
            }
        }, 100);
    }

    private void setupAdapter() {
        adapter = new CommonAdapter<RankListModel.DataBean.RankBean>(context, R.layout.adapter_score_list_item, rankList) {

            @Override
            public void convert(ViewHolder holder, RankListModel.DataBean.RankBean t) {

                int position = holder.getAdapterPosition();
                TextView numberTv = holder.getView(R.id.id_number);
                RoundedImageView img = holder.getView(R.id.score_pic);
                ImageView numIcon = holder.getView(R.id.sore_number_icon);

                TextView boundsText = holder.getView(R.id.bounds_get);

                // Positions 1, 2 and 3 get the medal text, colour and icon. Any other position
                // shows its number and a dot, e.g. 7 becomes "7.", and hides the icon so a
                // recycled medal row does not keep it.
                if(position == 1){
                    numberTv.setText("第一名");
                    numberTv.setTextColor(getResources().getColor(R.color.color_score_no1));
                    numIcon.setImageResource(R.mipmap.icon_score_no1);
                    numIcon.setVisibility(View.VISIBLE);

                }else if(position == 2){
                    numberTv.setText("第二名");
                    numberTv.setTextColor(getResources().getColor(R.color.color_score_no2));
                    numIcon.setImageResource(R.mipmap.icon_score_no2);
                    numIcon.setVisibility(View.VISIBLE);

                }else if(position == 3){
                    numberTv.setText("第三名");
                    numberTv.setTextColor(getResources().getColor(R.color.color_score_no3));
                    numIcon.setImageResource(R.mipmap.icon_score_no3);
                    numIcon.setVisibility(View.VISIBLE);

                }else{
                    numberTv.setText(position+".");
                    numberTv.setTextColor(getResources().getColor(R.color.black_30));
                    numIcon.setVisibility(View.GONE);

                }

                if (!ListUtils.isEmpty(t.getAvatar()))
                    ImageUtils.displayAvatar(t.getAvatar(), img);

                boundsText.setText(t.getPrize());

                // Shows the points value followed by the 积分 suffix.
                holder.setText(R.id.score_number, t.getIntegration() + "积分");
                holder.setText(R.id.shopManger_name, t.getNick_name());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * refresh chooses which loading indicator is ended and is passed on to updateData.
     */
    private void fetchRankList(final boolean refresh) {
        rankCall = ServiceGenerator.createService(RestApiService.class).getScoreList(
                AppPreferences.getInstance().getToken(),offset, pageSize);
        rankCall.enqueue(new Callback<RankListModel>() {
            @Override
            public void onResponse(Call<RankListModel> call, Response<RankListModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Assumes getData() is non-null whenever the body is.
                    RankListModel.DataBean.MemberBean member = response.body().getData().getMember();
                    showMemberRank(member);

                    // Overwrites rankList with only this page's rows.
                    rankList = response.body().getData().getRank();
                    refreshList(rankList, refresh);
                } else {
                    // An unsuccessful response still ends the indicator, passing null rows to the
                    // adapter.
                    refreshList(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<RankListModel> call, Throwable t) {
                hideLoading();
                // A network failure also shows the base activity's exit dialog.
                showExitDialog();
                refreshList(null, refresh);
            }
        });
    }

    // 显示我的排名
    private void showMemberRank(RankListModel.DataBean.MemberBean member) {
        // The footer is left unchanged when there is no member or its points string is empty.
        if(null == member ) return;
        if(ListUtils.isEmpty(member.getIntegration())) return;

        // A rank of 0 uses the no-rank text. Points must be a numeric string, because
        // Integer.parseInt throws otherwise.
        if(member.getRank() == 0){
            footer_tv.setText(Html.fromHtml(getResources().getString(R.string.score_no_rank_string,Integer.parseInt(member.getIntegration()))));
        }else{
            footer_tv.setText(Html.fromHtml(getResources().getString(R.string.score_rank_string,Integer.parseInt(member.getIntegration()),member.getRank())));
        }
    }

    private void refreshList(List<RankListModel.DataBean.RankBean> results, boolean refresh) {
        if (refresh)
            mRecyclerView.refreshComplete();
        else
            mRecyclerView.loadMoreComplete();

        adapter.updateData(results, refresh);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared on every prepare so the submenu is not added again each time the menu is shown.
        menu.clear();

        SubMenu subMenu = menu.addSubMenu(R.string.score_more);
        // Item id 1 is the id that onOptionsItemSelected matches to open the rules dialog.
        subMenu.add(0, 1, 0, getString(R.string.score_more));

        // The submenu's own item gets the icon and is always shown in the action bar.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.mipmap.icon_more_menu);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case 1://点击更多，显示提示框
                showScoreRulesDialog();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the callback from touching views after the activity is gone.
        if (rankCall != null)
            rankCall.cancel();
        hideLoading();
    }

}
