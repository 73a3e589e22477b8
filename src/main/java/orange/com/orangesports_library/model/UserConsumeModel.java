/*
 * Holds a list of consumption records, each with a name, coach, total fee, time, shop and type,
 * all as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class UserConsumeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String coach;
        private String total_fee;
        private String time;
        private String shop;
        /**
         * type is plain text; the class defines no fixed set of values for it.
         */
        private String type;

        public String getName() {
            return name;
        }

        public String getCoach() {
            return coach;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getTime() {
            return time;
        }

        public String getShop() {
            return shop;
        }

        public String getType() {
            return type;
        }
    }
}
