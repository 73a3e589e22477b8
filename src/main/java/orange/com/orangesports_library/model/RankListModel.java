/*
 * Holds a ranking reply whose data object pairs one member's integration and rank with a list of
 * rank entries, each giving an avatar, prize, integration and nick_name as strings. The fields are
 * private and have no setters or constructor, so only reflective JSON mapping fills them, and any
 * key missing from the reply stays null.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class RankListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MemberBean member;
        private List<RankBean> rank;

        public MemberBean getMember() {
            return member;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public static class MemberBean {

            private String integration;
            /**
             * A plain int, so a reply without this key yields 0 and callers can't tell a missing
             * rank from a real rank of 0.
             */
            private int rank;

            public String getIntegration() {
                return integration;
            }

            public int getRank() {
                return rank;
            }
        }

        public static class RankBean {

            private String avatar;
            private String prize;
            /**
             * Like MemberBean's integration, this is a String, so it must be parsed before any
             * numeric comparison.
             */
            private String integration;
            private String nick_name;

            public String getAvatar() {
                return avatar;
            }

            public String getPrize() {
                return prize;
            }

            public String getIntegration() {
                return integration;
            }

            public String getNick_name() {
                return nick_name;
            }
        }
    }
}
