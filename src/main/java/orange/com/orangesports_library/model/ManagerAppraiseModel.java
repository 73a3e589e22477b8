/*
 * Holds two lists of appraisal options, good and bad, under one data object. Each option carries
 * an id and a title plus a checked flag, which is the only mutable field.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerAppraiseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AppraiseBean> good;
        private List<AppraiseBean> bad;

        public List<AppraiseBean> getGood() {
            return good;
        }

        public List<AppraiseBean> getBad() {
            return bad;
        }

        public static class AppraiseBean {

            private String option_id;
            private String option_title;
            /**
             * checked starts false for every option and changes only through setChecked, so
             * selections live on the option objects themselves. The same AppraiseBean type serves
             * both lists.
             */
            private boolean checked;

            public String getOption_id() {
                return option_id;
            }

            public String getOption_title() {
                return option_title;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
