/*
 * Wraps image paths as grid rows with an optional trailing add-button row, and converts them back.
 * The factory methods turn each path into a DATA row in order and may append one ACTION_ADD row
 * with a null path. getDataFromActionData keeps only the paths of DATA rows, so an unchanged round
 * trip returns the original paths.
 */
package orange.com.orangesports_library.model;

import java.util.ArrayList;
import java.util.List;

/**
 *  类描述	：图片路径自定义对象类
 */

public class ActionDataModel {

	public enum Type {ACTION_ADD,DATA,Type,ACTION_DEL}

	private Type type = Type.DATA;

	public ActionDataModel(String imagePath) {
		this.imagePath = imagePath;
	}

	public ActionDataModel(Type type, String imagePath) {
		this.type = type;
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	private String imagePath;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	//	显示数据
	public static ArrayList<ActionDataModel> getActionDataFromData(List<String> list) {
		// A null list gives a single add row, and the add row is appended whatever the list
		// length.
		ArrayList<ActionDataModel> arrayList = new ArrayList<>();
		if (list != null) {
			for (String path : list) {
				arrayList.add(new ActionDataModel(path));
			}
		}
		//添加“添加按钮”
		arrayList.add(new ActionDataModel(Type.ACTION_ADD, null));

		return arrayList;
	}

	//	@title 显示数据
	public static ArrayList<ActionDataModel> getActionDataFromData(List<String> list, int maxCount) {
		return getActionDataFromData(list, maxCount, true);
	}

	/**
	 * @title 显示数据
	 * @param showAddButton 是否显示添加按钮
	 */
	public static ArrayList<ActionDataModel> getActionDataFromData(List<String> list, int maxCount, boolean showAddButton) {
		// Example: maxCount 9 with eight paths gives nine rows, the last being the add row; with
		// nine paths there is no add row.
		ArrayList<ActionDataModel> arrayList = new ArrayList<>();
		if (list != null) {
			for (String path : list) {
				arrayList.add(new ActionDataModel(path));
			}
		}
		//添加“添加按钮”
		if (arrayList.size() < maxCount && showAddButton)
			arrayList.add(new ActionDataModel(Type.ACTION_ADD, null));

		return arrayList;
	}

	//  返回数据
	public static ArrayList<String> getDataFromActionData(List<ActionDataModel> list) {
		// Null input yields an empty list rather than null.
		ArrayList<String> pathList = new ArrayList<>();
		if (list == null) {
			return pathList;
		}
		for (ActionDataModel model : list) {
			if (model.getType() == Type.DATA) {
				pathList.add(model.getImagePath());
			}
		}
		return pathList;
	}

}
