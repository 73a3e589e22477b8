/*
 * Holds one test record: a coach's advice string and a list of categories, each containing a list
 * of items. Both the category level and the item level are Parcelable, so the whole tree can be
 * handed between Android components. A category writes its three strings and then its item list,
 * and the item list is rebuilt through ItemBean.CREATOR. The outer class is not Parcelable, so
 * coach_advise does not travel with parcelled categories. Items have setters, so their name,
 * status, content, options and contents can be edited in place before they are parcelled again.
 */
package orange.com.orangesports_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MTMemberTestInfo {

    /**
     * Lives only on the outer object and is never written to any Parcel.
     */
    private String coach_advise;
    private List<DataBean> data;

    public String getCoach_advise() {
        return coach_advise;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A category of items. Its strings have getters only, while its item list can be replaced
     * through setItem.
     */
    public static class DataBean implements Parcelable {

        private String parent_name;
        private String parent_type;
        private String value_status;
        private List<ItemBean> item;

        public String getParent_name() {
            return parent_name;
        }

        public String getParent_type() {
            return parent_type;
        }

        public String getValue_status() {
            return value_status;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * Replaces the whole item list. The list is held by reference, so later changes made
         * through the caller's list are also what writeToParcel sends.
         */
        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.parent_name);
            dest.writeString(this.parent_type);
            dest.writeString(this.value_status);
            // writeTypedList writes a count and then each ItemBean through that item's own
            // writeToParcel. A null list is written as a marker that createTypedArrayList reads
            // back as null.
            dest.writeTypedList(this.item);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.parent_name = in.readString();
            this.parent_type = in.readString();
            this.value_status = in.readString();
            // Must be read last, after the three strings, to match the write order. Each item is
            // rebuilt by ItemBean.CREATOR, so ItemBean's own field order must also stay in step
            // with its writeToParcel.
            this.item = in.createTypedArrayList(ItemBean.CREATOR);
        }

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

        /**
         * One item within a category. Its five strings and two string lists round-trip through a
         * Parcel in this order: item_id, item_name, item_type, value_status, item_content, option,
         * contents.
         */
        public static class ItemBean implements Parcelable {

            private String item_id;
            private String item_name;
            private String item_type;
            /**
             * This is separate from the category's value_status. Only this item-level value can be
             * changed after creation.
             */
            private String value_status;
            private String item_content;
            private List<String> option;
            private List<String> contents;

            public String getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_type() {
                return item_type;
            }

            public String getValue_status() {
                return value_status;
            }

            public void setValue_status(String value_status) {
                this.value_status = value_status;
            }

            public String getItem_content() {
                return item_content;
            }

            public void setItem_content(String item_content) {
                this.item_content = item_content;
            }

            public List<String> getOption() {
                return option;
            }

            public void setOption(List<String> option) {
                this.option = option;
            }

            public List<String> getContents() {
                return contents;
            }

            public void setContents(List<String> contents) {
                this.contents = contents;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.item_id);
                dest.writeString(this.item_name);
                dest.writeString(this.item_type);
                dest.writeString(this.value_status);
                dest.writeString(this.item_content);
                // writeStringList stores the size followed by each string. A null list reads back
                // as null from createStringArrayList, and an empty list reads back as an empty
                // ArrayList.
                dest.writeStringList(this.option);
                dest.writeStringList(this.contents);
            }

            public ItemBean() {
            }

            protected ItemBean(Parcel in) {
                this.item_id = in.readString();
                this.item_name = in.readString();
                this.item_type = in.readString();
                this.value_status = in.readString();
                this.item_content = in.readString();
                // createStringArrayList produces a new ArrayList, or null, so the restored option
                // and contents lists are not shared with the sender's lists.
                this.option = in.createStringArrayList();
                this.contents = in.createStringArrayList();
            }

            public static final Parcelable.Creator<ItemBean> CREATOR = new Parcelable.Creator<ItemBean>() {
                @Override
                public ItemBean createFromParcel(Parcel source) {
                    return new ItemBean(source);
                }

                @Override
                public ItemBean[] newArray(int size) {
                    return new ItemBean[size];
                }
            };
        }
    }
}
