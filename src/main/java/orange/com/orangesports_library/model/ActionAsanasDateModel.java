/*
 * Wraps asana image and name pairs as grid rows with an optional trailing add-button row, and
 * extracts the image addresses back out. The factory methods copy each DataBean into a DATA row in
 * order and may append one ACTION_ADD row labelled for adding an asana. getDataFromActionData
 * returns the images of DATA rows only.
 */
package orange.com.orangesports_library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 体式图片数据自定义对象类
 */

public class ActionAsanasDateModel {

    public enum Type {ACTION_ADD, DATA, Type, ACTION_DEL}

    /**
     * Rows built with the two-argument constructor keep this DATA default.
     */
    private Type type = Type.DATA;

    public ActionAsanasDateModel(String asana_image, String asana_name) {
        this.asana_image = asana_image;
        this.asana_name = asana_name;
    }

    public ActionAsanasDateModel(Type type, String asana_image, String asana_name) {
        this.type = type;
        this.asana_image = asana_image;
        this.asana_name = asana_name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getAsana_image() {
        return asana_image;
    }

    public void setAsana_image(String asana_image) {
        this.asana_image = asana_image;
    }

    public String getAsana_name() {
        return asana_name;
    }

    public void setAsana_name(String asana_name) {
        this.asana_name = asana_name;
    }

    private String asana_image;
    private String asana_name;

    //	显示数据
    public static ArrayList<ActionAsanasDateModel> getActionDataFromData(List<AsanasPicModel.DataBean> list) {
        // Without a limit, the add row is appended every time, and a null list gives only that
        // row. Its image is null here but an empty string in the limited overload.
        ArrayList<ActionAsanasDateModel> arrayList = new ArrayList<>();
        if (list != null) {
            for (AsanasPicModel.DataBean data : list) {
                arrayList.add(new ActionAsanasDateModel(data.getAsana_image(), data.getAsana_name()));
            }
        }
        //添加“添加按钮”
        arrayList.add(new ActionAsanasDateModel(Type.ACTION_ADD, null, "添加体式"));

        return arrayList;
    }

    //	@title 显示数据
    public static ArrayList<ActionAsanasDateModel> getActionDataFromData(List<AsanasPicModel.DataBean> list, int maxCount) {
        return getActionDataFromData(list, maxCount, true);
    }

    /**
     * @param showAddButton 是否显示添加按钮
     * @title 显示数据
     */
    public static ArrayList<ActionAsanasDateModel> getActionDataFromData(List<AsanasPicModel.DataBean> list, int maxCount, boolean showAddButton) {
        // Example: with maxCount 9, five pictures give five DATA rows plus the add row, while nine
        // pictures give nine rows and no add row. Passing showAddButton as false never appends it.
        ArrayList<ActionAsanasDateModel> arrayList = new ArrayList<>();
        if (list != null) {
            for (AsanasPicModel.DataBean data : list) {
                arrayList.add(new ActionAsanasDateModel(data.getAsana_image(), data.getAsana_name()));
            }
        }
        //添加“添加按钮”
        if (arrayList.size() < maxCount && showAddButton)
            arrayList.add(new ActionAsanasDateModel(Type.ACTION_ADD, "", "添加体式"));

        return arrayList;
    }

    //  返回数据
    public static ArrayList<String> getDataFromActionData(List<ActionAsanasDateModel> list) {
        ArrayList<String> pathList = new ArrayList<>();
        // Null input yields an empty list, not null.
        if (list == null) {
            return pathList;
        }
        for (ActionAsanasDateModel model : list) {
            // The add row is skipped, so its empty or null image never reaches the result.
            if (model.getType() == Type.DATA) {
                pathList.add(model.getAsana_image());
            }
        }
        return pathList;
    }

}
