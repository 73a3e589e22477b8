/*
 * Lists a private course's sale prices in a popup list and starts the purchase flow when a price
 * row is tapped. A tap by a signed-out user closes the popup and opens LoginActivity. A tap by a
 * signed-in user shows a loading dialog and asks the server through getVerifyClass, with the token
 * and price id, whether this price may be bought. On status 0 it copies the chosen price and the
 * course fields into a PrivateClasPayModel and opens ConfirmPayActivity. Any other status closes
 * the popup and shows a toast saying the user has no permission to buy the course.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.helper.dialog.ProductListPopup;
import com.android.helper.loading.loadingIndicatorView.LoadingDialog;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.PrivateClasDetailModel;
import orange.com.orangesports_library.model.PrivateClasPayModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateClassPriceAdapter extends BaseAdapter {
    /**
     * Stays null when the course or its sale_price list is null, and getCount then reports 0 rows.
     */
    private List<PrivateClasDetailModel.DataBean.SalePriceBean> salePrices;
    private ProductListPopup callback;
    private PrivateClasDetailModel.DataBean course;
    private Context context;
    /**
     * Replaced by a new model on every successful verification, so it only ever holds the most
     * recent choice.
     */
    private PrivateClasPayModel payModel;

    public PrivateClassPriceAdapter(Context context,
                                    PrivateClasDetailModel.DataBean course,
                                    ProductListPopup callback) {
        this.context = context;
        this.course = course;
        this.callback = callback;
        // The course's own list is kept as it is, so later changes to it show up in this adapter.
        if (course != null && course.getSale_price() != null) {
            this.salePrices = course.getSale_price();
        }
    }

    @Override
    public int getCount() {
        return salePrices == null ? 0 : salePrices.size();
    }

    @Override
    public Object getItem(int i) {
        return salePrices == null ? null : salePrices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class PriceHolder {
        TextView nameView;
        TextView valueView;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        PriceHolder holder;
        // Reads salePrices with no null check; getView is only called for rows below getCount,
        // which is 0 when the list is null.
        final PrivateClasDetailModel.DataBean.SalePriceBean priceBean = salePrices.get(i);
        if (view == null) {
            holder = new PriceHolder();
            view = inflater.inflate(R.layout.popup_listview_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_popup_item_name);
            holder.valueView = (TextView) view.findViewById(R.id.tv_popup_item_value);
            view.setTag(holder);
        } else {
            holder = (PriceHolder) view.getTag();
        }
        holder.nameView.setText(priceBean.getPrice_name());
        // The price is shown with a 元 suffix, so a price of 199 reads 199元.
        holder.valueView.setText(priceBean.getPrice() + "元");

        // The listener is set again on every bind, so a recycled row always acts on its current
        // position i.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getInstance().isLoggedIn()) {
                    final LoadingDialog loadingDialog = new LoadingDialog(context);
                    loadingDialog.showLoading();
                    // Retrofit runs the call in the background and calls back onResponse or
                    // onFailure later; the loading dialog is closed first in both callbacks.
                    ServiceGenerator.createService(RestApiService.class)
                            .getVerifyClass(AppPreferences.getInstance().getToken(), salePrices.get(i).getPrice_id())
                            .enqueue(new Callback<AppointmentResult>() {
                                @Override
                                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                                    loadingDialog.dismiss();
                                    // A non-successful HTTP result or a null body only closes the
                                    // loading dialog; the popup stays open and no message is
                                    // shown.
                                    if (response.isSuccess() && null != response.body()) {
                                        // Status 0 means the user may buy this price; any other
                                        // value is treated as a refusal.
                                        if (response.body().getStatus() == 0) {
                                            PrivateClasPayModel.DataBean data = new PrivateClasPayModel.DataBean();
                                            payModel = new PrivateClasPayModel();
                                            // Price and price id come from the tapped entry and
                                            // the rest from the course, so the pay screen needs no
                                            // further request.
                                            data.setSale_price(salePrices.get(i).getPrice());
                                            data.setPrice_id(salePrices.get(i).getPrice_id());
                                            data.setImage(course.getImage());
                                            data.setCourse_name(course.getCourse_name());
                                            data.setCourse_id(course.getCourse_id());
                                            data.setDetail(course.getDetail());
                                            data.setIntroduction(course.getIntroduction());
                                            data.setTags(course.getTags());
                                            payModel.setData(data);
                                            Intent intent = new Intent(context, ConfirmPayActivity.class);
                                            // Type 1 marks a private-class payment;
                                            // ShopProductAdapter sends type 0 with a product
                                            // instead.
                                            intent.putExtra("type", 1);
                                            intent.putExtra("private_class", payModel);
                                            // The address is shown only for a course whose type_id
                                            // is "5"; "5".equals gives false for a null type_id
                                            // rather than throwing.
                                            intent.putExtra("adress_visible", "5".equals(course.getType_id()));
                                            context.startActivity(intent);
                                            // The popup is closed only after the pay screen has
                                            // been started.
                                            callback.dismiss();
                                        } else {
                                            callback.dismiss();
                                            ToastUtils.showToast("您还没有权限购买此课程");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                                    // On a network failure the popup stays open so the user can
                                    // try the same price again.
                                    loadingDialog.dismiss();
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }
                            });
                } else {
                    // Signed-out users skip the server check entirely and go straight to login.
                    callback.dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        return view;
    }

}
