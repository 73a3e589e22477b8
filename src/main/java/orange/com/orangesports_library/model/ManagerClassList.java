/*
 * Holds a manager's course list: a wrapper with a status, a member id and a list of Parcelable
 * DataBean courses. Each DataBean carries identifiers, names, costs and head counts as strings,
 * and status flags mostly as ints or string codes. writeToParcel and the Parcel constructor,
 * reached through CREATOR, move every field in declaration order. Only DataBean can be parceled;
 * the wrapper is a plain holder.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 管理课程查询
 */
public class ManagerClassList {

    /**
     * Primitive ints; they read 0 when never set.
     */
    private int status;
    private int member_id;

    /**
     * Null until setData is called; callers iterating it must check for null first.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
     * One course row. All 28 fields take part in the parcel round trip, so adding a field means
     * adding it at the same position in writeToParcel and in the Parcel constructor.
     */
    public static class DataBean implements Parcelable {
        private String course_id;
        /**
         * The codes are numeric but the field is a String, so checks must compare "1", "2" or "3"
         * as text.
         */
        private String course_type;  //1.体验课程  2.线上课程   3普通课程
        private String cat_id;
        private String shop_id;
        private String shop_name;
        private String course_name;
        private String coach_id;
        private String coach_name;
        /**
         * coach_cost and course_cost are strings, so totalling them needs parsing, and a null or
         * non-numeric value throws NumberFormatException.
         */
        private String coach_cost;    //教练费
        private String course_cost;  //课程费
        /**
         * total_quantity and apply_quantity are strings. Places left means parsing both first:
         * "20" and "12" give 20 - 12 = 8.
         */
        private String total_quantity;  //总人数
        private String apply_quantity;  //已报名
        private String start_time;
        private String end_time;
        /**
         * This is an int, so a new DataBean starts at 0. Under the code list in the existing
         * comment, 0 is the rejected state, so an unset bean reads as not passed.
         */
        private int course_status;    //录入状态 = 已新增 -》待后台审核操作 = 3，后台通知审核 = 1，通过 = 2，未通过 = 0
        /**
         * edit_status, appraise_status and update_status are int flags that also default to 0.
         */
        private int edit_status;    //是否可编辑
        private int appraise_status;    //是否有评价
        private String day_time;      //一天几节
        private int update_status;   //需要修改的状态
        private String coach_type;
        /**
         * pay_status, coach_status and manager_status are string codes, so comparisons must be
         * against strings.
         */
        private String pay_status;  //支付状态
        private String coach_status; //教练状态
        private String manager_status; //经理人状态
        private String date_time;
        /**
         * A string code, not an int, unlike course_status.
         */
        private String statement_status;  //线上课结算状态  '1已结算，'查单课程结束    '0课程暂停',
        private String rest_status;      //1 教练停课 0经理人停课
        private String member_name;      //最新参与用户昵称
        /**
         * The only long field. It must stay paired as writeLong/readLong; an int read here would
         * leave half the value unread.
         */
        private long course_time;    //已结束
 
        public int getAppraise_status() {
			return appraise_status;
		}

		public void setAppraise_status(int appraise_status) {
			this.appraise_status = appraise_status;
		}

		public long getCourse_time() {
            return course_time;
        }

        public void setCourse_time(long course_time) {
            this.course_time = course_time;
        }

        public String getCoach_cost() {
            return coach_cost;
        }

        public void setCoach_cost(String coach_cost) {
            this.coach_cost = coach_cost;
        }

        public String getDay_time() {
            return day_time;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public int getUpdate_status() {
            return update_status;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public int getEdit_status() {
            return edit_status;
        }

        public void setEdit_status(int edit_status) {
            this.edit_status = edit_status;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(String coach_id) {
            this.coach_id = coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public String getCourse_cost() {
            return course_cost;
        }

        public void setCourse_cost(String course_cost) {
            this.course_cost = course_cost;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public void setTotal_quantity(String total_quantity) {
            this.total_quantity = total_quantity;
        }

        public String getApply_quantity() {
            return apply_quantity;
        }

        public void setApply_quantity(String apply_quantity) {
            this.apply_quantity = apply_quantity;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getCourse_status() {
            return course_status;
        }

        public void setCourse_status(int course_status) {
            this.course_status = course_status;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public void setCoach_type(String coach_type) {
            this.coach_type = coach_type;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getCoach_status() {
            return coach_status;
        }

        public void setCoach_status(String coach_status) {
            this.coach_status = coach_status;
        }

        public String getManager_status() {
            return manager_status;
        }

        public void setManager_status(String manager_status) {
            this.manager_status = manager_status;
        }

        public String getStatement_status() {
            return statement_status;
        }

        public void setStatement_status(String statement_status) {
            this.statement_status = statement_status;
        }

        public String getRest_status() {
            return rest_status;
        }

        public void setRest_status(String rest_status) {
            this.rest_status = rest_status;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in declaration order. Ints and the long sit among the strings, so a type
            // change on one side misaligns every later field.
            dest.writeString(this.course_id);
            dest.writeString(this.course_type);
            dest.writeString(this.cat_id);
            dest.writeString(this.shop_id);
            dest.writeString(this.shop_name);
            dest.writeString(this.course_name);
            dest.writeString(this.coach_id);
            dest.writeString(this.coach_name);
            dest.writeString(this.coach_cost);
            dest.writeString(this.course_cost);
            dest.writeString(this.total_quantity);
            dest.writeString(this.apply_quantity);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            // course_status, edit_status and appraise_status are three consecutive ints, and
            // update_status follows after day_time.
            dest.writeInt(this.course_status);
            dest.writeInt(this.edit_status);
            dest.writeInt(this.appraise_status);
            dest.writeString(this.day_time);
            dest.writeInt(this.update_status);
            dest.writeString(this.coach_type);
            dest.writeString(this.pay_status);
            dest.writeString(this.coach_status);
            dest.writeString(this.manager_status);
            dest.writeString(this.date_time);
            dest.writeString(this.statement_status);
            dest.writeString(this.rest_status);
            dest.writeString(this.member_name);
            dest.writeLong(this.course_time);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. For example, skipping edit_status would
         * give its value to appraise_status and shift everything after it.
         */
        protected DataBean(Parcel in) {
            this.course_id = in.readString();
            this.course_type = in.readString();
            this.cat_id = in.readString();
            this.shop_id = in.readString();
            this.shop_name = in.readString();
            this.course_name = in.readString();
            this.coach_id = in.readString();
            this.coach_name = in.readString();
            this.coach_cost = in.readString();
            this.course_cost = in.readString();
            this.total_quantity = in.readString();
            this.apply_quantity = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.course_status = in.readInt();
            this.edit_status = in.readInt();
            this.appraise_status = in.readInt();
            this.day_time = in.readString();
            this.update_status = in.readInt();
            this.coach_type = in.readString();
            this.pay_status = in.readString();
            this.coach_status = in.readString();
            this.manager_status = in.readString();
            this.date_time = in.readString();
            this.statement_status = in.readString();
            this.rest_status = in.readString();
            this.member_name = in.readString();
            // The last read, matching the final writeLong.
            this.course_time = in.readLong();
        }

        /**
         * Public static final CREATOR, located by Android by reflection; newArray only allocates,
         * leaving each slot null.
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
