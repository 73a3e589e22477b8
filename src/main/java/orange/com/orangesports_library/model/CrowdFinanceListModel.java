/*
 * Holds a paged list of crowdfunding projects: a wrapper with a status, a total, a member id and a
 * list of DataBean entries, each of which owns a list of ScheduleBean milestones. DataBean and its
 * nested ScheduleBean are Parcelable and nest: DataBean's writeToParcel writes its own fields and
 * then the schedule list, and each ScheduleBean in turn writes its two strings. The Parcel
 * constructors read back in the same order through each class's CREATOR.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrapper is not Parcelable; pass individual DataBean items between components.
 */
public class CrowdFinanceListModel {

    private int status;
    /**
     * total is kept apart from data, and nothing here checks it against data.size().
     */
    private int total;
    private int member_id;
    /**
     * Null until set; an empty page and a missing list are different states for callers.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One project entry. Amounts and day counts here are ints, unlike the string money fields in
     * CrowdDetialModel.
     */
    public static class DataBean implements Parcelable {

        private String crowdfunding_id;
        private String crowdfunding_title;
        private String crowdfunding_gains;
        /**
         * crowdfunding_amount and initial_amount are ints, so they hold whole values only and
         * default to 0.
         */
        private int crowdfunding_amount;
        private int initial_amount;
        private int indate;
        private String introduction;
        private String stick;
        private int crowdfunding_days;
        private int apply_fee;
        private int crowdfunding_status;
        /**
         * Milestone list for this project. Its parcel form depends on ScheduleBean being loadable
         * through the class loader given in the constructor.
         */
        private List<ScheduleBean> schedule;

        public String getCrowdfunding_id() {
            return crowdfunding_id;
        }

        public void setCrowdfunding_id(String crowdfunding_id) {
            this.crowdfunding_id = crowdfunding_id;
        }

        public String getCrowdfunding_title() {
            return crowdfunding_title;
        }

        public void setCrowdfunding_title(String crowdfunding_title) {
            this.crowdfunding_title = crowdfunding_title;
        }

        public String getCrowdfunding_gains() {
            return crowdfunding_gains;
        }

        public void setCrowdfunding_gains(String crowdfunding_gains) {
            this.crowdfunding_gains = crowdfunding_gains;
        }

        public int getCrowdfunding_amount() {
            return crowdfunding_amount;
        }

        public void setCrowdfunding_amount(int crowdfunding_amount) {
            this.crowdfunding_amount = crowdfunding_amount;
        }

        public int getInitial_amount() {
            return initial_amount;
        }

        public void setInitial_amount(int initial_amount) {
            this.initial_amount = initial_amount;
        }

        public int getIndate() {
            return indate;
        }

        public void setIndate(int indate) {
            this.indate = indate;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getStick() {
            return stick;
        }

        public void setStick(String stick) {
            this.stick = stick;
        }

        public int getCrowdfunding_days() {
            return crowdfunding_days;
        }

        public void setCrowdfunding_days(int crowdfunding_days) {
            this.crowdfunding_days = crowdfunding_days;
        }

        public int getApply_fee() {
            return apply_fee;
        }

        public void setApply_fee(int apply_fee) {
            this.apply_fee = apply_fee;
        }

        public int getCrowdfunding_status() {
            return crowdfunding_status;
        }

        public void setCrowdfunding_status(int crowdfunding_status) {
            this.crowdfunding_status = crowdfunding_status;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        /**
         * Single milestone: a date string and a title. The date is kept as raw text and is never
         * parsed here.
         */
        public static class ScheduleBean implements Parcelable {

            private String date_time;
            private String schedule_title;

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getSchedule_title() {
                return schedule_title;
            }

            public void setSchedule_title(String schedule_title) {
                this.schedule_title = schedule_title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // date_time is written before schedule_title, and the constructor reads them in
                // that same order.
                dest.writeString(this.date_time);
                dest.writeString(this.schedule_title);
            }

            public ScheduleBean() {
            }

            protected ScheduleBean(Parcel in) {
                this.date_time = in.readString();
                this.schedule_title = in.readString();
            }

            public static final Parcelable.Creator<ScheduleBean> CREATOR = new Parcelable.Creator<ScheduleBean>() {
                @Override
                public ScheduleBean createFromParcel(Parcel source) {
                    return new ScheduleBean(source);
                }

                @Override
                public ScheduleBean[] newArray(int size) {
                    return new ScheduleBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order follows the declaration order. The six ints (amount, initial_amount,
            // indate, days, apply_fee, status) must keep their writeInt/readInt pairing on both
            // sides.
            dest.writeString(this.crowdfunding_id);
            dest.writeString(this.crowdfunding_title);
            dest.writeString(this.crowdfunding_gains);
            dest.writeInt(this.crowdfunding_amount);
            dest.writeInt(this.initial_amount);
            dest.writeInt(this.indate);
            dest.writeString(this.introduction);
            dest.writeString(this.stick);
            dest.writeInt(this.crowdfunding_days);
            dest.writeInt(this.apply_fee);
            dest.writeInt(this.crowdfunding_status);
            // writeList writes each element through writeValue. For Parcelable elements that
            // includes the class name, which is why the reader needs a class loader.
            dest.writeList(this.schedule);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.crowdfunding_id = in.readString();
            this.crowdfunding_title = in.readString();
            this.crowdfunding_gains = in.readString();
            this.crowdfunding_amount = in.readInt();
            this.initial_amount = in.readInt();
            this.indate = in.readInt();
            this.introduction = in.readString();
            this.stick = in.readString();
            this.crowdfunding_days = in.readInt();
            this.apply_fee = in.readInt();
            this.crowdfunding_status = in.readInt();
            // The list is created before readList fills it. As a result, a schedule that was null
            // when written comes back as an empty list rather than null.
            this.schedule = new ArrayList<ScheduleBean>();
            // ScheduleBean's own class loader is passed so the element class named in the parcel
            // can be resolved.
            in.readList(this.schedule, ScheduleBean.class.getClassLoader());
        }

        /**
         * Public static final CREATOR, found by Android by reflection; createFromParcel delegates
         * to the protected constructor.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
