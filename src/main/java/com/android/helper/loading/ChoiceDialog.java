/*
 * Shows a list dialog as soon as it is constructed and reports the chosen item's index to a
 * listener. Each item string may carry its own index, written as "text::index" by toKey. The
 * adapter splits each string, shows only the text and stores the index in the row's tag. The click
 * handler reads that tag back, notifies the listener and then dismisses the dialog. An optional
 * header row is shown above the items and cannot be selected.
 */
package com.android.helper.loading;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * 可以根据选项索引值获取数据的对话框
 *
 */
public class ChoiceDialog {

    /**
     * Builds the encoded item read back in getView, so toKey("Red", 7) gives "Red::7", which is
     * shown as "Red" and reported as 7. The index must fit in an int, because it is parsed with
     * Integer.parseInt. The text must not contain "::", or its second piece would be parsed as the
     * index.
     */
    public static final String toKey(String text, long index) {
        return text + "::" + index;
    }

    public interface OnChoiceListener {
        /**
         * 选项选中
         *
         * @param index
         */
        void onItemSelected(int index);
    }

    private Context context;
    private Dialog dialog;
    private OnChoiceListener listener;
    private String[] items;
    private String header;

    /**
     * The constructor shows the dialog itself, so all fields are assigned before show() runs.
     */
    public ChoiceDialog(Context context, String[] items, OnChoiceListener listener, String header) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.header = header;
        show();
    }

    private void show() {
        dialog = createDialog();
        dialog.show();
    }

    private Dialog createDialog() {
        ListView listView = new ListView(context);
        // The cast applies to density alone, so the fraction is dropped before multiplying by 10.
        // A density of 1.5 gives 1 * 10 = 10, not 15.
        int padding = (int) context.getResources().getDisplayMetrics().density * 10;
        //生成Header
        if (this.header != null) {
            TextView headerView = new TextView(context);
            //设置标题栏属性
            headerView.setTextSize(16);
            headerView.setText(this.header);

            headerView.setPadding(padding, padding * 2, padding, padding * 2);
            headerView.setTextColor(context.getResources().getColor(R.color.orange_color));
            // Passing false for isSelectable keeps the header from being clicked, and the header
            // has no tag in any case.
            listView.addHeaderView(headerView, null, false);
        }

        listView.setDividerHeight(1);
        listView.setSelector(R.drawable.bg_layout_clickable);
        listView.setAdapter(createAdapter(items));

        listView.setPadding(padding, 0, padding, 0);
        listView.setOnItemClickListener(new ItemClickHandler());

        return new AlertDialog.Builder(context)
                .setView(listView)
                .create();
    }

    private ArrayAdapter<String> createAdapter(String[] items) {
        final int padding = (int) context.getResources().getDisplayMetrics().density * 10;
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TextView is built on every call and convertView is ignored. For example,
                // "Red::7" gives the text "Red" with tag 7, while a plain "Blue" at position 2
                // gets tag 2.
                String[] splits = getItem(position).split("::");
                String text = splits[0];
                // An item without "::" (a plain text) takes its position as its index.
                int index = splits.length > 1 ? Integer.parseInt(splits[1]) : position;

                TextView item = new TextView(getContext());
                item.setText(text);
                item.setTag(index);
                item.setTextSize(16);

                item.setPadding(padding, padding + padding / 2, padding, padding + padding / 2);
                item.setTextColor(context.getResources().getColor(R.color.black_80));
                return item;
            }
        };
    }

    private void notifyItemSelected(int index) {
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    private class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView clickedItem = (TextView) view;
            // The tag holds the Integer set in getView, and its string form is parsed back into an
            // int.
            Object index = clickedItem.getTag();
            //没有索引标签的视图不处理
            if (index != null) {
                int selectedIndex = Integer.parseInt(index.toString());
                notifyItemSelected(selectedIndex);
                // The dialog is dismissed only after the listener has run.
                dialog.dismiss();
            }
        }
    }
}
