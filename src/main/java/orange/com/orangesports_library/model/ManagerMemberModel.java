/*
 * Because the list is typed by another model's row class, any field added or removed there changes
 * what this response exposes; getData returns null if the list was never filled.
 */
package orange.com.orangesports_library.model;

import java.util.List;

/**
 * 体测会员列表 (body/test/list) 的返回：已体测的学员，每行与 MTTestUntestMember.DataBean 相同
 */
public class ManagerMemberModel {

    private List<MTTestUntestMember.DataBean> data;

    public List<MTTestUntestMember.DataBean> getData() {
        return data;
    }
}
