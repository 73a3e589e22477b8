/*
 * Shows a paged, pull-to-refresh list of circle posts, either the full list or one group's list,
 * depending on a type read from the fragment arguments. Pages are fetched through Retrofit in
 * loadBroadcasts and passed on to showBroadcasts, which ends the spinner and hands the rows to a
 * CommonAdapter. Each row's convert binds avatar, text, counts, badges and an image grid, and
 * routes clicks to praise, detail, and a per-row menu for top, delete, report and share. Praise
 * changes, deletes and pin moves edit the bean objects in the adapter's data and then call
 * notifyDataSetChanged. A broadcast receiver registered for the view's lifetime applies praise
 * changes made on other screens to matching rows.
 */
package orange.com.manage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.ViewUtils;
import com.android.helper.dialog2.ShareDialogHelper;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.emojicon.text.LinkEnableTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.circle.BroadcastImageAdapter;
import orange.com.manage.activity.circle.CircleBroadcastRepository;
import orange.com.manage.activity.circle.CircleMessageDetailActivity;
import orange.com.manage.activity.circle.CircleReportActivity;
import orange.com.manage.activity.circle.PublishCirclePostActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.BrocastListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.layout.EventPreventLinearLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCircleMessage extends BaseFragment implements
		XRecyclerView.LoadingListener {

	@Bind(R.id.recyclerview)
	XRecyclerView mRecyclerView;
	@Bind(R.id.image_publish_circle)
	ImageView image_publish_circle;
	/**
	 * Holds the rows shown. Menu actions and the receiver change this data in place rather than
	 * reloading the list.
	 */
	private CommonAdapter<BrocastListModel.DataBean> adapter;
	private CircleBroadcastRepository presenter;
	private Drawable likeIcon, unlikeIcon;
	private Animation likeAnimation;
	private RestApiService apiService;
	private Call<BrocastListModel> listCall;
	/**
	 * The last page returned by the server, or the list restored from saved state. It seeds the
	 * adapter on creation.
	 */
	private List<BrocastListModel.DataBean> dataList = null;
	/**
	 * Item offset sent with the next list request. It is reset to 0 for a refresh and set to the
	 * current item count for load-more.
	 */
	private int pageOffset = 0;
	/**
	 * 0 selects the full list and the menu rules based on the post's group level. Any other value
	 * selects the group list and menu rules based on ownership and the user's group level.
	 */
	private int listType = 0;
	private RefreshListItemReceiver refreshReceiver;

	/**
	 * Puts type into the arguments; onViewCreated falls back to them when there is no saved state.
	 */
	public static FragmentCircleMessage newInstance(int type) {
		FragmentCircleMessage fragment = new FragmentCircleMessage();
		Bundle args = new Bundle();
		args.putInt("", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A new receiver is made on each attach; it is registered and unregistered per view, in
		// onCreateView and onDestroyView.
		refreshReceiver = new RefreshListItemReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_circle_message,
				container, false);
		ButterKnife.bind(this, view);
		// Registered with each view and unregistered in onDestroyView, as a view can be rebuilt.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Saved state takes priority over the arguments, so listType and a restored list both come
		// from whichever bundle is used.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null) {
			listType = savedInstanceState.getInt("");
			dataList = savedInstanceState.getParcelableArrayList("");
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		presenter = new CircleBroadcastRepository(getActivity());
		likeIcon = getActivity().getResources().getDrawable(
				R.mipmap.icon_circle_item_like);
		unlikeIcon = getActivity().getResources().getDrawable(
				R.mipmap.icon_circle_item_not_like);
		// setCompoundDrawables draws with the drawable's own bounds, so both icons need bounds set
		// here or the praise icon would not show.
		likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(),
				likeIcon.getMinimumHeight());
		unlikeIcon.setBounds(0, 0, unlikeIcon.getMinimumWidth(),
				unlikeIcon.getMinimumHeight());
		likeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.send_chan);
		mRecyclerView
				.setRefreshProgressStyle(23);
		mRecyclerView
				.setLaodingMoreProgressStyle(7);
		mRecyclerView.setRefreshProgressStyle(
				23, -1, R.color.white);
		mRecyclerView.setLaodingMoreProgressStyle(
				7, -1, R.color.white);

		mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
		mRecyclerView.setLoadingListener(this);
		mRecyclerView.addOnScrollListener(scrollListener);

		setupAdapter();
		// A restored list is shown without a network call; otherwise the spinner is shown and the
		// first page is requested.
		if (!ListUtils.isEmpty(dataList) && dataList != null) {
			adapter.updateData(dataList, true);
		} else {
			showDefaultLoading();
			loadBroadcasts(true);
		}
		image_publish_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open the publish screen with request code 106, and
				// onActivityResult refreshes the list when it returns RESULT_OK. Others get a
				// confirm dialog that leads to login.
				if (AppPreferences.getInstance().isLoggedIn()) {
					Intent intent = new Intent(getActivity(),
							PublishCirclePostActivity.class);
					startActivityForResult(intent, 106);
					getActivity().overridePendingTransition(
							R.anim.slide_in_bottom_member, 0);
				} else {
					PromptDialogFragment.showConfirm(getActivity()
							.getFragmentManager(),
							new PromptDialogFragment.OnPromptClickListener() {
								@Override
								public void onConfirm() {
									PassWorldLoginActivity.start(getActivity());
								}
							}, getString(R.string.dialog_alert_title),
							getString(R.string.not_login_prompt));
				}
			}
		});
	}

	private void setupAdapter() {
		// The adapter is built over dataList, which may still be null here when nothing was
		// restored.
		adapter = new CommonAdapter<BrocastListModel.DataBean>(getActivity(),
				R.layout.adapter_circle_item, dataList) {
			@Override
			public void convert(ViewHolder viewHolder,
					final BrocastListModel.DataBean bean) {
				RoundedImageView avatarImage = (RoundedImageView) viewHolder
						.getView(R.id.circle_avatar);
				// Row views are recycled, so every view, tag and listener below is set again on
				// each bind and never keeps the previous row's state.
				ImageUtils.displayAvatar(bean.getMember_avatar(), avatarImage);
				viewHolder.setText(R.id.circle_name, bean.getMember_name());
				TextView memberStatus = (TextView) viewHolder
						.getView(R.id.circle_member_status);
				ViewUtils.setLinkText(
						(LinkEnableTextView) viewHolder
								.getView(R.id.circle_content),
						bean.getContent());
				viewHolder.setText(R.id.item_comment_num, bean.getReply_count());
				viewHolder.setText(R.id.item_fav_num, bean.getPraise_count());
				// add_time is multiplied by 1000, so it is read as seconds and formatted as
				// milliseconds. A non-numeric value throws NumberFormatException.
				viewHolder.setText(
						R.id.publish_time,
						DateTimeUtil.formatSmartTime(Long.parseLong(bean
								.getAdd_time()) * 1000));
				// The pinned marker shows only when top parses to 1. An empty top hides it without
				// parsing.
				if (!ListUtils.isEmpty(bean.getTop())) {
					ViewUtils.setVisible(viewHolder.getView(R.id.circle_top),
							Integer.parseInt(bean.getTop()) == 1);
				} else {
					ViewUtils.setVisible(viewHolder.getView(R.id.circle_top), false);
				}

				final TextView praiseView = (TextView) viewHolder
						.getView(R.id.item_fav_num);
				if (bean.getPraise_status() == 0)
					praiseView.setCompoundDrawables(unlikeIcon, null, null,
							null);
				else {
					praiseView.setCompoundDrawables(likeIcon, null, null, null);
				}
				// Click listeners read the bean back from the tag, so the praise click always acts
				// on the row's current bean.
				praiseView.setTag(bean);

				// Levels 0 to 4 set a color, and level 0 also hides the label. There is no
				// default, so any other level leaves the label as the recycled view last had it.
				switch (bean.getMember_level()) {
				case 0:
					memberStatus.setTextColor(getResources().getColor(
							R.color.circle_name_common));
					memberStatus.setVisibility(View.GONE);
					break;
				case 1:
					memberStatus.setTextColor(getResources().getColor(
							R.color.circle_name_member));
					memberStatus.setVisibility(View.VISIBLE);
					memberStatus.setText("");
					break;
				case 2:
					memberStatus.setTextColor(getResources().getColor(
							R.color.circle_name_teacher));
					memberStatus.setVisibility(View.VISIBLE);
					memberStatus.setText("");
					break;
				case 3:
					memberStatus.setTextColor(getResources().getColor(
							R.color.circle_name_shop_manager));
					memberStatus.setVisibility(View.VISIBLE);
					memberStatus.setText("");
					break;
				case 4:
					memberStatus.setTextColor(getResources().getColor(
							R.color.circle_name_shop_partner));
					memberStatus.setVisibility(View.VISIBLE);
					memberStatus.setText("");
					break;
				}

				final List<BrocastListModel.DataBean.BroadcastImageBean> imageList = bean
						.getBroadcast_image();
				// Column count comes from the image count, for example 4 images give a 2×2 grid.
				int numColumns = calcColumnCount(imageList);
				final ImageView moreSelectView = (ImageView) viewHolder
						.getView(R.id.more_select);
				ExpandGridView imgGridView = (ExpandGridView) viewHolder
						.getView(R.id.mGridView);
				final LinearLayout containerLayout = (LinearLayout) viewHolder
						.getView(R.id.container_layout);
				final EventPreventLinearLayout dispatchLayout = (EventPreventLinearLayout) viewHolder
						.getView(R.id.dispatch_layout);
				imgGridView.setNumColumns(numColumns);
				dispatchLayout.setIsInterCeptTouch(false);

				// The menu click reads its bean from this tag, while the detail click uses the
				// bean captured by the closure.
				moreSelectView.setTag(bean);
				praiseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Praise, detail, menu and image clicks all stop at checkLogin, which
						// shows a prompt when the user is not logged in.
						if (!checkLogin()) {
							return;
						}
						BrocastListModel.DataBean broadcast = (BrocastListModel.DataBean) v
								.getTag();
						togglePraise(praiseView, broadcast);
					}
				});
				containerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!checkLogin()) {
							return;
						}
						CircleMessageDetailActivity.startForResult(
								getActivity(), bean.getBroadcast_id(), 105);

					}
				});

				moreSelectView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BrocastListModel.DataBean bean = (BrocastListModel.DataBean) v
								.getTag();
						if (!checkLogin()) {
							return;
						}
						showItemMenu(containerLayout, bean);
					}
				});
				// A new image adapter is created for the grid on every bind. Tapping any image
				// opens the post detail with request code 105, the same as tapping the text area.
				final BroadcastImageAdapter adapter = new BroadcastImageAdapter(
						getActivity());
				imgGridView.setAdapter(adapter);
				adapter.setItems(imageList);
				adapter.setOnImageClickListener(new BroadcastImageAdapter.OnImageClickListener() {
					@Override
					public void onImageClick(
							BrocastListModel.DataBean.BroadcastImageBean imageBean) {
						if (!checkLogin()) {
							return;
						}
						CircleMessageDetailActivity.startForResult(
								getActivity(), bean.getBroadcast_id(), 105);
					}
				});
			}
		};
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * The outcome is chosen from praise_status as it is when the callback runs. With a count of
	 * "7" and status 0, a successful call sets the count to "8" and the status to 1. With status 1
	 * it sets "6" and 0. notifyDataSetChanged then rebinds the row, which swaps the icon.
	 */
	private void togglePraise(final View view, final BrocastListModel.DataBean broadcast) {
		presenter.likeBroadcast(broadcast.getBroadcast_id(), broadcast.getMember_id(),
				new CircleBroadcastRepository.ResultCallback() {
					@Override
					public void onResult(boolean success, boolean isPraised) {
						if (success) {
							// The animation is played on the tapped count view before the data
							// changes.
							view.startAnimation(likeAnimation);

							if (broadcast.getPraise_status() == 0) {
								ToastUtils.showToast("");
								broadcast
										.setPraise_count((Integer.parseInt(broadcast
												.getPraise_count()) + 1)
												+ "");
								broadcast.setPraise_status(1);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils.showToast("");
								broadcast
										.setPraise_count((Integer.parseInt(broadcast
												.getPraise_count()) - 1)
												+ "");
								broadcast.setPraise_status(0);
								adapter.notifyDataSetChanged();
							}

						} else {
							// On failure neither the count nor the status changes; only a message
							// chosen by the current status is shown.
							if (broadcast.getPraise_status() == 0) {
								ToastUtils.showToast("");

							} else {
								ToastUtils.showToast("");
							}
						}
					}
				});
	}

	private void showItemMenu(final LinearLayout layout,
			final BrocastListModel.DataBean bean) {
		// The item list depends on listType, the post's group_level or ownership, and the user's
		// group level. If no branch matches, the four-slot default array is used.
		String[] items = new String[4];
		if (listType == 0) {
			if (bean.getGroup_level() == 0) {
				items = new String[] { "", "" };
			} else if (bean.getGroup_level() == 1) {
				items = new String[] { "", "" };
			} else if (bean.getGroup_level() == 2) {
				// Group level 2 gets an extra first item whose label depends on whether the post
				// is currently pinned.
				items = new String[] {
						(Integer.parseInt(bean.getTop()) == 0 ? "" : ""),
						"", "", "" };
			}
		} else {
			int userGroupLevel = AppPreferences.getInstance().getGroupLevel();
			String myId = AppPreferences.getInstance().getUser()
					.getMember_id();
			// Ownership is decided by comparing member ids as integers. If either id is empty,
			// items keeps its default.
			if (!ListUtils.isEmpty(bean.getMember_id()) && !ListUtils.isEmpty(myId)) {
				if (Integer.parseInt(myId) == Integer.parseInt(bean
						.getMember_id())) {
					if (userGroupLevel == 2) {
						items = new String[] {
								(Integer.parseInt(bean.getTop()) == 0 ? ""
										: ""), "", "" };
					} else {
						items = new String[] { "", "" };
					}
				} else {
					if (userGroupLevel == 2) {
						items = new String[] {
								(Integer.parseInt(bean.getTop()) == 0 ? ""
										: ""), "", "", "" };
					} else {
						items = new String[] { "", "" };
					}
				}

			}
		}

		new ChoiceDialog(getActivity(), items,
				new ChoiceDialog.OnChoiceListener() {
					@Override
					public void onItemSelected(int position) {
						// Each branch here repeats the branch structure used to build items above,
						// so each position maps to the action at the same place in that list.
						// Changing one list means changing both.
						if (listType == 0) {
							if (bean.getGroup_level() == 0) {
								if (position == 1) {
									CircleReportActivity.startReport(
											getActivity(), bean);
								} else if (position == 2) {
									shareBroadcast(layout, bean);
								}

							} else if (bean.getGroup_level() == 1) {
								if (position == 1) {
									deleteBroadcast(bean);
								} else {
									shareBroadcast(layout, bean);
								}

							} else if (bean.getGroup_level() == 2) {
								if (position == 1) {
									setBroadcastTop(bean);
								} else if (position == 2) {
									deleteBroadcast(bean);
								} else if (position == 3) {
									CircleReportActivity.startReport(
											getActivity(), bean);
								} else if (position == 4) {
									shareBroadcast(layout, bean);
								}
							}
						} else {
							// Unlike the building step, this re-reads the user id without an
							// emptiness check, so an empty id throws NumberFormatException here.
							if (Integer.parseInt(AppPreferences.getInstance()
									.getUser().getMember_id()) == Integer
									.parseInt(bean.getMember_id())) {
								if (AppPreferences.getInstance()
										.getGroupLevel() == 2) {
									if (position == 1) {
										setBroadcastTop(bean);
									} else if (position == 2) {
										deleteBroadcast(bean);
									} else if (position == 3) {
										shareBroadcast(layout, bean);
									}
								} else {
									if (position == 1) {
										deleteBroadcast(bean);
									} else if (position == 2) {
										shareBroadcast(layout, bean);
									}
								}
							} else {
								if (AppPreferences.getInstance()
										.getGroupLevel() == 2) {
									if (position == 1) {
										setBroadcastTop(bean);
									} else if (position == 2) {
										CircleReportActivity.startReport(
												getActivity(), bean);
									} else if (position == 3) {
										deleteBroadcast(bean);
									} else if (position == 4) {
										shareBroadcast(layout, bean);
									}
								} else {
									if (position == 1) {
										CircleReportActivity.startReport(
												getActivity(), bean);
									} else if (position == 2) {
										shareBroadcast(layout, bean);
									}
								}
							}
						}
					}
				}, null);
	}

	private void shareBroadcast(LinearLayout layout,
			BrocastListModel.DataBean bean) {
		String broadcastSharePic = null;
		// The first image's large version, if present, is used as the share picture; otherwise
		// null is passed.
		if (bean.getBroadcast_image() != null
				&& bean.getBroadcast_image().size() > 0) {
			broadcastSharePic = bean.getBroadcast_image().get(0)
					.getBig_image();
		}

		new ShareDialogHelper(getActivity()).share(bean.getBroadcast_id(),
				broadcastSharePic, bean.getContent(), bean.getMember_name(),
				true);
	}

	private void setBroadcastTop(final BrocastListModel.DataBean bean) {
		showDefaultLoading();
		// A new Retrofit service is made for this call instead of reusing apiService.
		ServiceGenerator.createService(RestApiService.class)
				.postToBroadcastTop(
						AppPreferences.getInstance().getToken(),
						bean.getBroadcast_id(), bean.getGroup_id()).enqueue(
						new Callback<AppointmentResult>() {
							@Override
							public void onResponse(
									Call<AppointmentResult> call,
									Response<AppointmentResult> response) {
								hideLoading();
								// When the response fails or the body is null, nothing is shown
								// after the loading spinner is hidden.
								if (response.isSuccess()
										&& response.body() != null) {
									if (response.body().getStatus() == 0) {
										// Pinning a post that was not pinned is done locally by
										// moving the bean to the front of the list. Unpinning
										// instead reloads the first page, so the post falls back
										// to its server order.
										if (Integer.parseInt(bean.getTop()) == 0) {
											ToastUtils.showToast("");
											bean.setTop("");
											adapter.getData().remove(bean);
											adapter.getData().add(0, bean);
											adapter.notifyDataSetChanged();

										} else {
											ToastUtils.showToast("");
											pageOffset = 0;
											loadBroadcasts(true);
										}
									} else {
										ToastUtils.showToast("");
									}
								}

							}

							@Override
							public void onFailure(Call<AppointmentResult> call,
									Throwable t) {
								hideLoading();
								ToastUtils.showToast("");
							}
						});
	}

	private void deleteBroadcast(final BrocastListModel.DataBean bean) {
		// Nothing is deleted until the user confirms in the dialog.
		PromptDialogFragment.showConfirm(getActivity().getFragmentManager(),
				new PromptDialogFragment.OnPromptClickListener() {
					@Override
					public void onConfirm() {
						showLoading("");
						presenter.deleteBroadcast(AppPreferences.getInstance()
								.getToken(), bean.getBroadcast_id(),
								new CircleBroadcastRepository.ResultCallback() {
									@Override
									public void onResult(boolean success,
											boolean isPraised) {
										if (success) {
											hideLoading();
											ToastUtils.showToast("");
											// The bean is removed from the adapter's data through
											// List.remove, which compares with equals.
											adapter.getData().remove(bean);
											adapter.notifyDataSetChanged();
										} else {
											hideLoading();
											ToastUtils.showToast("");
										}
									}
								});
					}
				}, "", "");
	}

	private void loadBroadcasts(final boolean clear) {
		// The Retrofit service is created once and then reused for later pages.
		if (apiService == null)
			apiService = ServiceGenerator.createService(RestApiService.class);
		// Both endpoints get the token, the current pageOffset and a fixed count of 5. The group
		// list also gets the user's group id.
		if (listType == 0) {
			// listCall is kept so onDestroyView can cancel a request that is still in flight.
			listCall = apiService.getAllBroadCastList(AppPreferences
					.getInstance().getToken(), pageOffset, 5);
		} else {
			listCall = apiService.getBrocastList(AppPreferences.getInstance().getToken(), 1, AppPreferences
					.getInstance().getGroupId(), pageOffset, 5);
		}

		listCall.enqueue(new Callback<BrocastListModel>() {
			@Override
			public void onResponse(Call<BrocastListModel> call,
					Response<BrocastListModel> response) {
				hideLoading();
				if (response.isSuccess() && response.body() != null) {
					dataList = response.body().getData();
					// The page replaces dataList, so dataList only ever holds the most recent
					// page, not the whole list.
					showBroadcasts(dataList, clear);
				} else {
					// A failed HTTP response or a null body still ends the refresh or load-more
					// spinner, with no rows added.
					showBroadcasts(null, clear);
				}
			}

			@Override
			public void onFailure(Call<BrocastListModel> call, Throwable t) {
				// The call cancelled when the view went away reports here; its views are gone.
				if (call.isCanceled()) {
					return;
				}
				hideLoading();
				checkNetwork();
				// clear tells which indicator to stop: true stops the pull-to-refresh one, false
				// the load-more one.
				if (clear) {
					mRecyclerView.refreshComplete();
				} else {
					mRecyclerView.loadMoreComplete();
				}
			}
		});
	}

	private void showBroadcasts(List<BrocastListModel.DataBean> list,
			boolean clear) {
		// The refresh path checks mRecyclerView for null, but the load-more path does not.
		if (clear) {
			if (mRecyclerView != null)
				mRecyclerView.refreshComplete();
		} else {
			mRecyclerView.loadMoreComplete();
		}
		// A null or empty page leaves the adapter unchanged. An empty refresh therefore keeps the
		// old rows on screen.
		if (adapter != null && list != null && !ListUtils.isEmpty(list)) {
			adapter.updateData(list, clear);
		}
	}

	@Override
	public void onRefresh() {
		pageOffset = 0;
		loadBroadcasts(true);
	}

	@Override
	public void onLoadMore() {
		// The offset is item-based. With 10 rows loaded, the next request asks the server for
		// items starting at 10.
		pageOffset = adapter.getItemCount();
		loadBroadcasts(false);
	}

	private int calcColumnCount(
			List<BrocastListModel.DataBean.BroadcastImageBean> imageList) {
		// 0 or 1 image gives 1 column, 2 or 4 images give 2 columns, and 3 or 5 and more give 3
		// columns.
		if (ListUtils.isEmpty(imageList)) {
			return 1;
		}

		if (imageList.size() == 1) {
			return 1;
		} else if (imageList.size() == 4 || imageList.size() == 2) {
			return 2;
		} else {
			return 3;
		}
	}

	public void refreshList() {
		if (mRecyclerView == null && dataList == null)
			return;
		if (adapter.getItemCount() > 0) {
			// The scroll is posted so it runs after any layout that is pending.
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					mRecyclerView.smoothScrollToPosition(0);
				}
			});
		}
		// Load-more is enabled again, and the first page is fetched with clear set to true.
		mRecyclerView.setEnableLoadMore(true);
		pageOffset = 0;
		loadBroadcasts(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 106) {
				refreshList();
			}
		}
	}

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			// While the list moves, Picasso pauses requests tagged with the host activity, and it
			// resumes them once scrolling stops. This keeps image loads from competing with the
			// scroll.
			final Picasso picasso = Picasso.with(getActivity());
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				picasso.resumeTag(getActivity());
			} else {
				picasso.pauseTag(getActivity());
			}

		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The list is saved under one key and read back under the same key in onViewCreated.
		if (ListUtils.isEmpty(adapter.getData()))
			outState.putParcelableArrayList("",
					(ArrayList<? extends Parcelable>) dataList);
		super.onSaveInstanceState(outState);
	}

	public boolean checkLogin() {
		boolean result = true;
		if (!AppPreferences.getInstance().isLoggedIn()) {
			result = false;
			ToastUtils.showToastRes(R.string.please_login_alert);
		}
		return result;
	}

	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		// The spinners are ended and the list request is cancelled so no loading state outlives
		// the view. The cancelled call returns early in onFailure.
		hideLoading();
		if (mRecyclerView != null) {
			mRecyclerView.refreshComplete();
			mRecyclerView.loadMoreComplete();
		}
		if (listCall != null)
			listCall.cancel();
		if (refreshReceiver != null) {
			// This matches the registration in onCreateView. Each view registers once and
			// unregisters once.
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroyView();
	}

	public class RefreshListItemReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent is replaced with an empty one, so the extras fall back to their
			// defaults and the null id check below ignores it.
			if (intent == null) {
				intent = new Intent();
			}
			boolean praise = intent.getBooleanExtra("", false);
			String broadcastId = intent.getStringExtra("");
			// Ids are compared as integers, and every matching row is updated. The praise extra
			// picks between +1 with status 1 and −1 with status 0. For example, a row showing "3"
			// becomes "4" when praise is true.
			if (broadcastId != null) {
				if (praise) {
					if (adapter.getItemCount() > 0) {
						for (BrocastListModel.DataBean data : adapter.getData()) {
							if (Integer.parseInt(data.getBroadcast_id()) == Integer
									.parseInt(broadcastId)) {
								data.setPraise_status(1);
								data.setPraise_count((Integer.parseInt(data
										.getPraise_count()) + 1) + "");
							}
						}
						adapter.notifyDataSetChanged();
					}

				} else {
					if (adapter.getItemCount() > 0) {
						for (BrocastListModel.DataBean data : adapter.getData()) {
							if (Integer.parseInt(data.getBroadcast_id()) == Integer
									.parseInt(broadcastId)) {
								data.setPraise_status(0);
								data.setPraise_count((Integer.parseInt(data
										.getPraise_count()) - 1) + "");
							}
						}
						adapter.notifyDataSetChanged();
					}

				}
			}
		}
	}

}
