/*
 * Hosts three pages (product, member and experience fragments) in a ViewPager tied to a TabLayout,
 * and opens ManagerAddPrivateActivity from the add button. initView builds the fragment list once.
 * onActivityResult later casts that list's first entry, so the product fragment must stay at index
 * 0. A result code of 5 for request 0 makes the product page reload its first page.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.fragment.ManagerPrivateExperienceFragment;
import orange.com.manage.activity.manager.fragment.ManagerPrivateMemberFragment;
import orange.com.manage.activity.manager.fragment.ManagerPrivateProductFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.TabLayoutUtils;

public class ManagerPrivateProductActivity extends BaseActivity {
	private Context activityContext;
	private List<Fragment> fragments;

	/**
	 * Opens the screen from any Context without passing extras.
	 */
	public static void start(Context mActivity) {
		Intent intent = new Intent(mActivity, ManagerPrivateProductActivity.class);
		mActivity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_manager_private_product;
	}

	@Bind(R.id.mpp_tablayout)
	TabLayout mppTablayout;
	@Bind(R.id.mpp_viewpager)
	ViewPager mppViewpager;

	@Override
	protected void initView() {
		activityContext = this;
		setTitle("");
		fragments = new ArrayList<Fragment>();
		fragments.add(ManagerPrivateProductFragment.newInstance());
		fragments.add(ManagerPrivateMemberFragment.newInstance());
		fragments.add(ManagerPrivateExperienceFragment.newInstance());
		// The titles array is sized from the fragment list, so it has three slots; a fourth
		// fragment would need its own title entry, or it would get a null title.
		String[] titles = new String[fragments.size()];
		titles[0] = "";
		titles[1] = "";
		titles[2] = "";
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
		mppViewpager.setAdapter(myPagerAdapter);//给ViewPager设置适配器
		// A limit of 3 with three pages keeps every page alive, so fragments keep their state when
		// tabs switch.
		mppViewpager.setOffscreenPageLimit(3);
		mppTablayout.setupWithViewPager(mppViewpager);//将TabLayout和ViewPager关联起来。
		// Spacing is applied after setupWithViewPager, so the tabs it adjusts already exist.
		TabLayoutUtils.setTabSpacing(activityContext, mppTablayout, 15, 15);
	}

	@Override
	protected void initData() {

	}

	@OnClick(R.id.mpp_btn_add)
	public void onViewClicked() {
		Intent intent = new Intent(activityContext, ManagerAddPrivateActivity.class);
		// Request code 0 here pairs with the requestCode check in onActivityResult.
		intent.putExtra("extra_type", 0);
		startActivityForResult(intent, 0);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with result code 5 refreshes the list; any other result, including a
		// cancel, is ignored.
		if (requestCode == 0 && resultCode == 5) {
			//刷新第一个页面的列表
			ManagerPrivateProductFragment productFragment = (ManagerPrivateProductFragment) fragments.get(0);
			if (productFragment != null) {
				productFragment.reloadFirstPage();
			}
		}
	}
}
