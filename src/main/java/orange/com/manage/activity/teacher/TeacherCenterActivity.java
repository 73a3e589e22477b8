/*
 * Teacher's personal center screen that inflates its layout with two badge radio buttons bound by
 * ButterKnife, while its view and data setup are empty. Its only logic saves the position field
 * into the instance-state bundle under the key "position".
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import butterknife.Bind;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

/**
 * 教师个人中心
 */
public class TeacherCenterActivity extends BaseActivity {

    @Bind(R.id.mRadioIndex)
    BGABadgeRadioButton mRadioIndex;

    @Bind(R.id.mTeacherSchoolTab)
    BGABadgeRadioButton mTeacherSchoolTab;

    /**
     * Stays 0 because nothing here changes it; it is the value written into saved state.
     */
    private int position = 0;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_center;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Stores position under the key "position"; both bundles are passed on to super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("position",position);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the two-bundle overload, so either save path stores the value the
        // same way.
        outState.putInt("position",position);
        super.onSaveInstanceState(outState);
    }


}
