/*
 * Wraps a list of video records with cover, duration, video_time, name and video_decoration, all
 * as text. No code here sets a field, so each getter returns null until filled from outside, and
 * duration must be parsed before any arithmetic.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class TeachAccompanyVedioModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String video_cover;
        private String duration;
        private String video_time;
        private String video_name;
        private String video_decoration;

        public String getVideo_cover() {
            return video_cover;
        }

        public String getDuration() {
            return duration;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_decoration() {
            return video_decoration;
        }
    }
}
