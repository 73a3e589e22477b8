/*
 * Holds one teacher's profile as a wrapper around a single DataBean, and lets that profile be
 * written to and rebuilt from an Android Parcel. DataBean keeps twenty String fields plus a list
 * of CoachImageBean entries, and both inner classes implement Parcelable. When DataBean writes its
 * image list, each entry is written by CoachImageBean's own writeToParcel, and reading rebuilds
 * the entries through CoachImageBean.CREATOR, so the two classes' write and read orders must each
 * stay in step. The outer TeacherModel is not Parcelable, so only DataBean can be written to a
 * Parcel.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherModel {

    /**
     * Nothing in this class assigns it and there is no setter, so it stays null unless it is set
     * reflectively from outside; callers of getData should handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field except coach_image is a String, so values such as age and the three course
     * amounts reach callers as text and must be parsed before any arithmetic.
     */
    public static class DataBean implements Parcelable {

        private String real_name;
        private String nick_name;
        private String gender;
        private String age;
        private String mobile;
        private String site_name;
        private String level;
        private String coach_type;
        private String belong_shop;
        private String coach_private;
        private String coach_life;
        private String introduction;
        /**
         * Parcelling keeps the list order, so each image comes back at the same index it had when
         * written.
         */
        private List<CoachImageBean> coach_image;
        private String group_course_amount;
        private String private_course_amount;
        private String feature_course_amount;
        private String paper;
        private String alipay;
        private String belong;
        private String avatar;
        private String shop;

        /**
         * Leaves every field null. It is the only public constructor, since the Parcel constructor
         * is protected and is reached only through CREATOR.
         */
        public DataBean() {
        }

        public String getReal_name() {
            return real_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSite_name() {
            return site_name;
        }

        public String getLevel() {
            return level;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public String getBelong_shop() {
            return belong_shop;
        }

        public String getCoach_private() {
            return coach_private;
        }

        public String getCoach_life() {
            return coach_life;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<CoachImageBean> getCoach_image() {
            return coach_image;
        }

        public String getGroup_course_amount() {
            return group_course_amount;
        }

        public String getPrivate_course_amount() {
            return private_course_amount;
        }

        public String getFeature_course_amount() {
            return feature_course_amount;
        }

        public String getPaper() {
            return paper;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getBelong() {
            return belong;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShop() {
            return shop;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed sequence that the Parcel constructor reads back in the same
         * sequence. Parcel stores values by position, not by name, so adding, removing or
         * reordering a field here without the same change there shifts every later value into the
         * wrong field. flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.real_name);
            dest.writeString(this.nick_name);
            dest.writeString(this.gender);
            dest.writeString(this.age);
            dest.writeString(this.mobile);
            dest.writeString(this.site_name);
            dest.writeString(this.level);
            dest.writeString(this.coach_type);
            dest.writeString(this.belong_shop);
            dest.writeString(this.coach_private);
            dest.writeString(this.coach_life);
            dest.writeString(this.introduction);
            // The image list sits between introduction and group_course_amount, and each element
            // is written by CoachImageBean.writeToParcel.
            dest.writeTypedList(this.coach_image);
            dest.writeString(this.group_course_amount);
            dest.writeString(this.private_course_amount);
            dest.writeString(this.feature_course_amount);
            dest.writeString(this.paper);
            dest.writeString(this.alipay);
            dest.writeString(this.belong);
            dest.writeString(this.avatar);
            dest.writeString(this.shop);
        }

        /**
         * Mirrors writeToParcel and reads the same twenty-one values in the same order.
         */
        protected DataBean(Parcel in) {
            this.real_name = in.readString();
            this.nick_name = in.readString();
            this.gender = in.readString();
            this.age = in.readString();
            this.mobile = in.readString();
            this.site_name = in.readString();
            this.level = in.readString();
            this.coach_type = in.readString();
            this.belong_shop = in.readString();
            this.coach_private = in.readString();
            this.coach_life = in.readString();
            this.introduction = in.readString();
            // Reads the list at the same position it was written and creates each element through
            // CoachImageBean.CREATOR; the result is a new ArrayList rather than the list instance
            // that was written.
            this.coach_image = in.createTypedArrayList(CoachImageBean.CREATOR);
            this.group_course_amount = in.readString();
            this.private_course_amount = in.readString();
            this.feature_course_amount = in.readString();
            this.paper = in.readString();
            this.alipay = in.readString();
            this.belong = in.readString();
            this.avatar = in.readString();
            this.shop = in.readString();
        }

        /**
         * Android finds this field by name to rebuild a DataBean from a Parcel, so it must stay
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            // Allocates an array of the requested length filled with nulls, for Parcel's array
            // reads.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One coach photo, made up of an image URL and a gallery id that are parcelled as two
         * strings.
         */
        public static class CoachImageBean implements Parcelable {

            private String image_url;
            private String gallery_id;

            public CoachImageBean() {
            }

            public String getImage_url() {
                return image_url;
            }

            public String getGallery_id() {
                return gallery_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes image_url first and gallery_id second; the Parcel constructor below reads
             * them in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.image_url);
                dest.writeString(this.gallery_id);
            }

            /**
             * Reached only through CREATOR, including through DataBean's createTypedArrayList
             * call.
             */
            protected CoachImageBean(Parcel in) {
                this.image_url = in.readString();
                this.gallery_id = in.readString();
            }

            public static final Parcelable.Creator<CoachImageBean> CREATOR = new Parcelable.Creator<CoachImageBean>() {
                @Override
                public CoachImageBean createFromParcel(Parcel source) {
                    return new CoachImageBean(source);
                }

                @Override
                public CoachImageBean[] newArray(int size) {
                    return new CoachImageBean[size];
                }
            };
        }
    }
}
