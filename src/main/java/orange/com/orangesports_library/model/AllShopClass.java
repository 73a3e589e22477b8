/*
 * Holds a status and a list of shops, each with an id, name, image, top status and its courses.
 * getItemCount turns one shop into a row count, so summing it over all shops gives the total row
 * count, and the running sums mark where each shop's header row falls. Course fields are mostly
 * strings; only course_status is held as an int.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class AllShopClass {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String shop_id;
        private String shop_name;
        private String shop_image;
        /**
         * Kept as an int; the class gives its values no meaning.
         */
        private int top_status;
        private List<CourseBean> course;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_image() {
            return shop_image;
        }

        public int getTop_status() {
            return top_status;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        /**
         * 列表中这一项占的行数: 场馆标题一行, 加上每节课一行
         */
        public int getItemCount() {
            // A null course list counts as just the header row, so a shop with no courses still
            // yields 1, and an empty list also gives 0 + 1 = 1. With three courses the result is 3
            // + 1 = 4.
            return course == null ? 1 : course.size() + 1;
        }

        public static class CourseBean {

            private String course_id;
            private String shop_id;
            private String course_name;
            private String course_type;
            private String coach_id;
            private String coach_avatar;
            private String introduction;
            private String start_time;
            private String end_time;
            private String course_cost;
            /**
             * Capacity and sign-up counts are strings, so comparing them to find a full course
             * needs parsing first.
             */
            private String total_quantity;
            private String apply_quantity;
            private int course_status;
            private String member_name;

            public String getCourse_id() {
                return course_id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getCoach_id() {
                return coach_id;
            }

            public String getCoach_avatar() {
                return coach_avatar;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCourse_cost() {
                return course_cost;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getApply_quantity() {
                return apply_quantity;
            }

            public int getCourse_status() {
                return course_status;
            }

            public String getMember_name() {
                return member_name;
            }
        }
    }
}
