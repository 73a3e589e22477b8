/*
 * Models a response made of an int status, a member id and a list of DataBean records, and each
 * record may hold a nested list of TermBean records. Every level is a plain holder: setters store
 * what they are given and getters hand it back, with no checks, conversion or defaults beyond
 * Java's own. Reading goes top-down, through getData and then each DataBean's getTerm. Either list
 * stays null until its setter runs, so code that walks the tree needs null checks at both levels.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class SchoolTrainModel {

    /**
     * Stored as given; no code here gives any value a meaning. It defaults to 0 when never set.
     */
    private int status;
    private int member_id;
    /**
     * Keeps the caller's own list reference, and getData returns that same object. Changes made
     * through either side are seen by both.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    /**
     * One top-level record with mixed field types. term_fee, term_time and date_time are Strings
     * kept as raw text, while student_amount, term_status and apply_status are ints that read 0
     * when never set.
     */
    public static class DataBean {

        private String term_id;
        private String term_name;
        private String introduction;
        /**
         * Kept as text, so any arithmetic needs parsing by the caller. For example,
         * Integer.parseInt on a null or non-numeric value throws NumberFormatException.
         */
        private String term_fee;
        private String term_type;
        private String term_time;
        private String campus;
        private int student_amount;
        private int term_status;
        private int apply_status;
        private String date_time;
        /**
         * Nested records, null until setTerm is called. An empty list and null are distinct
         * states, and callers must handle both.
         */
        private List<TermBean> term;

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTerm_fee() {
            return term_fee;
        }

        public void setTerm_fee(String term_fee) {
            this.term_fee = term_fee;
        }

        public String getTerm_type() {
            return term_type;
        }

        public void setTerm_type(String term_type) {
            this.term_type = term_type;
        }

        public String getTerm_time() {
            return term_time;
        }

        public void setTerm_time(String term_time) {
            this.term_time = term_time;
        }

        public String getCampus() {
            return campus;
        }

        public void setCampus(String campus) {
            this.campus = campus;
        }

        public int getStudent_amount() {
            return student_amount;
        }

        public void setStudent_amount(int student_amount) {
            this.student_amount = student_amount;
        }

        public int getTerm_status() {
            return term_status;
        }

        public void setTerm_status(int term_status) {
            this.term_status = term_status;
        }

        public int getApply_status() {
            return apply_status;
        }

        public void setApply_status(int apply_status) {
            this.apply_status = apply_status;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public List<TermBean> getTerm() {
            return term;
        }

        public void setTerm(List<TermBean> term) {
            this.term = term;
        }

        /**
         * Has the same fields as DataBean except date_time and the nested term list, so nesting
         * stops at this level. Its accessors likewise only store and return values.
         */
        public static class TermBean {

            private String term_id;
            private String term_name;
            private String introduction;
            private String term_fee;
            private String term_time;
            private String campus;
            private String term_type;
            private int student_amount;
            /**
             * These int statuses default to 0 when unset, so at this level a 0 cannot be told
             * apart from a value that was never supplied.
             */
            private int term_status;
            private int apply_status;

            public String getTerm_id() {
                return term_id;
            }

            public void setTerm_id(String term_id) {
                this.term_id = term_id;
            }

            public String getTerm_name() {
                return term_name;
            }

            public void setTerm_name(String term_name) {
                this.term_name = term_name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getTerm_fee() {
                return term_fee;
            }

            public void setTerm_fee(String term_fee) {
                this.term_fee = term_fee;
            }

            public String getTerm_time() {
                return term_time;
            }

            public void setTerm_time(String term_time) {
                this.term_time = term_time;
            }

            public String getCampus() {
                return campus;
            }

            public void setCampus(String campus) {
                this.campus = campus;
            }

            public int getStudent_amount() {
                return student_amount;
            }

            public void setStudent_amount(int student_amount) {
                this.student_amount = student_amount;
            }

            public int getTerm_status() {
                return term_status;
            }

            public void setTerm_status(int term_status) {
                this.term_status = term_status;
            }

            public int getApply_status() {
                return apply_status;
            }

            public void setApply_status(int apply_status) {
                this.apply_status = apply_status;
            }

            public String getTerm_type() {
                return term_type;
            }

            public void setTerm_type(String term_type) {
                this.term_type = term_type;
            }
        }
    }
}
