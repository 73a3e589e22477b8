/*
 * Wraps one data object carrying a register_status string. Nothing here interprets the value, so
 * callers decide what each status means.
 */
package orange.com.orangesports_library.model;

public class ManagerCheckMemberPhone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String register_status;

        public String getRegister_status() {
            return register_status;
        }
    }
}
