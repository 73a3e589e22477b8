/*
 * Holds a shop detail reply with two top-level lists, feature products and persons, and each
 * person carries its own nested list of course products. FeatureBean and CourseBean share
 * product_name, price, useful_times, product_id and indate, but they are separate classes, so code
 * can't handle a feature entry and a person's course through one type. Unlike most models here,
 * the lists sit at the top level with no data wrapper. Apart from the lists, every value is a
 * String.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShopDetailFragmentModel {

    private List<FeatureBean> feature;
    private List<PersonBean> person;

    public List<FeatureBean> getFeature() {
        return feature;
    }

    public List<PersonBean> getPerson() {
        return person;
    }

    public static class FeatureBean {

        private String product_name;
        private String useful_times;
        private String price;
        private String product_id;
        /**
         * course_member exists only on FeatureBean and has no counterpart on the per-person
         * CourseBean.
         */
        private String course_member;
        /**
         * indate is a String here, while ShopProductItem keeps indate as a long, so moving values
         * between them needs a parse.
         */
        private String indate;

        public String getProduct_name() {
            return product_name;
        }

        public String getUseful_times() {
            return useful_times;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getCourse_member() {
            return course_member;
        }

        public String getIndate() {
            return indate;
        }
    }

    public static class PersonBean {

        private String avatar;
        private String nick_name;
        /**
         * private_course_times is a String, so any count check must parse it first.
         */
        private String private_course_times;
        private String coach_id;
        /**
         * Null when the reply omits course for a person, so check it before iterating.
         */
        private List<CourseBean> course;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPrivate_course_times() {
            return private_course_times;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public static class CourseBean {

            private String product_name;
            private String price;
            private String useful_times;
            private String product_id;
            private String indate;

            public String getProduct_name() {
                return product_name;
            }

            public String getPrice() {
                return price;
            }

            public String getUseful_times() {
                return useful_times;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getIndate() {
                return indate;
            }
        }
    }
}
