/*
 * Holds a list of entries, each an avatar, a nickname and an add time, read through getters only;
 * the list is null until assigned.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class BroacastPriaseListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String nick_name;
        private String add_time;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
