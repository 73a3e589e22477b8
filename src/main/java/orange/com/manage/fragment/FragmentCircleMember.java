/*
 * Shows a circle's owner and a grid of its members. The member list comes from saved state, or
 * from the server through loadMembers, which runs on every onResume, on a "refresh_member"
 * broadcast, on refresh(), and from initAdapter when nothing was restored. The server's first
 * entry is treated as the owner and removed, the rest fill the adapter, and the count label shows
 * the server total minus one. The receiver is registered in onViewCreated, and onDestroyView
 * unregisters it and cancels any request still running before the views are unbound.
 */
package orange.com.manage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.circle.CircleMembersActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.CircleMember;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCircleMember extends BaseFragment {

    @Bind(R.id.circle_iv_owner)
    RoundedImageView circleIvOwner;
    @Bind(R.id.circle_tv_owner)
    TextView circleTvOwner;
    @Bind(R.id.circle_recyclerview)
    ExpandGridView circleRecyclerview;
    @Bind(R.id.circle_tv_member)
    TextView circleTvMember;
    @Bind(R.id.circle_ll_member)
    LinearLayout circleLlMember;

    /**
     * Built in initAdapter over members and bound to the grid.
     */
    private HolderListAdapter<CircleMember.DataBean> memberAdapter;

    private RefreshListReceiver refreshReceiver;
    private RestApiService apiService;
    /**
     * Kept so a newer load or onDestroyView can cancel the request still in flight.
     */
    private Call<CircleMember> memberCall;

    /**
     * After a load this holds only the non-owner members, since the owner is removed from the
     * fetched list.
     */
    private List<CircleMember.DataBean> members;

    /**
     * Puts fragStatus in the arguments under "fragment_status".
     */
    public static FragmentCircleMember newInstance(int fragStatus) {
        FragmentCircleMember fragment = new FragmentCircleMember();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_status", fragStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the arguments when no saved state exists; "bundle_data" is the key
        // onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            members = savedInstanceState.getParcelableArrayList("bundle_data");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so onViewCreated and onDestroyView register and unregister the same
        // instance.
        refreshReceiver = new RefreshListReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_circle_member, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView, as a view can be rebuilt.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_member");
        getActivity().registerReceiver(refreshReceiver, filter);
        initAdapter();
    }

    private void loadMembers() {
        // The service is built once and reused by later loads.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // Cancels the previous request so only the newest response updates the views; a cancelled
        // Retrofit call reports to onFailure.
        if (memberCall != null) {
            memberCall.cancel();
        }
        // Sends the stored token and group id from AppPreferences with fixed paging arguments.
        memberCall = apiService.getCircleMember(
                AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getGroupId(),
                "0", 17);
        memberCall.enqueue(new Callback<CircleMember>() {
            @Override
            public void onResponse(Call<CircleMember> call, Response<CircleMember> response) {
                if (response.isSuccess() && response.body() != null) {

                    members = response.body().getData();

                    // 第一个成员为圈主
                    if (members != null && members.size() > 0) {
                        // remove(0) mutates the fetched list, so the adapter and members both get
                        // only the non-owners.
                        CircleMember.DataBean owner = members.remove(0);
                        if (owner != null) {
                            ImageUtils.displayAvatar(owner.getAvatar(), circleIvOwner);
                            circleTvOwner.setText(owner.getNick_name() + "");
                        }
                        memberAdapter.setItems(members, true);
                    }

                    // The label shows total minus one, never below 1: a total of 5 shows "4",
                    // while totals of 0 or 1 show 1.
                    circleTvMember.setText(getActivity().getString(R.string.circle_member_number, response.body() == null ? "1" : (response.body().getTotal() < 2 ? 1 : (response.body().getTotal() - 1) + "")));
                }
            }

            @Override
            public void onFailure(Call<CircleMember> call, Throwable t) {
                // On failure only the loading state is hidden; the owner, grid and count keep
                // their previous values.
                hideLoading();
            }
        });
    }

    private void initAdapter() {
        // Each grid item shows one member's avatar and nick name in the vertical item layout.
        memberAdapter = new HolderListAdapter<CircleMember.DataBean>(
                getActivity(), R.layout.item_circle_member_vertical, members) {
            @Override
            public void convert(ItemHolder holder, CircleMember.DataBean item) {
                final RoundedImageView roundedImageView = holder.getView(R.id.circle_item_iv_owner);
                ImageUtils.displayAvatar(item.getAvatar(), roundedImageView);
                ((TextView) holder.getView(R.id.circle_item_tv_owner)).setText(item.getNick_name());
            }
        };
        circleRecyclerview.setAdapter(memberAdapter);
        // Shows "1" until a load updates the count.
        circleTvMember.setText(getActivity().getResources().getString(R.string.circle_member_number, "1"));

        // 判断数据是否为空
        if (ListUtils.isEmpty(members) || members == null) {
            loadMembers();
        } else {
            memberAdapter.setItems(members, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only when the adapter holds items; the cast requires members to be an ArrayList.
        if (!ListUtils.isEmpty(memberAdapter.getItems())) {
            outState.putParcelableArrayList("bundle_data", (ArrayList<? extends Parcelable>) members);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a rebuilt view does not leave an extra
        // receiver behind.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if (memberCall != null) {
            // Cancels a pending load so its callback does not write into views that are about to
            // be unbound.
            memberCall.cancel();
        }
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.circle_ll_member)
    public void onClick() {
        // Opens the full member list screen.
        startActivity(new Intent(getActivity(), CircleMembersActivity.class));
    }

    public void refresh() {
        loadMembers();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMembers();
    }

    /**
     * Any "refresh_member" broadcast reloads the list while the view exists.
     */
    public class RefreshListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMembers();
        }
    }

}
