/*
 * Carries one data object with an integer group id and an integer level; both read as 0 when
 * absent, and data itself is null until populated.
 */
package orange.com.orangesports_library.model;

public class CircleId {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int group_id;
        private int level;

        public int getGroup_id() {
            return group_id;
        }

        public int getLevel() {
            return level;
        }
    }
}
