/*
 * Wraps a list of CourseModel entries under data and has no nested bean of its own.
 */
package orange.com.orangesports_library.model;

import java.util.List;

public class ManagerContainerClassModel {

    private List<CourseModel> data;

    public List<CourseModel> getData() {
        return data;
    }
}
