/*
 * Holds a list of visit records, each with the time it was added, a comment text and a visit text,
 * all as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeacherRerveVisitModel {

    /**
     * Null unless filled from outside, since the class never assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String add_time;
        private String comment_content;
        private String visit_content;

        public String getAdd_time() {
            return add_time;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getVisit_content() {
            return visit_content;
        }
    }
}
