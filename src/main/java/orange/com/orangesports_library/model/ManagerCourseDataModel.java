/*
 * Models a list response in which each entry pairs a month label with a CourseBean. The CourseBean
 * groups four course categories: group, feature, private and experience. Each category bean
 * carries the same three fields: a type string, a type id string and an int amount. They are still
 * four separate classes, so code that treats them alike has to repeat itself or copy values out.
 * The top level adds a status, a total count and a member id, and like every class here it only
 * stores and returns values.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerCourseDataModel {

    private int status;
    /**
     * total is stored apart from data, and nothing here keeps it equal to data.size(). A list of 3
     * entries can sit beside a total of 10 or 0.
     */
    private int total;
    private int member_id;
    /**
     * Starts null. getData hands back the same list object that was set, so adding or removing
     * items through it changes this model.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    public static class DataBean {

        /**
         * month is kept as text, so sorting or comparing months means parsing it elsewhere.
         */
        private String month;
        /**
         * May be null. A caller walking data should check course before reaching into its four
         * category beans, and each of those may also be null.
         */
        private CourseBean course;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Each of the four fields has its own bean type even though the contents match. Adding a
         * field to one category therefore means adding it to every class that should carry it.
         */
        public static class CourseBean {

            private GroupCourseBean group_course;
            private FeatureCourseBean feature_course;
            private PrivateCourseBean private_course;
            private ExperienceBean experience;

            public GroupCourseBean getGroup_course() {
                return group_course;
            }

            public void setGroup_course(GroupCourseBean group_course) {
                this.group_course = group_course;
            }

            public FeatureCourseBean getFeature_course() {
                return feature_course;
            }

            public void setFeature_course(FeatureCourseBean feature_course) {
                this.feature_course = feature_course;
            }

            public PrivateCourseBean getPrivate_course() {
                return private_course;
            }

            public void setPrivate_course(PrivateCourseBean private_course) {
                this.private_course = private_course;
            }

            public ExperienceBean getExperience() {
                return experience;
            }

            public void setExperience(ExperienceBean experience) {
                this.experience = experience;
            }

            public static class GroupCourseBean {

                private String course_type;
                /**
                 * type_id is a String, not a number, so comparisons must use equals rather than
                 * ==.
                 */
                private String type_id;
                /**
                 * course_amount defaults to 0 when never set, so a missing count and a real zero
                 * look the same.
                 */
                private int course_amount;

                public String getCourse_type() {
                    return course_type;
                }

                public void setCourse_type(String course_type) {
                    this.course_type = course_type;
                }

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public int getCourse_amount() {
                    return course_amount;
                }

                public void setCourse_amount(int course_amount) {
                    this.course_amount = course_amount;
                }
            }

            public static class FeatureCourseBean {

                private String course_type;
                private String type_id;
                private int course_amount;

                public String getCourse_type() {
                    return course_type;
                }

                public void setCourse_type(String course_type) {
                    this.course_type = course_type;
                }

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public int getCourse_amount() {
                    return course_amount;
                }

                public void setCourse_amount(int course_amount) {
                    this.course_amount = course_amount;
                }
            }

            public static class PrivateCourseBean {

                private String course_type;
                private String type_id;
                private int course_amount;

                public String getCourse_type() {
                    return course_type;
                }

                public void setCourse_type(String course_type) {
                    this.course_type = course_type;
                }

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public int getCourse_amount() {
                    return course_amount;
                }

                public void setCourse_amount(int course_amount) {
                    this.course_amount = course_amount;
                }
            }

            /**
             * Same shape as the other three category beans; a change made to one does not carry
             * over to the others.
             */
            public static class ExperienceBean {

                private String course_type;
                private String type_id;
                private int course_amount;

                public String getCourse_type() {
                    return course_type;
                }

                public void setCourse_type(String course_type) {
                    this.course_type = course_type;
                }

                public String getType_id() {
                    return type_id;
                }

                public void setType_id(String type_id) {
                    this.type_id = type_id;
                }

                public int getCourse_amount() {
                    return course_amount;
                }

                public void setCourse_amount(int course_amount) {
                    this.course_amount = course_amount;
                }
            }
        }
    }
}
