/*
 * Binds the views of the shop dividend screen to the fields of PartnerStoreInfoActivity in the
 * ButterKnife way. bind looks up each view by its id in source, casts it to the field's type and
 * stores it in the target, and hooks two of those views to the activity's click handler. unbind
 * later sets every one of those fields back to null. The two methods must stay in step: each field
 * set in bind is cleared in unbind, and the ids and field names here have to match the @Bind and
 * @OnClick annotations on the activity.
 */
package orange.com.manage.activity.partner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import orange.com.manage.R;

/**
 * Generic in T so the same binder serves the activity and any subclass of it.
 */
public class PartnerStoreInfoActivity$$ViewBinder<T extends PartnerStoreInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.manager_pic, "field 'managerPic'");
        target.managerPic = finder.castView(view, R.id.manager_pic, "field 'managerPic'");
        view = finder.findRequiredView(source, R.id.manager_name, "field 'managerName'");
        target.managerName = finder.castView(view, R.id.manager_name, "field 'managerName'");
        view = finder.findRequiredView(source, R.id.percent_manager, "field 'percentManager'");
        target.percentManager = finder.castView(view, R.id.percent_manager, "field 'percentManager'");
        view = finder.findRequiredView(source, R.id.action_shop_detail, "field 'actionShopDetail' and method 'onViewClicked'");
        target.actionShopDetail = finder.castView(view, R.id.action_shop_detail, "field 'actionShopDetail'");
        // Clicks go through a debouncing listener that forwards to onViewClicked, so a quick
        // second tap is ignored while the first is handled; onViewClicked tells the two clickable
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
        target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
        view = finder.findRequiredView(source, R.id.mPutIntoPrice, "field 'mPutIntoPrice'");
        target.mPutIntoPrice = finder.castView(view, R.id.mPutIntoPrice, "field 'mPutIntoPrice'");
        view = finder.findRequiredView(source, R.id.mProfitPrice, "field 'mProfitPrice'");
        target.mProfitPrice = finder.castView(view, R.id.mProfitPrice, "field 'mProfitPrice'");
        view = finder.findRequiredView(source, R.id.shop_name_text, "field 'shopNameText'");
        target.shopNameText = finder.castView(view, R.id.shop_name_text, "field 'shopNameText'");
        view = finder.findRequiredView(source, R.id.shop_nature_text, "field 'shopNatureText'");
        target.shopNatureText = finder.castView(view, R.id.shop_nature_text, "field 'shopNatureText'");
        view = finder.findRequiredView(source, R.id.partner_rate_money, "field 'partnerRateMoney'");
        target.partnerRateMoney = finder.castView(view, R.id.partner_rate_money, "field 'partnerRateMoney'");
        view = finder.findRequiredView(source, R.id.partner_investment_amount_text, "field 'partnerInvestmentAmountText'");
        target.partnerInvestmentAmountText = finder.castView(view, R.id.partner_investment_amount_text, "field 'partnerInvestmentAmountText'");
        view = finder.findRequiredView(source, R.id.partner_percent_cash_text, "field 'partnerPercentCashText'");
        target.partnerPercentCashText = finder.castView(view, R.id.partner_percent_cash_text, "field 'partnerPercentCashText'");
        view = finder.findRequiredView(source, R.id.date_time_performance_text, "field 'dateTimePerformanceText'");
        target.dateTimePerformanceText = finder.castView(view, R.id.date_time_performance_text, "field 'dateTimePerformanceText'");
        view = finder.findRequiredView(source, R.id.performance_money_text, "field 'performanceMoneyText'");
        target.performanceMoneyText = finder.castView(view, R.id.performance_money_text, "field 'performanceMoneyText'");
        view = finder.findRequiredView(source, R.id.date_time_profit_text, "field 'dateTimeProfitText'");
        target.dateTimeProfitText = finder.castView(view, R.id.date_time_profit_text, "field 'dateTimeProfitText'");
        view = finder.findRequiredView(source, R.id.profit_money_text, "field 'profitMoneyText'");
        target.profitMoneyText = finder.castView(view, R.id.profit_money_text, "field 'profitMoneyText'");
        // The month detail row shares the shop detail link's handler; the activity turns off this
        // row's clickability when there is no month data, so the listener then gets no taps.
        view = finder.findRequiredView(source, R.id.money_detail_layout, "field 'moneyDetailLayout' and method 'onViewClicked'");
        target.moneyDetailLayout = finder.castView(view, R.id.money_detail_layout, "field 'moneyDetailLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.become_time, "field 'become_time'");
        target.become_time = finder.castView(view, R.id.become_time, "field 'become_time'");
        view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
        target.noData = finder.castView(view, R.id.noData, "field 'noData'");
        // noData and dataLayout are bound side by side because the activity shows exactly one of
        // them, depending on whether month data exists.
        view = finder.findRequiredView(source, R.id.dataLayout, "field 'dataLayout'");
        target.dataLayout = finder.castView(view, R.id.dataLayout, "field 'dataLayout'");
    }

    @Override
    public void unbind(T target) {
        target.managerPic = null;
        target.managerName = null;
        target.percentManager = null;
        target.actionShopDetail = null;
        target.shopAddress = null;
        target.mPutIntoPrice = null;
        target.mProfitPrice = null;
        target.shopNameText = null;
        target.shopNatureText = null;
        target.partnerRateMoney = null;
        target.partnerInvestmentAmountText = null;
        target.partnerPercentCashText = null;
        target.dateTimePerformanceText = null;
        target.performanceMoneyText = null;
        target.dateTimeProfitText = null;
        target.profitMoneyText = null;
        target.moneyDetailLayout = null;
        target.become_time = null;
        target.noData = null;
        target.dataLayout = null;
    }
}
