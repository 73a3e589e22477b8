/*
 * Holds one shop's detail reply: a data object with shop identity, manager details, location, a
 * course_member summary and several image lists. Four image lists use separate but identical bean
 * classes, each with image_url and gallery_id, so code that treats them alike must handle each
 * type on its own or copy fields across. A plain string list named image and a manager_tags string
 * list sit beside them. Coordinates, flags and counts all arrive as Strings, and parsing them is
 * left to whoever reads them.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ShopDetialModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String shop_type;
        /**
         * is_platform is a String, not a boolean, so its value must be compared as text rather
         * than tested directly.
         */
        private String is_platform;
        private String site_name;
        private String opening_time;
        private String manager_name;
        private String shop_name;
        private String area;
        /**
         * classroom and area are Strings even if they hold numbers, so parse them before doing any
         * arithmetic.
         */
        private String classroom;
        private String address;
        /**
         * Null when the reply has no course_member object, so check it before calling its getters.
         */
        private CourseMemberBean course_member;
        /**
         * Each of these four lists is null when its key is absent from the reply, so check it
         * before iterating.
         */
        private List<OutdoorImageBean> outdoor_image;
        private List<IndoorImageBean> indoor_image;
        private List<ManagerLicenseImageBean> manager_license_image;
        private List<ShopLicenseImageBean> shop_license_image;
        /**
         * image holds strings directly, unlike the four bean lists above, which wrap each
         * image_url with a gallery_id.
         */
        private List<String> image;
        private String group_id;
        private String manager_phone;
        private String shop_detail;
        private String manager_avatar;
        /**
         * manager_tags is a list of plain strings; order and uniqueness are not checked here.
         */
        private List<String> manager_tags;
        private String introduction;
        private String manager_id;
        /**
         * Longitude and latitude arrive as Strings; to build a map position, parse both, for
         * example "120.1" and "30.2" through Double.parseDouble, and handle a number format error
         * or a null from a missing key.
         */
        private String east_longitude;
        private String north_latitude;

        public String getShop_type() {
            return shop_type;
        }

        public String getIs_platform() {
            return is_platform;
        }

        public String getSite_name() {
            return site_name;
        }

        public String getOpening_time() {
            return opening_time;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getArea() {
            return area;
        }

        public String getClassroom() {
            return classroom;
        }

        public String getAddress() {
            return address;
        }

        public CourseMemberBean getCourse_member() {
            return course_member;
        }

        public List<OutdoorImageBean> getOutdoor_image() {
            return outdoor_image;
        }

        public List<IndoorImageBean> getIndoor_image() {
            return indoor_image;
        }

        public List<ManagerLicenseImageBean> getManager_license_image() {
            return manager_license_image;
        }

        public List<ShopLicenseImageBean> getShop_license_image() {
            return shop_license_image;
        }

        public List<String> getImage() {
            return image;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getManager_phone() {
            return manager_phone;
        }

        public String getShop_detail() {
            return shop_detail;
        }

        public String getManager_avatar() {
            return manager_avatar;
        }

        public List<String> getManager_tags() {
            return manager_tags;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getManager_id() {
            return manager_id;
        }

        public String getEast_longitude() {
            return east_longitude;
        }

        public String getNorth_latitude() {
            return north_latitude;
        }

        /**
         * Same shape as the other three image beans; JSON mapping goes by field name, so the split
         * into classes matters only to Java code.
         */
        public static class IndoorImageBean {

            private String image_url;
            private String gallery_id;

            public String getImage_url() {
                return image_url;
            }

            public String getGallery_id() {
                return gallery_id;
            }
        }

        public static class ManagerLicenseImageBean {

            private String image_url;
            private String gallery_id;

            public String getImage_url() {
                return image_url;
            }

            public String getGallery_id() {
                return gallery_id;
            }
        }

        /**
         * Outdoor images use the same image_url and gallery_id pair; a list of these can't be
         * assigned to a list of IndoorImageBean.
         */
        public static class OutdoorImageBean {

            private String image_url;
            private String gallery_id;

            public String getImage_url() {
                return image_url;
            }

            public String getGallery_id() {
                return gallery_id;
            }
        }

        public static class ShopLicenseImageBean {

            private String image_url;
            private String gallery_id;

            public String getImage_url() {
                return image_url;
            }

            public String getGallery_id() {
                return gallery_id;
            }
        }

        /**
         * Three String fields, one per course kind named in each field, with no setters.
         */
        public static class CourseMemberBean {

            /**
             * Member values are Strings, so parse them before comparing them as numbers.
             */
            private String group_member;
            private String feature_member;
            private String private_member;

            public String getGroup_member() {
                return group_member;
            }

            public String getFeature_member() {
                return feature_member;
            }

            public String getPrivate_member() {
                return private_member;
            }
        }
    }
}
