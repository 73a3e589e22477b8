/*
 * Holds one summary record under data: course counts, fee and amount figures, remarks, and three
 * lists of TomorrowBean items, Integer values and ReplyBean entries. No constructor or setter
 * assigns any field, so every getter returns null until the fields are filled from outside, for
 * example by reflection. Getters return the stored lists themselves, so changes a caller makes to
 * a returned list show in this object.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TDInfoModel {

    /**
     * Null whenever the outer object was never filled; check it before calling any DataBean
     * getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every count and amount field below is stored as text, so arithmetic on them needs
         * parsing, with null and non-numeric text handled first.
         */
        private String group_course;
        private String feature_course;
        private String private_course;
        private String sale_fee;
        private String total_fee;
        private String experience_amount;
        private String test_amount;
        private String order_amount;
        private String remarks;
        private List<TomorrowBean> tomorrow;
        /**
         * Elements are boxed Integers and can be null; unboxing a null element into an int throws
         * NullPointerException.
         */
        private List<Integer> other_schedule;
        private List<ReplyBean> reply;

        public String getGroup_course() {
            return group_course;
        }

        public String getFeature_course() {
            return feature_course;
        }

        public String getPrivate_course() {
            return private_course;
        }

        public String getSale_fee() {
            return sale_fee;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getExperience_amount() {
            return experience_amount;
        }

        public String getTest_amount() {
            return test_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<TomorrowBean> getTomorrow() {
            return tomorrow;
        }

        public List<Integer> getOther_schedule() {
            return other_schedule;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        /**
         * One entry of the reply list; all five fields are text and none has a setter.
         */
        public static class ReplyBean {

            private String type;
            private String reply_name;
            private String reply_content;
            private String reply_time;
            private String manager_avatar;

            public String getType() {
                return type;
            }

            public String getReply_name() {
                return reply_name;
            }

            public String getReply_content() {
                return reply_content;
            }

            public String getReply_time() {
                return reply_time;
            }

            public String getManager_avatar() {
                return manager_avatar;
            }
        }

        /**
         * One entry of the tomorrow list; amount is text, so it must be parsed before any sum.
         */
        public static class TomorrowBean {

            private String course_type;
            private String amount;
            private String shop;

            public String getCourse_type() {
                return course_type;
            }

            public String getAmount() {
                return amount;
            }

            public String getShop() {
                return shop;
            }
        }
    }
}
