/*
 * Shows a teacher's time slots as radio buttons, and any number of them can be checked at once.
 * Each TeacherSelectTime keeps its own checked flag, which the list redraws from, and a tap flips
 * that flag. getCheckedTimes then collects the start_time of each checked slot in list order.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.TeacherSelectTime;

public class TeacherTimeAdapter extends BaseAdapter {
    private List<TeacherSelectTime> times;
    private Context context;
    /**
     * Created lazily on the first getView call.
     */
    private LayoutInflater inflater;


    public TeacherTimeAdapter(Context context, List<TeacherSelectTime> times) {
        this.context = context;
        this.times = times;
    }

    @Override
    public int getCount() {
        return times == null ? 0 : times.size();
    }

    // 返回指定位置的项目
    public TeacherSelectTime getTime(int position) {
        // Returns null for a null list; the index is not range-checked.
        return times == null ? null : times.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTime(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class TimeHolder {
        public RadioButton radioButton;
    }

    // 查询已被选择的项
    public List<String> getCheckedTimes() {

        // A null list gives an empty result rather than null.
        List<String> checkedTimes = new ArrayList<>();
        if (times == null) {
            return checkedTimes;
        }
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).isChecked() == true) {
                // The start time is collected, not the label shown on the button.
                checkedTimes.add(times.get(i).getStart_time());
            }
        }
        return checkedTimes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        final TimeHolder holder;
        final TeacherSelectTime time = getTime(position);
        if (convertView == null) {
            holder = new TimeHolder();
            convertView = inflater.inflate(R.layout.item_teacher_select_time, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.itst_rb);
            convertView.setTag(holder);
        } else {
            holder = (TimeHolder) convertView.getTag();
        }
        // The button shows getTime, while getCheckedTimes reports getStart_time.
        holder.radioButton.setText(time.getTime());
        // The checked state comes from the model on every bind, so a recycled button does not keep
        // the last row's state.
        holder.radioButton.setChecked(time.isChecked());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag is flipped and the list redrawn; this is what lets a checked
                // radio button be unchecked, which a RadioButton tap alone does not do.
                time.setChecked(!time.isChecked());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
