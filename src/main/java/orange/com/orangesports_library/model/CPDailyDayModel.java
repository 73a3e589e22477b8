/*
 * Holds a list of statements, each with an int id, type and status, plus the manager's name and a
 * coach's id and name.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CPDailyDayModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The three statement fields are ints that default to 0 when never assigned, so a missing
         * value cannot be told apart from 0.
         */
        private int statement_id;
        private int statement_type;
        private int statement_status;
        private String manager_name;
        private String coach_id;
        private String coach_name;

        public int getStatement_id() {
            return statement_id;
        }

        public int getStatement_type() {
            return statement_type;
        }

        public int getStatement_status() {
            return statement_status;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }
    }
}
