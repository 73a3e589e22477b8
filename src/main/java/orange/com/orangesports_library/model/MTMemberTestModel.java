/*
 * Wraps a list of test summaries. Each summary holds identifiers, coach details, body figures
 * stored as strings, advice text, an int edit_status and a client-side selected flag. Apart from
 * edit_status and selected, every value is a String exposed only through a getter.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MTMemberTestModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String test_id;
        private String add_time;
        private String coach_id;
        private String coach_name;
        private String item_cat;
        private String gender;
        private String age;
        private String height;
        private String weight;
        /**
         * BMI, BFP and VF are kept as text like the other measurements, so callers must parse them
         * before any arithmetic and must cope with null.
         */
        private String BMI;
        private String BFP;
        private String VF;
        private String coach_advise;
        /**
         * Unlike the other fields this is an int, so it reads 0 whenever no value was mapped in.
         */
        private int edit_status;
        /**
         * The only field with a setter, so selection state is kept on the entry itself. It starts
         * false for every new entry.
         */
        private boolean selected;

        public String getTest_id() {
            return test_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getItem_cat() {
            return item_cat;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBMI() {
            return BMI;
        }

        public String getBFP() {
            return BFP;
        }

        public String getVF() {
            return VF;
        }

        public String getCoach_advise() {
            return coach_advise;
        }

        public int getEdit_status() {
            return edit_status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
