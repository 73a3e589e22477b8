/*
 * Binds a list of orders to two row layouts, chosen per item by its category: category 0 uses a
 * trade-record row, and any other number uses a class-order row. getItemView inflates or reuses
 * the row, takes its holder from the view tag, then fills it in and sets up the action button
 * according to the order status. Tapping Pay opens ConfirmPayActivity with a payment model built
 * from that row. Tapping Contact teacher on a paid class order calls the listener given to
 * setOrderListener.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.orangesports_library.model.OrderModel;
import orange.com.orangesports_library.model.PrivateClasPayModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.utils.DateTimeUtil;

public class OrderAdapter extends BaseListAdapter<OrderModel.DataBean> {
    private Context context = null;
    /**
     * These fields hold the holder of the row currently being bound, and getItemView reassigns one
     * of them on every call before using it.
     */
    private OrderClassHolder classHolder;
    private TradeRecordHolder tradeHolder;
    /**
     * Optional; while it is null, the Contact teacher button does nothing.
     */
    private OnContactClickListener orderListener;


    public void setOrderListener(OnContactClickListener orderListener) {
        this.orderListener = orderListener;
    }

    public OrderAdapter(List<OrderModel.DataBean> items, Context context) {
        super(items, context);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Two row types, matching the 0 and 1 that getItemViewType returns. The list reuses a
        // recycled view only for a row of the same type, so the tag casts in getItemView match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Category "0" gives type 0, while "3" or "-1" give type 1. A null or non-numeric category
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(items.get(position).getCategory()) == 0 ? 0 : 1;
    }

    @Override
    public View getItemView(final int position, View view, ViewGroup parent, List<OrderModel.DataBean> items, LayoutInflater inflater) {
        int viewType = getItemViewType(position);
        // Reads from the adapter's own items field, not from the items argument.
        final OrderModel.DataBean data = this.items.get(position);
        // A null view means there is no recycled row, so the layout for the type is inflated, its
        // holder built and kept as the tag. Otherwise the tag already holds a holder of that type.
        if (view == null) {
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.adapter_trade_recorde_item, parent, false);
                    tradeHolder = new TradeRecordHolder(view);
                    view.setTag(tradeHolder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.adapter_class_order_item, parent, false);
                    classHolder = new OrderClassHolder(view);
                    view.setTag(classHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    tradeHolder = (TradeRecordHolder) view.getTag();
                    break;
                case 1:
                    classHolder = (OrderClassHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (viewType) {
            case 0:
                // Trade rows hide the divider line and the teacher name. The order number is set
                // INVISIBLE, which keeps its space in the layout, whereas GONE removes it.
                tradeHolder.lineColorView.setVisibility(View.GONE);
                tradeHolder.teacherNameText.setVisibility(View.GONE);
                tradeHolder.orderNumberText.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(data.getImage(), tradeHolder.shopImage);
                tradeHolder.typeNameText.setText(data.getShop_type());
                tradeHolder.shopNameText.setText(data.getShop_name());
                tradeHolder.statusTimeText.setText(data.getIndate());
                tradeHolder.classNameText.setText(data.getProduct_name());
                // The three statuses are separate checks on exact strings. "cancel" shows
                // Cancelled with no click listener, a transparent background and dimmed text.
                if ("cancel".equals(data.getOrder_status())) {
                    tradeHolder.actionButton.setText("已取消");
                    tradeHolder.actionButton.setOnClickListener(null);
                    tradeHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    tradeHolder.actionButton.setTextColor(context.getResources().getColor(R.color.white_60));
                }
                // "finish" shows Completed, also with no click action.
                if ("finish".equals(data.getOrder_status())) {
                    tradeHolder.actionButton.setText("已完成");
                    tradeHolder.actionButton.setOnClickListener(null);
                    tradeHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    tradeHolder.actionButton.setTextColor(context.getResources().getColor(R.color.address_end_tag));
                }
                // "active" sets Pay and restores the text colors the holder captured from the
                // layout, since another status may have changed them on this recycled row.
                if ("active".equals(data.getOrder_status())) {
                    tradeHolder.actionButton.setText("支付");
                    tradeHolder.actionButton.setTextColor(tradeHolder.defaultButtonColors);
                    tradeHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.user_btn_pay_color));
                    tradeHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the row's shop, product, price and order fields into a
                            // ShopProductItem. data is the final local captured at bind time, so
                            // the click pays for the order shown when the row was bound.
                            ShopProductItem shopModel = new ShopProductItem();
                            shopModel.setUseful_days(data.getIndate());
                            shopModel.setShopId(data.getShop_id());
                            shopModel.setDiscount(data.getSale_price());
                            shopModel.setShopName(data.getShop_name());
                            shopModel.setProduct_name(data.getProduct_name());
                            shopModel.setImgUrl(data.getImage());
                            shopModel.setOrder_id(data.getOrder_id());
                            shopModel.setTotal_fee(data.getTotal_fee());
                            Intent intent = new Intent(context, ConfirmPayActivity.class);
                            // Type 4 together with the "product_info" extra; the cast selects the
                            // Parcelable overload of putExtra.
                            intent.putExtra("type", 4);
                            intent.putExtra("product_info", (Parcelable) shopModel);
                            context.startActivity(intent);
                        }
                    });
                }

                break;
            case 1:
                ImageLoader.getInstance().displayImage(data.getImage(), classHolder.imageView);
                classHolder.titleText.setText(data.getProduct_name());
                // The sale quantity becomes a string by appending "" to it before formatting.
                classHolder.numberText.setText(String.format(context.getString(R.string.order_pay_num_format), data.getSale_quantity() + ""));
                classHolder.priceText.setText(String.format(context.getString(R.string.partner_in_come_format), data.getSale_price()));
                // create_time is parsed as seconds and multiplied by 1000 to get milliseconds, so
                // "1234" becomes 1234000. A non-numeric value makes parseLong throw.
                classHolder.timeText.setText(DateTimeUtil.formatDateMinute(Long.parseLong(data.getCreate_time()) * 1000l));
                // "finish" shows Paid and a Contact teacher button.
                if ("finish".equals(data.getOrder_status())) {
                    classHolder.statusText.setText("已支付");
                    classHolder.statusText.setTextColor(context.getResources().getColor(R.color.address_end_tag));
                    classHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.orange_color));
                    classHolder.actionButton.setText("联系老师");
                    classHolder.actionButton.setTextColor(classHolder.defaultButtonColors);
                    classHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position and data are captured at bind time, so the listener
                            // receives the row this button belonged to then.
                            if (orderListener != null) {
                                orderListener.onContactClick(position, data);
                            }
                        }
                    });
                }
                // "active" shows Unpaid and a Pay button.
                if ("active".equals(data.getOrder_status())) {
                    classHolder.statusText.setText("未付款");
                    classHolder.statusText.setTextColor(context.getResources().getColor(R.color.user_setting_login_out_pressed));
                    classHolder.actionButton.setText("支付");
                    classHolder.actionButton.setTextColor(classHolder.defaultButtonColors);

                    classHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.user_btn_pay_color));
                    classHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a PrivateClasPayModel whose data carries the order id, the
                            // product id as course id, the name, the fees and a one-element image
                            // list made from the row's single image.
                            PrivateClasPayModel privateClasPayModel = new PrivateClasPayModel();
                            PrivateClasPayModel.DataBean dataBean = new PrivateClasPayModel.DataBean();
                            dataBean.setOrder_id(data.getOrder_id());
                            dataBean.setCourse_id(data.getProduct_id());
                            dataBean.setCourse_name(data.getProduct_name());
                            dataBean.setTotal_fee(data.getTotal_fee());
                            List<String> strings = new ArrayList<>();
                            strings.add(data.getImage());
                            dataBean.setImage(strings);
                            dataBean.setSale_price(data.getSale_price());
                            privateClasPayModel.setData(dataBean);
                            Intent intent = new Intent(context, ConfirmPayActivity.class);
                            // Type 3 together with the "private_class" extra.
                            intent.putExtra("type", 3);
                            intent.putExtra("private_class", privateClasPayModel);
                            context.startActivity(intent);
                        }
                    });
                }
                // "cancel" shows Order expired and an Expired button with no click action.
                if ("cancel".equals(data.getOrder_status())) {
                    classHolder.statusText.setText("订单过期");
                    classHolder.statusText.setTextColor(context.getResources().getColor(R.color.white_30));
                    classHolder.actionButton.setText("已过期");
                    classHolder.actionButton.setOnClickListener(null);
                    classHolder.actionButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    classHolder.actionButton.setTextColor(context.getResources().getColor(R.color.white_60));
                }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Implemented by the screen that uses the adapter, to handle Contact teacher on a paid class
     * order.
     */
    public interface OnContactClickListener {
        public void onContactClick(int position, OrderModel.DataBean data);
    }

    /**
     * Looks up the trade-record row's views once. defaultButtonColors records the action button's
     * text colors from the layout, so the Pay state can restore them.
     */
    static class TradeRecordHolder {
        private RoundedImageView shopImage;
        private TextView classNameText;
        private TextView typeNameText;
        private TextView shopNameText;
        private TextView teacherNameText;
        private TextView statusTimeText;
        private TextView actionButton;
        private TextView orderNumberText;
        private View lineColorView;
        private ColorStateList defaultButtonColors;


        public TradeRecordHolder(View view) {
            shopImage = (RoundedImageView) view.findViewById(R.id.shop_img);
            classNameText = (TextView) view.findViewById(R.id.class_name);
            typeNameText = (TextView) view.findViewById(R.id.type_name);
            shopNameText = (TextView) view.findViewById(R.id.shop_name);
            teacherNameText = (TextView) view.findViewById(R.id.teacherName);
            statusTimeText = (TextView) view.findViewById(R.id.statue_time);
            orderNumberText = (TextView) view.findViewById(R.id.order_number);
            actionButton = (TextView) view.findViewById(R.id.action_button);
            lineColorView = view.findViewById(R.id.line_color);
            defaultButtonColors = actionButton.getTextColors();
        }
    }

    /**
     * Plays the same role for the class-order row; as an inner class, each instance keeps a
     * reference to the adapter.
     */
    class OrderClassHolder {
        private RoundedImageView imageView;
        private TextView titleText;
        private TextView numberText;
        private TextView priceText;
        private TextView timeText;
        private TextView statusText;
        private TextView actionButton;
        private ColorStateList defaultButtonColors;

        public OrderClassHolder(View view) {
            imageView = (RoundedImageView) view.findViewById(R.id.shop_img);
            titleText = (TextView) view.findViewById(R.id.titile_tv);
            statusText = (TextView) view.findViewById(R.id.status_tv);
            numberText = (TextView) view.findViewById(R.id.number_tv);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            timeText = (TextView) view.findViewById(R.id.statue_time);
            actionButton = (TextView) view.findViewById(R.id.action_button);
            defaultButtonColors = actionButton.getTextColors();
        }
    }
}
