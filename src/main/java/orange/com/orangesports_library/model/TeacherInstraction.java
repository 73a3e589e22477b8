/*
 * Holds one coach profile: coach_name, work_life, introduction, a gallery list of strings, and two
 * course lists. PublicCourseBean and PrivateCourseBean declare the same eleven fields with the
 * same types, yet are unrelated classes, so one list cannot be passed where the other is expected,
 * and shared display code must be written for each type or convert between them. Nothing here
 * assigns a field, and getters return the stored lists themselves.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherInstraction {

    /**
     * Null until filled from outside; check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String coach_name;
        private String work_life;
        private String introduction;
        /**
         * Each element is a string; the list is null when unset.
         */
        private List<String> gallery;
        private List<PublicCourseBean> public_course;
        private List<PrivateCourseBean> private_course;

        public String getCoach_name() {
            return coach_name;
        }

        public String getWork_life() {
            return work_life;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<String> getGallery() {
            return gallery;
        }

        public List<PublicCourseBean> getPublic_course() {
            return public_course;
        }

        public List<PrivateCourseBean> getPrivate_course() {
            return private_course;
        }

        /**
         * Mirrors PublicCourseBean field for field; a change to one class must be copied to the
         * other by hand to keep them alike.
         */
        public static class PrivateCourseBean {

            private String course_name;
            private String course_cost;
            private String course_day;
            private String course_week;
            private String course_time;
            private String shop_name;
            /**
             * apply_status is a primitive int, so it reads 0 when unset, while the two quantities
             * below are text.
             */
            private int apply_status;
            /**
             * As text, "10" sorts before "9", so parse total_quantity and apply_quantity to
             * numbers before comparing them.
             */
            private String total_quantity;
            private String apply_quantity;
            private String shop_id;
            private String course_id;

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_cost() {
                return course_cost;
            }

            public String getCourse_day() {
                return course_day;
            }

            public String getCourse_week() {
                return course_week;
            }

            public String getCourse_time() {
                return course_time;
            }

            public String getShop_name() {
                return shop_name;
            }

            public int getApply_status() {
                return apply_status;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getApply_quantity() {
                return apply_quantity;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getCourse_id() {
                return course_id;
            }
        }

        /**
         * Same fields as PrivateCourseBean; keep the two in step when adding or renaming a field.
         */
        public static class PublicCourseBean {

            private String course_name;
            private String course_cost;
            private String course_day;
            private String course_week;
            private String course_time;
            private String shop_name;
            /**
             * Primitive int that reads 0 when never set, so 0 and a missing value look the same.
             */
            private int apply_status;
            private String total_quantity;
            private String apply_quantity;
            private String shop_id;
            private String course_id;

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_cost() {
                return course_cost;
            }

            public String getCourse_day() {
                return course_day;
            }

            public String getCourse_week() {
                return course_week;
            }

            public String getCourse_time() {
                return course_time;
            }

            public String getShop_name() {
                return shop_name;
            }

            public int getApply_status() {
                return apply_status;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getApply_quantity() {
                return apply_quantity;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getCourse_id() {
                return course_id;
            }
        }
    }
}
