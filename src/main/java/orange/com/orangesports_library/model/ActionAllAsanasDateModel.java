/*
 * Turns server asana members into grid rows and back. Each factory method copies the members into
 * DATA rows in order and may append one ACTION_ADD row that stands for the add button.
 * getDataFromActionData goes the other way, collecting image addresses from DATA rows only, so the
 * add row never appears in its result.
 */
package orange.com.orangesports_library.model;

import java.util.ArrayList;
import java.util.List;

public class ActionAllAsanasDateModel {

    /**
     * Only DATA and ACTION_ADD are assigned by the code in this class; this row kind is kept
     * separate from the string type field.
     */
    public enum Type {
        ACTION_ADD,
        DATA,
        Type,
        ACTION_DEL
    }


    /**
     * Rows made with the six-argument constructor keep this DATA default.
     */
    private Type actionType = Type.DATA;

    public ActionAllAsanasDateModel(String asana_id, String type, String asana_name, String asana_image, String add_time, boolean isDeleteable) {
        this.type = type;
        this.asana_id = asana_id;
        this.asana_name = asana_name;
        this.asana_image = asana_image;
        this.add_time = add_time;
        this.isDeleteable = isDeleteable;
    }

    public ActionAllAsanasDateModel(Type actionType, String asana_id, String type, String asana_name, String asana_image, String add_time, boolean isDeleteable) {
        this.type = type;
        this.actionType = actionType;
        this.asana_id = asana_id;
        this.asana_name = asana_name;
        this.asana_image = asana_image;
        this.add_time = add_time;
        this.isDeleteable = isDeleteable;
    }


    //	显示数据
    public static ArrayList<ActionAllAsanasDateModel> getActionDataFromData(List<AllAsanasListBean.MemberBean> list) {
        // With no limit, the add row is appended whatever the list size, and a null list yields
        // only that row.
        ArrayList<ActionAllAsanasDateModel> arrayList = new ArrayList<>();
        if (list != null) {
            for (AllAsanasListBean.MemberBean data : list) {
                arrayList.add(new ActionAllAsanasDateModel(data.getAsana_id(), data.getType(), data.getAsana_name(), data.getAsana_image(), data.getAdd_time(), data.isDeleteable()));
            }
        }
        //添加“添加按钮”
        arrayList.add(new ActionAllAsanasDateModel(Type.ACTION_ADD, null, "2", "添加体式", null, null, false));

        return arrayList;
    }

    //	@title 显示数据
    public static ArrayList<ActionAllAsanasDateModel> getActionDataFromData(List<AllAsanasListBean.MemberBean> list, int maxCount) {
        // Delegates with showAddButton set to true, so whether the add row appears depends only on
        // the limit.
        return getActionDataFromData(list, maxCount, true);
    }

    /**
     * @param showAddButton 是否显示添加按钮
     * @title 显示数据
     */
    public static ArrayList<ActionAllAsanasDateModel> getActionDataFromData(List<AllAsanasListBean.MemberBean> list, int maxCount, boolean showAddButton) {
        // Example: three members with maxCount 9 give three DATA rows plus the add row, four in
        // all. Nine members with maxCount 9 give nine rows and no add row, because the add row is
        // appended only while the row count is below maxCount.
        ArrayList<ActionAllAsanasDateModel> arrayList = new ArrayList<>();
        if (list != null) {
            for (AllAsanasListBean.MemberBean data : list) {
                arrayList.add(new ActionAllAsanasDateModel(data.getAsana_id(), data.getType(), data.getAsana_name(), data.getAsana_image(), data.getAdd_time(), data.isDeleteable()));
            }
        }
        //添加“添加按钮”
        if (arrayList.size() < maxCount && showAddButton)
            arrayList.add(new ActionAllAsanasDateModel(Type.ACTION_ADD, null, "2", "添加体式", null, null, false));

        return arrayList;
    }

    //  返回数据
    public static ArrayList<String> getDataFromActionData(List<ActionAllAsanasDateModel> list) {
        ArrayList<String> pathList = new ArrayList<>();
        // A null list gives an empty result rather than null, so callers can iterate over it
        // without a check.
        if (list == null) {
            return pathList;
        }
        for (ActionAllAsanasDateModel model : list) {
            // ACTION_ADD rows carry a null image and are skipped here.
            if (model.getActionType() == Type.DATA) {
                pathList.add(model.getAsana_image());
            }
        }
        return pathList;
    }


    /**
     * Holds the server's string type as given; both add rows built in this class set it to "2".
     */
    private String type;
    private String asana_id;
    private String asana_name;
    private String asana_image;
    private String add_time;
    private boolean isDeleteable;//体式是否能够删除 true能删除  false不能删除

    public Type getActionType() {
        return actionType;
    }

    public void setActionType(Type actionType) {
        this.actionType = actionType;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAsana_id() {
        return asana_id;
    }

    public void setAsana_id(String asana_id) {
        this.asana_id = asana_id;
    }

    public String getAsana_name() {
        return asana_name;
    }

    public void setAsana_name(String asana_name) {
        this.asana_name = asana_name;
    }

    public String getAsana_image() {
        return asana_image;
    }

    public void setAsana_image(String asana_image) {
        this.asana_image = asana_image;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public boolean isDeleteable() {
        return isDeleteable;
    }

    public void setDeleteable(boolean deleteable) {
        isDeleteable = deleteable;
    }
}
