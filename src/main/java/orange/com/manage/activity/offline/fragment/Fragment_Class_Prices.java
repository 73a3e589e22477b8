/*
 * Shows a shop's prices in three lists and starts a purchase screen when a buy button is pressed:
 * recharge discount tiers, feature class packages, and private teachers each with their own course
 * grid. newInstance puts the shop id, name and image url into the arguments. onCreateView inflates
 * and binds the views, and onViewCreated reads the arguments, builds the adapters and then starts
 * two network requests. The detail response fills the feature and teacher lists, and the volume
 * response fills the discount list. Each adapter reports emptiness to a listener that swaps its
 * list for a "no data" label. Buy buttons wrap the chosen item in a ShopProductItem for
 * ConfirmPayActivity. onDetach cancels the requests and onDestroyView unbinds the views.
 */
package orange.com.manage.activity.offline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ShopDetailFragmentModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.model.ShopVolumeListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.ExpandListView;

public class Fragment_Class_Prices extends BaseFragment {

    private String shopId;
    private List<ShopVolumeListModel> volumeList;
    private List<ShopDetailFragmentModel.FeatureBean> featureList;
    private List<ShopDetailFragmentModel.PersonBean> personList;
    private HolderListAdapter<ShopVolumeListModel> volumeAdapter;
    private HolderListAdapter<ShopDetailFragmentModel.FeatureBean> featureAdapter;
    private HolderListAdapter<ShopDetailFragmentModel.PersonBean> personAdapter;
    private String shopName;
    /**
     * The two loaders are kept in fields so that onDetach can cancel them.
     */
    private NetworkCallback<ShopDetailFragmentModel> detailLoader;
    private NetworkCallback<List<ShopVolumeListModel>> volumeLoader;
    private String imgUrl;
    /**
     * Rebuilt on every buy click, so it only ever holds the last product sent to the payment
     * screen.
     */
    private ShopProductItem productItem;
    @Bind(R.id.noData_favourable)
    TextView noDataFavourable;

    /**
     * These listeners are created at field initialisation, before any view is bound, but they read
     * the view fields only when called, so they reach the views bound in onCreateView. Each one
     * shows exactly one of the list or its label: empty shows the label and hides the list.
     */
    private EmptyStateListener favourableEmptyCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(noDataFavourable, empty);
            ViewUtils.setVisible(favourableListView, !empty);
        }
    };
    private EmptyStateListener specialEmptyCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(noDataSpecial, empty);
            ViewUtils.setVisible(specialClassListView, !empty);
        }
    };
    private EmptyStateListener privateEmptyCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(noDataPrivate, empty);
            ViewUtils.setVisible(privateTeacherListView, !empty);
        }
    };

    @Bind(R.id.noData_private)
    TextView noDataPrivate;
    @Bind(R.id.noData_special)
    TextView noDataSpecial;
    @Bind(R.id.favourableListView)
    ExpandListView favourableListView;
    @Bind(R.id.specialClassListView)
    ExpandListView specialClassListView;
    @Bind(R.id.privateTeacherListView)
    ExpandListView privateTeacherListView;

    /**
     * The image url goes in under its own key, and onViewCreated reads it back with that same key,
     * so the two must stay in step.
     */
    public static Fragment_Class_Prices newInstance(String id, String shopName, String imgUrl) {
        Fragment_Class_Prices fragment_shop_class_prices = new Fragment_Class_Prices();
        Bundle args = new Bundle();
        args.putString("shop_id", id);
        args.putString("shop_name", shopName);
        args.putString("", imgUrl);
        fragment_shop_class_prices.setArguments(args);
        return fragment_shop_class_prices;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_price_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is used only when it carries a shop id. Otherwise the creation arguments are
        // read instead.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shop_id")) {
            savedInstanceState = getArguments();
        }
        // If there are neither saved state nor arguments, the three fields stay null and loadData
        // still runs with a null shop id.
        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
            shopName = savedInstanceState.getString("shop_name");
            imgUrl = savedInstanceState.getString("");
        }
        // Order matters here. The adapters must exist before loadData, because both response
        // callbacks call setItems on them. setupAdapters in turn needs the views bound by
        // onCreateView.
        setupAdapters();
        loadData();
    }

    private void setupAdapters() {
        // The list fields have not been loaded yet on the first pass, so the adapters start from
        // whatever those fields hold. The real data arrives later through setItems.
        volumeAdapter = new HolderListAdapter<ShopVolumeListModel>(getActivity(), R.layout.adapter_shop_favourable, volumeList) {
            @Override
            public void convert(ItemHolder holder, ShopVolumeListModel item) {
                holder.setText(R.id.recharge_bounds, item.getRecharge_title());
                // The numeric discounts are turned into text by concatenating an empty string.
                holder.setText(R.id.team_class_rebate, item.getDiscount() + "");
                holder.setText(R.id.special_class_rebate, item.getFeature_discount() + "");
                holder.setText(R.id.private_class_rebate, item.getPrivate_discount() + "");
            }
        };

        featureAdapter = new HolderListAdapter<ShopDetailFragmentModel.FeatureBean>(getActivity(), R.layout.adapter_shop_special_class_item, featureList) {
            @Override
            public void convert(ItemHolder holder, final ShopDetailFragmentModel.FeatureBean item) {
                holder.setText(R.id.class_name, item.getProduct_name());
                holder.setText(R.id.class_num, item.getUseful_times() + "");
                holder.setText(R.id.class_money, String.format(Fragment_Class_Prices.this.getString(R.string.user_record_money_format_string), item.getPrice()));
                holder.getView(R.id.button_buy_class).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyFeature(item);
                    }
                });
            }
        };

        personAdapter = new HolderListAdapter<ShopDetailFragmentModel.PersonBean>(getActivity(), R.layout.adapter_shop_private_teacher_item, personList) {
            // Overwritten on every convert call, so each teacher row gets its own new course
            // adapter and the field only points at the last one built.
            private HolderListAdapter<ShopDetailFragmentModel.PersonBean.CourseBean> courseAdapter;

            @Override
            public void convert(ItemHolder holder, final ShopDetailFragmentModel.PersonBean item) {
                RoundedImageView teacherPic = holder.getView(R.id.teacher_pic);
                ImageUtils.displayProfileImage(item.getAvatar(), teacherPic);
                holder.setText(R.id.teacher_name, item.getNick_name());
                TextView teacher_sall_num = holder.getView(R.id.teacher_sall_num);
                String saleNum = String.format(Fragment_Class_Prices.this.getString(R.string.sall_num), item.getPrivate_course_times());
                // The highlight starts at character index 3 of the formatted sale count and runs
                // to the end.
                int start = 3;
                highlightText(teacher_sall_num, saleNum, start, ContextCompat.getColor(context, R.color.title_color));

                teacherPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Fragment_Class_Prices.this.getActivity(), TeacherInstractionActivity.class);
                        intent.putExtra("map_coachid", item.getCoach_id());
                        Fragment_Class_Prices.this.startActivity(intent);
                    }
                });

                List<ShopDetailFragmentModel.PersonBean.CourseBean> course = item.getCourse();
                // The nested grid binds one teacher's courses. Each buy button captures both the
                // teacher and the course, because the purchase needs the teacher's avatar.
                courseAdapter = new HolderListAdapter<ShopDetailFragmentModel.PersonBean.CourseBean>(Fragment_Class_Prices.this.getActivity(), R.layout.adapter_shop_private_class_commend_item, course) {
                    @Override
                    public void convert(ItemHolder courseHolder, final ShopDetailFragmentModel.PersonBean.CourseBean courseItem) {
                        courseHolder.setText(R.id.tvProductName, courseItem.getProduct_name());
                        courseHolder.setText(R.id.tvPrivatePrice, Fragment_Class_Prices.this.getString(R.string.partner_in_come_format, courseItem.getPrice()));
                        courseHolder.setText(R.id.tvPrivateNum, courseItem.getUseful_times() + "");
                        courseHolder.getView(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyPrivateCourse(item, courseItem);
                            }
                        });
                    }
                };
                ExpandGridView expandGridView = holder.getView(R.id.teacherExpandListView);
                expandGridView.setAdapter(courseAdapter);
            }
        };

        // The adapters are attached to their lists before the empty listeners are registered, one
        // listener per list.
        favourableListView.setAdapter(volumeAdapter);
        specialClassListView.setAdapter(featureAdapter);
        privateTeacherListView.setAdapter(personAdapter);
        volumeAdapter.setListener(favourableEmptyCallback);
        featureAdapter.setListener(specialEmptyCallback);
        personAdapter.setListener(privateEmptyCallback);
    }

    /**
     * The span covers from start up to, but not including, the last character. For example, a
     * 7-character text with start 3 colours indices 3 to 5. The text must have at least four
     * characters: otherwise the end falls before the start and setSpan throws. Text inserted at
     * the start takes on the span, while text inserted at the end does not.
     */
    private void highlightText(TextView textView, String source, int start, int color) {
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * A success replaces the held list and pushes it into the discount adapter, whose empty
     * listener then toggles the "no data" label.
     */
    private ResponseListener<List<ShopVolumeListModel>> volumeCallback = new ResponseListener<List<ShopVolumeListModel>>() {
        @Override
        public void onSuccess(List<ShopVolumeListModel> shopVolumeListModels) {
            volumeList = shopVolumeListModels;
            volumeAdapter.setItems(volumeList, true);
        }

        @Override
        public void onError(String message) {
            // A failure shows a toast and ignores the server message. The discount list keeps
            // whatever it held before.
            ToastUtils.showToast("");
        }
    };
    /**
     * One detail response feeds two adapters, the feature classes and the private teachers, so
     * both lists update together.
     */
    private ResponseListener<ShopDetailFragmentModel> detailCallback = new ResponseListener<ShopDetailFragmentModel>() {
        @Override
        public void onSuccess(ShopDetailFragmentModel shopDetailFragmentModel) {
            featureList = shopDetailFragmentModel.getFeature();
            personList = shopDetailFragmentModel.getPerson();
            featureAdapter.setItems(featureList, true);
            personAdapter.setItems(personList, true);
        }


        @Override
        public void onError(String message) {
            ToastUtils.showToast("");
        }
    };

    /**
     * A new pair of loaders is made on each call, and both are stored for onDetach. The two
     * requests run independently, so either response may arrive first. Each callback touches only
     * its own adapters, so the order does not matter. Both requests send the saved token with the
     * shop id.
     */
    private void loadData() {
        detailLoader = new NetworkCallback<>(detailCallback, getActivity(), true);
        volumeLoader = new NetworkCallback<>(volumeCallback, getActivity(), true);
        ApiClient.getInstance().getShopDetail(detailLoader, AppPreferences.getInstance().getToken(),shopId);
        ApiClient.getInstance().getShopVolumeList(volumeLoader, AppPreferences.getInstance().getToken(), shopId);
    }

    /**
     * The product name is the class name followed directly by its number of uses. For example,
     * "Yoga" with 10 uses becomes "Yoga10". The price is sent in the discount slot, and the shop
     * image goes along with it. This path sends type 7 and the extra course_number, which the
     * private-course path omits.
     */
    private void buyFeature(ShopDetailFragmentModel.FeatureBean item) {
        productItem = new ShopProductItem();
        productItem.setShopName(shopName);
        productItem.setShopId(shopId);
        productItem.setProduct_id(item.getProduct_id());
        productItem.setProduct_name(item.getProduct_name() + item.getUseful_times() + "");
        productItem.setDiscount(item.getPrice());
        productItem.setImgUrl(imgUrl);
        Intent intent = new Intent(getActivity(), ConfirmPayActivity.class);
        intent.putExtra("product_info", (Parcelable) productItem);
        intent.putExtra("type", 7);
        intent.putExtra("course_number", item.getCourse_member());
        intent.putExtra("useful_time", item.getIndate());//课程可用时间
        startActivity(intent);
    }

    /**
     * This path differs from buyFeature in three ways: it uses the teacher's avatar as the image,
     * it sends type 0, and it sends no course_number.
     */
    private void buyPrivateCourse(ShopDetailFragmentModel.PersonBean teacher, ShopDetailFragmentModel.PersonBean.CourseBean item) {
        productItem = new ShopProductItem();
        productItem.setShopName(shopName);
        productItem.setShopId(shopId);
        productItem.setProduct_id(item.getProduct_id());
        productItem.setProduct_name(item.getProduct_name() + item.getUseful_times() + "");
        productItem.setDiscount(item.getPrice());
        productItem.setImgUrl(teacher.getAvatar());
        Intent intent = new Intent(getActivity(), ConfirmPayActivity.class);
        intent.putExtra("product_info", (Parcelable) productItem);
        intent.putExtra("type", 0);
        intent.putExtra("useful_time", item.getIndate());
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both loaders are set together in loadData, so either both exist or neither does.
        // Cancelling only when both are present therefore covers the detach-before-load case.
        if (detailLoader != null && volumeLoader != null) {
            detailLoader.onCancel();
            volumeLoader.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the six bound view fields, which stay null until the next onCreateView binds
        // a fresh view.
        ButterKnife.unbind(this);
    }
}
