/*
 * Holds a list of DataBean records plus two long values, month and next_month. Each DataBean
 * carries coach profile text and two ScheduleBean lists, and implements Parcelable so it can be
 * written to a Parcel and rebuilt through CREATOR. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and the two schedule lists are the only fields with
 * setters.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherClassModel {

    private List<DataBean> data;
    /**
     * Primitive longs, so both read 0 when never set.
     */
    private long month;
    private long next_month;

    public List<DataBean> getData() {
        return data;
    }

    public long getMonth() {
        return month;
    }

    public long getNext_month() {
        return next_month;
    }

    public static class DataBean implements Parcelable {

        private String nick_name;
        private String grade;
        private String work_life;
        private String appraise_amount;
        private String coach_id;
        private String real_name;
        private String coach_type;
        private String course_cost;
        private List<ScheduleBean> schedule;
        private List<ScheduleBean> next_schedule;

        /**
         * Empty constructor, needed because declaring the Parcel constructor below removes Java's
         * default one.
         */
        public DataBean() {
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGrade() {
            return grade;
        }

        public String getWork_life() {
            return work_life;
        }

        public String getAppraise_amount() {
            return appraise_amount;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public String getCourse_cost() {
            return course_cost;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        public List<ScheduleBean> getNext_schedule() {
            return next_schedule;
        }

        public void setNext_schedule(List<ScheduleBean> next_schedule) {
            this.next_schedule = next_schedule;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight strings, then two typed lists; the Parcel constructor must read them
            // back in exactly this order, or each value lands in the wrong field.
            dest.writeString(this.nick_name);
            dest.writeString(this.grade);
            dest.writeString(this.work_life);
            dest.writeString(this.appraise_amount);
            dest.writeString(this.coach_id);
            dest.writeString(this.real_name);
            dest.writeString(this.coach_type);
            dest.writeString(this.course_cost);
            // writeTypedList writes -1 for a null list, so a null schedule comes back null rather
            // than empty.
            dest.writeTypedList(this.schedule);
            dest.writeTypedList(this.next_schedule);
        }

        protected DataBean(Parcel in) {
            this.nick_name = in.readString();
            this.grade = in.readString();
            this.work_life = in.readString();
            this.appraise_amount = in.readString();
            this.coach_id = in.readString();
            this.real_name = in.readString();
            this.coach_type = in.readString();
            this.course_cost = in.readString();
            // createTypedArrayList builds each list through ScheduleBean.CREATOR, so
            // ScheduleBean's own write and read order must also match.
            this.schedule = in.createTypedArrayList(ScheduleBean.CREATOR);
            this.next_schedule = in.createTypedArrayList(ScheduleBean.CREATOR);
        }

        /**
         * Android uses this to rebuild DataBean objects from a Parcel; the field must stay public,
         * static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given size for the framework to fill.
                return new DataBean[size];
            }
        };
    }
}
