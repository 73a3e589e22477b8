/*
 * Holds one object with a first course time, a course amount and a nested list of apply entries,
 * each naming course, coach and shop with start and end times. All values are strings read through
 * getters, and data or apply may be null, so guard both before iterating.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MemberYogaModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String first_course_time;
        /**
         * course_amount is a string and is not kept equal to the size of apply here.
         */
        private String course_amount;
        private List<ApplyBean> apply;

        public String getFirst_course_time() {
            return first_course_time;
        }

        public String getCourse_amount() {
            return course_amount;
        }

        public List<ApplyBean> getApply() {
            return apply;
        }

        public static class ApplyBean {

            private String course_name;
            private String coach_name;
            private String shop_name;
            private String start_time;
            private String end_time;

            public String getCourse_name() {
                return course_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
