/*
 * Hosts two tab fragments in the one container R.id.main_content and switches between them.
 * showTab hides whichever fragments exist, then adds or shows the chosen one in a single
 * transaction. currentPosition holds the selected tab across clicks and is saved and restored
 * under the key "position". onAttachFragment picks up fragments that the FragmentManager
 * recreates, so showTab shows them again instead of adding duplicates. Selecting the index tab
 * makes the activity's menu text visible, and selecting the mine tab hides it.
 */
package orange.com.manage.activity.crowd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.crowd.fragment.CrowdIndexFragment;
import orange.com.manage.activity.crowd.fragment.CrowdMineFragment;

public class ManageCrowdTabActivity extends BaseActivity {
    @Bind(R.id.mRadioIndex)
    BGABadgeRadioButton mRadioIndex;
    @Bind(R.id.mMineRadio)
    BGABadgeRadioButton mMineRadio;
    private FragmentManager fragmentManager;
    private CrowdIndexFragment indexFragment;
    private CrowdMineFragment mineFragment;
    /**
     * 0 selects the index tab and 1 the mine tab; any other value makes showTab only hide both
     * fragments.
     */
    private int currentPosition = 0;
    private Context context = this;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageCrowdTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crowd_tab_manager;
    }

    @Override
    protected void initView() {
        // Must be assigned before showTab, which opens its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        showTab(currentPosition);
        mRadioIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuText().setVisibility(View.VISIBLE);
                currentPosition = 0;
                showTab(currentPosition);
            }
        });
        mMineRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuText().setVisibility(View.GONE);
                currentPosition = 1;
                showTab(currentPosition);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState.
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Re-shows the saved tab. Fragments restored by the system were already captured in
        // onAttachFragment, so showTab shows them rather than adding new ones.
        currentPosition = state.getInt("position");
        showTab(currentPosition);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only the first attached instance of each fragment type is kept; later instances of the
        // same type are ignored.
        if (indexFragment == null && fragment instanceof CrowdIndexFragment) {
            indexFragment = (CrowdIndexFragment) fragment;
        }
        if (mineFragment == null && fragment instanceof CrowdMineFragment) {
            mineFragment = (CrowdMineFragment) fragment;
        }
    }

    /**
     * A fragment that has not been created yet is still null and is skipped, because there is
     * nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Example: the first call to showTab(1) hides the index fragment if it exists, then creates
     * the mine fragment and adds it to main_content. Later calls to showTab(1) only show that same
     * instance.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (indexFragment == null) {
                    indexFragment = CrowdIndexFragment.newInstance();
                    transaction.add(R.id.main_content, indexFragment);
                } else {
                    transaction.show(indexFragment);
                }
                break;
            case 1:
                if (mineFragment == null) {
                    mineFragment = CrowdMineFragment.newInstance();
                    transaction.add(R.id.main_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commit() schedules the hide, add and show steps as one transaction rather than running
        // them at once.
        transaction.commit();
    }

}
