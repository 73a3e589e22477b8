/*
 * Grid layout manager that measures its rows so the RecyclerView can size itself to its full
 * content. For each row it measures the row's first item at one column's width and adds that
 * height, reusing childSizes as scratch space. A total below the offered height is used directly,
 * or replaced by that height in EXACTLY mode; otherwise the standard grid measuring runs.
 */
package com.android.helper.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 重新设置RecyclerView的显示高度，显示全部ChildView
 */

public class WrapHeightGridLayoutManager extends GridLayoutManager {

    private int spanCount;
    private int[] childSizes = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;

        // Stepping by the span count measures only the first item of each row and treats its
        // height as the row's height: 7 items over 3 spans measure positions 0, 3 and 6.
        for (int i = 0; i < getItemCount(); i += getSpanCount()) {
            int vh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Column width uses integer division, so 1000 pixels over 3 spans gives 333 each.
            int vw = View.MeasureSpec.makeMeasureSpec(widthSize / getSpanCount(), View.MeasureSpec.EXACTLY);
            measureItem(recycler, i, vh, vw, childSizes);
            height += childSizes[1];
        }

        // Example: three rows of 100 give 300; offered 500 with AT_MOST the view becomes 300 high,
        // with EXACTLY it stays 500.
        if (height < heightSize) {
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
            }
            setMeasuredDimension(widthSize, height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int height, int width, int[] childSizes) {
        // The view comes from the recycler and is handed back at the end, so measuring leaves
        // nothing attached.
        View child = recycler.getViewForPosition(position);
        super.measureChildWithMargins(child, 0, 0);
        if (child != null) {

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(width,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(child) + getDecoratedRight(child),
                    params.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(height,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(child),
                    params.height);

            child.measure(childWidthSpec, childHeightSpec);

            // Both stored sizes include decorations and the child's margins.
            childSizes[0] = getDecoratedMeasuredWidth(child) + params.leftMargin +  params.rightMargin;
            childSizes[1] = getDecoratedMeasuredHeight(child)+ params.bottomMargin+params.topMargin;

            recycler.recycleView(child);
        }
    }

    protected WrapHeightGridLayoutManager() {
        // Passes a null context and a span count of 1 to GridLayoutManager.
        super(null, 1);
    }
}
