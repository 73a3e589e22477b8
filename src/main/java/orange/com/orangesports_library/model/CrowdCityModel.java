/*
 * Lists cities, each with a string id, a name and a nested list of districts, which have their own
 * id and name.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class CrowdCityModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String city_id;
        private String city_name;
        /**
         * Null when not populated; check it before iterating over a city's districts.
         */
        private List<DistrictBean> district;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public List<DistrictBean> getDistrict() {
            return district;
        }

        public static class DistrictBean {

            private String district_id;
            private String district_name;

            public String getDistrict_id() {
                return district_id;
            }

            public String getDistrict_name() {
                return district_name;
            }
        }
    }
}
