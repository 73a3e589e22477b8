/*
 * Read-only title, add time and content strings of one notice; with no setters or constructor,
 * only reflection fills them.
 */
package orange.com.orangesports_library.model;

public class NoticeModel {

    private String notice_title;
    private String add_time;
    private String notice_content;

    public String getNotice_title() {
        return notice_title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getNotice_content() {
        return notice_content;
    }
}
