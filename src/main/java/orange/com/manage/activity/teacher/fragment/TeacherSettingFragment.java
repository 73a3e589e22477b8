/*
 * Lets the user tick courses in a three-column grid and returns the ticked ids as a
 * comma-separated string. The course list comes in through the arguments. Each item's
 * select_status, 1 or 0, decides its check box state and is where a tick is written back. A master
 * check box sets every course to the same status and redraws the grid. getSelectedCourseIds reads
 * the adapter, so it works only after initRecyclerView has run.
 */
package orange.com.manage.activity.teacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.model.TeacherCourseSetting;

public class TeacherSettingFragment extends Fragment {

    @Bind(R.id.mCheckBox)
    CheckBox mCheckBox;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context context;

    /**
     * Read from the arguments; the master check box writes its status into these beans.
     */
    private ArrayList<TeacherCourseSetting.DataBean.CourseBean> courses;
    private CommonAdapter<TeacherCourseSetting.DataBean.CourseBean> adapter;
    private StringBuffer selectedIds;

    /**
     * Stores the list under "data_key", which initRecyclerView reads back.
     */
    public static TeacherSettingFragment newInstance(ArrayList<TeacherCourseSetting.DataBean.CourseBean> parcelableArrayList) {
        TeacherSettingFragment fragment = new TeacherSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data_key", parcelableArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because initRecyclerView needs it for the layout manager and the adapter.
        context = getActivity();
        initRecyclerView();
    }

    private void initRecyclerView() {
        courses = getArguments().getParcelableArrayList("data_key");
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<TeacherCourseSetting.DataBean.CourseBean>(context, R.layout.item_teacher_setting, null) {
            @Override
            public void convert(ViewHolder holder, final TeacherCourseSetting.DataBean.CourseBean bean) {
                // 填充数据
                final CheckBox checkBox = holder.getView(R.id.item_check);
                // The old listener is removed before setChecked so that a recycled check box does
                // not write this bean's state into the bean it showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setText(bean.getCat_name());
                checkBox.setChecked(bean.getSelect_status() == 1);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bean.setSelect_status(isChecked ? 1 : 0);
                        checkBox.setChecked(isChecked);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // The adapter was created with no items; the rows come from courses here.
        adapter.updateData(courses, true);

        // Ticking or clearing the master box overwrites each course's status, including ones the
        // user set one by one.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (TeacherCourseSetting.DataBean.CourseBean bean : courses) {
                    bean.setSelect_status(isChecked ? 1 : 0);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Collects the cat_id of each bean whose status is 1. For example, ids 3, 5 and 8 with 3 and 8
     * ticked give "3,8". Returns an empty string when there is no data or nothing is ticked.
     */
    public String getSelectedCourseIds() {
        List<TeacherCourseSetting.DataBean.CourseBean> data = adapter.getData();
        if (data == null || data.size() < 1) {
            return "";
        }
        selectedIds = new StringBuffer();
        for (TeacherCourseSetting.DataBean.CourseBean bean : data) {
            if (bean.getSelect_status() == 1) {
                selectedIds.append(bean.getCat_id()).append(",");
            }
        }
        if (selectedIds.length() > 0) {
            // Drops the trailing comma. This is skipped when nothing was ticked, so an empty
            // buffer is left as it is.
            selectedIds.deleteCharAt(selectedIds.length() - 1);
        }
        return selectedIds.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
