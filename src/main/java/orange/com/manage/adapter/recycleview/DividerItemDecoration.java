/*
 * Draws the theme's list divider after each child of a RecyclerView and reserves room for it. The
 * divider goes below each item when orientation equals LinearLayoutManager.VERTICAL and to the
 * right for any other value. Both the drawing code and the offset code load the drawable lazily
 * from the parent's context.
 */
package orange.com.manage.adapter.recycleview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};

	private Drawable divider;
	private int orientation;

	private void loadDivider(RecyclerView parent)
	{
		if (divider == null)
		{
			// Reads android.R.attr.listDivider from the theme only once, then recycles the
			// TypedArray.
			final TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
			divider = a.getDrawable(0);
			a.recycle();
		}
	}


	@Override
	public void onDraw(Canvas c, RecyclerView parent)
	{
		loadDivider(parent);
		if (orientation == LinearLayoutManager.VERTICAL)
		{
			drawVertical(c, parent);
		} else
		{
			drawHorizontal(c, parent);
		}

	}

	public void drawVertical(Canvas c, RecyclerView parent)
	{
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// For example, a child ending at 200 with bottomMargin 8 and a 2-pixel divider gets
			// bounds from top 208 to bottom 210, spanning the parent's width inside its padding.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent)
	{

		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Columns work the same way: the divider starts at the child's right edge plus its
			// right margin and is as wide as the drawable's intrinsic width.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
	{
		// The offsets use the same intrinsic sizes as drawing, so each divider fits into the gap
		// reserved for it.
		loadDivider(parent);
		// 如果是Vertical，则下面偏移一个 Divider的高度
		if (orientation == LinearLayoutManager.VERTICAL)
		{
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else
		{
			//如果是Horizontal，则右边偏移一个Divider的宽度
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}

	}

}
