/*
 * Holds a recharge reply with a list of options, each an option_name and option_id string pair,
 * and a money string kept at the top level beside the list.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class RechargeModel {

    private List<DataBean> data;
    private String money;

    public List<DataBean> getData() {
        return data;
    }

    public String getMoney() {
        return money;
    }

    public static class DataBean {

        private String option_name;
        private String option_id;

        public String getOption_name() {
            return option_name;
        }

        public String getOption_id() {
            return option_id;
        }
    }
}
