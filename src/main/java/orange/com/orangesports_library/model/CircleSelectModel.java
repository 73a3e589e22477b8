/*
 * Holds a circle selection response under one data object with three lists: recommended circles
 * with id, name and level; current circles with only id and name; and full list entries that add
 * logo, member count, type, length, introduction and an integer join status.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CircleSelectModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of the three lists is null when not populated, independently of the others, so each
         * needs its own check.
         */
        private List<RecommendBean> recommend;
        private List<CurrentBean> current;
        private List<ListBean> list;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<CurrentBean> getCurrent() {
            return current;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class RecommendBean {

            /**
             * Ids are strings here, unlike the int group_id in CircleId, so comparing ids across
             * the two needs a conversion.
             */
            private String group_id;
            private String group_name;
            private String group_level;

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_level() {
                return group_level;
            }
        }

        public static class CurrentBean {

            private String group_id;
            private String group_name;

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }
        }

        public static class ListBean {

            private String group_id;
            private String group_name;
            private String group_level;
            private String logo;
            /**
             * The member count arrives as a string and must be parsed before numeric use.
             */
            private String total_member;
            private String type;
            private String length;
            private String introduction;
            /**
             * The only numeric field in the entry; it reads 0 when missing, which cannot be told
             * apart from a 0 that was actually sent.
             */
            private int join_status;

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_level() {
                return group_level;
            }

            public String getLogo() {
                return logo;
            }

            public String getTotal_member() {
                return total_member;
            }

            public String getType() {
                return type;
            }

            public String getLength() {
                return length;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getJoin_status() {
                return join_status;
            }
        }
    }
}
