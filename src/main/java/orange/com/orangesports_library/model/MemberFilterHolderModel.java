/*
 * Plain mutable holder with a getter and setter per field, so one instance can be updated in
 * place.
 */
package orange.com.orangesports_library.model;

/**
 * 会员列表上方的一个筛选项: 标题和它的排序方式
 */
public class MemberFilterHolderModel {

    private String title;
    /**
     * int defaulting to 0 until set; its values are not defined here.
     */
    private int sort_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort_type() {
        return sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }
}
