/*
 * Wraps rows of two ints, start and end, and an indate string.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerRechargeIndateModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both ints default to 0 when unfilled, and nothing here checks that start is not above
         * end.
         */
        private int start;
        private int end;
        private String indate;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getIndate() {
            return indate;
        }
    }
}
