/*
 * Turns a course type code string into its display name. getTypeName is static and needs no
 * instance; getInstance lazily creates one shared object, checking again inside the class lock so
 * that two threads cannot both create it.
 */
package com.android.helper.text;

public class CourseTypeHelper {

    private static CourseTypeHelper instance = null;

    private CourseTypeHelper() {
    }

    public static CourseTypeHelper getInstance() {
        if (instance == null) {
            synchronized (CourseTypeHelper.class) {
                if (instance == null) {
                    instance = new CourseTypeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据传入的整型代码，获取课程类型描述
     *
     * @param type 整型代码
     * @return 课程类型描述
     */
    public static String getTypeName(String type) {
        // Codes "1" to "8" each map to one name; any other string, null included, gives "",
        // because equals is called on the literal. For example "3" takes the third branch and
        // gives the private-lesson name.
        return "1".equals(type) ? "团体课" :
                ("2".equals(type) ? "特色课" :
                        ("3".equals(type) ? "私教课" :
                                ("4".equals(type) ? "储值专享课" :
                                        ("5".equals(type) ? "桔子小班课" :
                                                ("6".equals(type) ? "桔子私教课" :
                                                        "7".equals(type) ? "总部安排" :
                                                                "8".equals(type) ? "教培课" : "")))));
    }

}
