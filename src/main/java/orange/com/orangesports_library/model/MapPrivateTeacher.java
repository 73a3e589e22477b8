/*
 * Wraps a list of coach positions, each with id, nick name, avatar and coordinates, read through
 * getters only.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class MapPrivateTeacher {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coach_id;
        private String nick_name;
        private String avatar;
        /**
         * Latitude and longitude are strings, so building a map point needs Double.parseDouble,
         * which throws on empty or non-numeric text.
         */
        private String north_latitude;
        private String east_longitude;

        public String getCoach_id() {
            return coach_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNorth_latitude() {
            return north_latitude;
        }

        public String getEast_longitude() {
            return east_longitude;
        }
    }
}
