/*
 * Lists videos, each with a title, introduction, cover image, video address and play time, all
 * kept as strings.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CollegeListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String video_title;
        private String video_introduction;
        private String video_cover;
        private String video_url;
        /**
         * Play time is a string, not a number, so any duration arithmetic needs a parse first.
         */
        private String play_time;

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_introduction() {
            return video_introduction;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getPlay_time() {
            return play_time;
        }
    }
}
