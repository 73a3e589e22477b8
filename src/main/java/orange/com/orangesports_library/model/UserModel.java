/*
 * Holds a user's profile, venue, coach and account fields as strings and ints, plus two nested
 * record types for per-venue balance and validity entries. All three types cross Android Parcels
 * by handing the whole object to Java serialization: writeToParcel writes the object itself with
 * writeSerializable, and each CREATOR reads it back with readSerializable and a cast. Every field,
 * including both lists, must therefore be serializable, and a reader must take the entry at the
 * same parcel position where it was written. AppPreferences copies a subset of these fields into
 * SharedPreferences and rebuilds a UserModel from them.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Parcelable is only a wrapper over Serializable here, so the parcel carries one serialized object
 * stream rather than field-by-field writes; a new field needs no change to writeToParcel or
 * CREATOR, but its type must itself be Serializable.
 */
public class UserModel implements Parcelable, Serializable {

    /**
     * Kept fixed so that serialized data is accepted when read back by the same class; changing
     * the value makes deserialization of data written with the old value fail.
     */
    private static final long serialVersionUID = -5845979441253610453L;

    /**
     * AppPreferences stores this under "user_member_id", and getUser restores it with an
     * empty-string default when nothing was saved.
     */
    private String member_id;
    /** 头像 */
    private String avatar;
    /** 真实姓名 */
    private String name;
    /** 电话号码 */
    private String mobile;
    /** 昵称 */
    private String nick_name;
    /** 性别 */
    private String gender;
    /**
     * Persisted as "user_paper"; getUser yields an empty string when the key is absent.
     */
    private String paper;

    /**
     * Held as an int, so an unset value is 0; AppPreferences writes it with putInt and reads 0
     * when the key is missing.
     */
    private int wristband_status;

    /** 合伙人id */
    private String partner_id;
    /** 机构下客户经理id */
    private String manager_id;
    /** 当前场馆id */
    private String shop_id;
    /** 场馆名称 */
    private String shop_name;
    /**
     * When nothing is stored, getUser fills this with "0" rather than an empty string, as it also
     * does for shop_member, partner_id, manager_id and private_number.
     */
    private String view;
    private String shop_member;
    /** 场馆图片 */
    private String shop_image;
    private String coach_id;

    /**
     * Stored as a String; getUser defaults it to "0".
     */
    private String private_number;

    /** 私教等级 */
    private int coach_type;

    private String private_status;

    /** 师资简介 */
    private String introduction;

    /** 关联品牌馆  */
    private String relational_shop;

    /**
     * Like introduction, balance, card_count, integration, rank, coupon_amount, corporate_id,
     * corporate_balance, appraise_amount and both lists, this is not written by
     * AppPreferences.saveUser, so a UserModel rebuilt by getUser has it null or 0; it survives
     * only through parcelling or serializing the object itself.
     */
    private String recharge_balance;
    /** 账户余额 */
    private String balance;
    /** 可用会员卡 */
    private String card_count;
    /** 积分 */
    private int integration;
    /** 排行榜 */
    private int rank;

    private String coupon_amount;

    /** 合伙人城市id */
    private String city_partner_id;

    /** 法人组织ID */
    private String corporate_id;

    /** 法人余额 */
    private String corporate_balance;

    /**
     * An int, so it reads 0 until set.
     */
    private int appraise_amount;

    public String getCity_partner_id() {
        return city_partner_id;
    }

    public void setCity_partner_id(String city_partner_id) {
        this.city_partner_id = city_partner_id;
    }

    /**
     * Java serialization writes the actual List implementation, so the list assigned here must be
     * serializable (ArrayList is); null is carried through as null.
     */
    private List<ShopBalance> shop_balance;

    /**
     * The same serializability rule as shop_balance applies to this list and its ShopBalanceInDate
     * elements.
     */
    private List<ShopBalanceInDate> shop_balance_indate;

    public String getRecharge_balance() {
        return recharge_balance;
    }

    public int getAppraise_amount() {
        return appraise_amount;
    }

    public void setAppraise_amount(int appraise_amount) {
        this.appraise_amount = appraise_amount;
    }

    public void setRecharge_balance(String recharge_balance) {
        this.recharge_balance = recharge_balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCard_count() {
        return card_count;
    }

    public void setCard_count(String card_count) {
        this.card_count = card_count;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public String getPrivate_number() {
        return private_number;
    }

    public void setPrivate_number(String private_number) {
        this.private_number = private_number;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getShop_member() {
        return shop_member;
    }

    public void setShop_member(String shop_member) {
        this.shop_member = shop_member;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public int getWristband_status() {
        return wristband_status;
    }

    public void setWristband_status(int wristband_status) {
        this.wristband_status = wristband_status;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCorporate_id() {
        return corporate_id;
    }

    public void setCorporate_id(String corporate_id) {
        this.corporate_id = corporate_id;
    }

    public String getCorporate_balance() {
        return corporate_balance;
    }

    public void setCorporate_balance(String corporate_balance) {
        this.corporate_balance = corporate_balance;
    }

    public List<ShopBalance> getShop_balance() {
        return shop_balance;
    }

    public void setShop_balance(List<ShopBalance> shop_balance) {
        this.shop_balance = shop_balance;
    }

    public List<ShopBalanceInDate> getShop_balance_indate() {
        return shop_balance_indate;
    }

    public void setShop_balance_indate(List<ShopBalanceInDate> shop_balance_indate) {
        this.shop_balance_indate = shop_balance_indate;
    }

    public int getCoach_type() {
        return coach_type;
    }

    public void setCoach_type(int coach_type) {
        this.coach_type = coach_type;
    }

    public String getPrivate_status() {
        return private_status;
    }

    public void setPrivate_status(String private_status) {
        this.private_status = private_status;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRelational_shop() {
        return relational_shop;
    }

    public void setRelational_shop(String relational_shop) {
        this.relational_shop = relational_shop;
    }

    /**
     * 0 because the parcel holds only serialized bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole object graph, nested lists included, as one parcel entry; flags are not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Required by the Parcelable contract; createFromParcel must be called at the exact position
     * of the entry writeToParcel produced.
     */
    public static final Parcelable.Creator<UserModel> CREATOR =
            new Parcelable.Creator<UserModel>() {
                @Override
                public UserModel[] newArray(int size) {
                    return new UserModel[size];
                }

                @Override
                public UserModel createFromParcel(Parcel source) {
                    // The cast throws ClassCastException if the serialized entry at this position
                    // is some other type.
                    return (UserModel) source.readSerializable();
                }
            };

    /**
     * Static nested, so serializing an instance needs no enclosing UserModel; it travels inside
     * UserModel's stream as an element of shop_balance and can also be parcelled on its own
     * through its CREATOR with the same whole-object scheme.
     */
    public static class ShopBalance implements Parcelable, Serializable {

        /**
         * A UID of its own, separate from the outer class, so each class is versioned
         * independently.
         */
        private static final long serialVersionUID = -5845979441253610443L;

        private String shop_name;

        private String shop_freeze;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_freeze() {
            return shop_freeze;
        }

        public void setShop_freeze(String shop_freeze) {
            this.shop_freeze = shop_freeze;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        public static final Parcelable.Creator<ShopBalance> CREATOR =
                new Parcelable.Creator<ShopBalance>() {
                    @Override
                    public ShopBalance[] newArray(int size) {
                        return new ShopBalance[size];
                    }

                    @Override
                    public ShopBalance createFromParcel(Parcel source) {
                        // Same rule as the outer CREATOR: the entry read here must be a serialized
                        // ShopBalance.
                        return (ShopBalance) source.readSerializable();
                    }
                };
    }

    /**
     * Element type of shop_balance_indate holding four strings, parcelled the same way as
     * ShopBalance by serializing the whole object.
     */
    public static class ShopBalanceInDate implements Parcelable, Serializable {

        /**
         * Separate UID for this class; changing it breaks reading data serialized with the old
         * value.
         */
        private static final long serialVersionUID = -5845979441253910443L;

        private String shop_name;

        private String indate;

        private String indate_warnings;

        private String indate_status;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public String getIndate_warnings() {
            return indate_warnings;
        }

        public void setIndate_warnings(String indate_warnings) {
            this.indate_warnings = indate_warnings;
        }

        public String getIndate_status() {
            return indate_status;
        }

        public void setIndate_status(String indate_status) {
            this.indate_status = indate_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        public static final Parcelable.Creator<ShopBalanceInDate> CREATOR =
                new Parcelable.Creator<ShopBalanceInDate>() {
                    @Override
                    public ShopBalanceInDate[] newArray(int size) {
                        return new ShopBalanceInDate[size];
                    }

                    @Override
                    public ShopBalanceInDate createFromParcel(Parcel source) {
                        // The cast fails if the entry at this position is not a serialized
                        // ShopBalanceInDate.
                        return (ShopBalanceInDate) source.readSerializable();
                    }
                };
    }
}
