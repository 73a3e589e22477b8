/*
 * Holds one crowdfunding shop record. An outer wrapper carries an integer status, a member id and
 * a single DataBean. The DataBean holds the shop's text fields, its money figures as strings, a
 * few integer counters and a list of image strings. Only DataBean implements Parcelable, so it is
 * the part that can travel in an Intent or Bundle; the wrapper is a plain holder. Parceling works
 * as a matched pair: writeToParcel emits fields in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The wrapper is not Parcelable. To hand the record to another component, pass getData() instead
 * of this object.
 */
public class CrowdDetialModel {

    /**
     * status and member_id are primitives, so when they are never set they stay 0, and 0 cannot be
     * told apart from a missing value.
     */
    private int status;
    /**
     * data stays null until setData is called, so chained calls such as getData().getShop_name()
     * need a null check first.
     */
    private DataBean data;
    private int member_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    /**
     * Flat record of one shop; every field is written and read by the Parcel pair below, so a
     * field added here must be added to both.
     */
    public static class DataBean implements Parcelable{

        private String shop_id;
        private String shop_type;
        /**
         * investment, surplus_investment, sales_investment and sale_price are all strings, so any
         * sum or comparison needs the caller to parse them first.
         */
        private String investment;
        private String introduction;
        private String surplus_investment;
        private String shop_name;
        private String address;
        private String sales_investment;
        private String sale_price;
        private String address_content;
        private String shop_detail;
        private int progress; //是否达标
        /**
         * Stored as a whole int, and 0 when never set.
         */
        private int percentage; //融资百分比
        private String crowd_funding;  //接力标记
        private String decoration;     //出品形象
        private String opening;        //开,褒时间
        private String marketing;        //物联网+线上线下营销
        private String manager_id;     //授权经理人
        private String manager_image;
        private String manager_detail;  //经理人说说
        /**
         * May be null; the parcel round trip keeps it null rather than turning it into an empty
         * list.
         */
        private List<String> shop_image;
        /**
         * Plain int counter, 0 by default; nothing here keeps it from going negative.
         */
        private int surplus_days; //距离截至还有多少天

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getInvestment() {
            return investment;
        }

        public void setInvestment(String investment) {
            this.investment = investment;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSurplus_investment() {
            return surplus_investment;
        }

        public void setSurplus_investment(String surplus_investment) {
            this.surplus_investment = surplus_investment;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSales_investment() {
            return sales_investment;
        }

        public void setSales_investment(String sales_investment) {
            this.sales_investment = sales_investment;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getAddress_content() {
            return address_content;
        }

        public void setAddress_content(String address_content) {
            this.address_content = address_content;
        }

        public int getSurplus_days() {
            return surplus_days;
        }

        public void setSurplus_days(int surplus_days) {
            this.surplus_days = surplus_days;
        }

        public String getShop_detail() {
            return shop_detail;
        }

        public void setShop_detail(String shop_detail) {
            this.shop_detail = shop_detail;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public String getCrowd_funding() {
            return crowd_funding;
        }

        public void setCrowd_funding(String crowd_funding) {
            this.crowd_funding = crowd_funding;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public String getOpening() {
            return opening;
        }

        public void setOpening(String opening) {
            this.opening = opening;
        }

        public String getMarketing() {
            return marketing;
        }

        public void setMarketing(String marketing) {
            this.marketing = marketing;
        }

        public String getManager_id() {
            return manager_id;
        }

        public void setManager_id(String manager_id) {
            this.manager_id = manager_id;
        }

        public String getManager_image() {
            return manager_image;
        }

        public void setManager_image(String manager_image) {
            this.manager_image = manager_image;
        }

        public String getManager_detail() {
            return manager_detail;
        }

        public void setManager_detail(String manager_detail) {
            this.manager_detail = manager_detail;
        }

        public List<String> getShop_image() {
            return shop_image;
        }

        public void setShop_image(List<String> shop_image) {
            this.shop_image = shop_image;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is not the declaration order: shop_name comes straight after
            // shop_id. The constructor mirrors this sequence, so a reordering on one side only
            // would put each value into the wrong field.
            dest.writeString(this.shop_id);
            dest.writeString(this.shop_name);
            dest.writeString(this.shop_type);
            dest.writeString(this.shop_detail);
            // The ints surplus_days, percentage and progress sit between strings. If one side is
            // changed to writeString or readString, every later slot shifts.
            dest.writeInt(this.surplus_days);
            dest.writeString(this.investment);
            dest.writeString(this.surplus_investment);
            dest.writeString(this.sales_investment);
            dest.writeInt(this.percentage);
            dest.writeString(this.sale_price);
            dest.writeString(this.introduction);
            dest.writeString(this.address);
            dest.writeInt(this.progress);
            dest.writeString(this.address_content);
            dest.writeString(this.crowd_funding);
            dest.writeString(this.decoration);
            dest.writeString(this.opening);
            dest.writeString(this.marketing);
            dest.writeString(this.manager_id);
            dest.writeString(this.manager_image);
            dest.writeString(this.manager_detail);
            // writeStringList marks a null list. On the read side createStringArrayList returns
            // null for that mark and a new ArrayList otherwise, so the list instance is not the
            // one that was set.
            dest.writeStringList(this.shop_image);
        }
        /**
         * Leaves every string and list null and every int 0. Needed alongside the protected Parcel
         * constructor so other code can build and fill instances.
         */
        public DataBean() {
        }
        /**
         * Reads must follow writeToParcel's sequence exactly, because a Parcel has only a read
         * cursor and no field names.
         */
        protected DataBean(Parcel in) {
            this.shop_id = in.readString();
            this.shop_name = in.readString();
            this.shop_type = in.readString();
            this.shop_detail = in.readString();
            this.surplus_days = in.readInt();
            this.investment = in.readString();
            this.surplus_investment = in.readString();
            this.sales_investment = in.readString();
            this.percentage = in.readInt();
            this.sale_price = in.readString();
            this.introduction = in.readString();
            this.address = in.readString();
            this.progress = in.readInt();
            this.address_content = in.readString();
            this.crowd_funding = in.readString();
            this.decoration = in.readString();
            this.opening = in.readString();
            this.marketing = in.readString();
            this.manager_id = in.readString();
            this.manager_image = in.readString();
            this.manager_detail = in.readString();
            this.shop_image = in.createStringArrayList();
        }
        /**
         * Android finds this by reflection when unparceling, so it must stay public, static, final
         * and named CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates the array; each slot is null until filled.
                return new DataBean[size];
            }
        };
    }


}
