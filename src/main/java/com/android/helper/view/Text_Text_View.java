/*
 * Compound view showing two text views from one inflated layout. The attribute constructor applies
 * sizes, colors and texts from styled attributes, and the public setters change them later.
 * setTextString hides each side whose text is null and hides the whole component when both are.
 */
package com.android.helper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import orange.com.manage.R;

/**
 * 横切双文字组件
 */

public class Text_Text_View extends LinearLayout {

    private View view;
    private TextView tvPosition1;
    private TextView tvPosition2;


    public Text_Text_View(Context context) {
        super(context);
        // The plain constructor reads no attributes, so both texts keep whatever the layout
        // defines.
        view = LayoutInflater.from(context).inflate(R.layout.layout_text_text, this, true);
        tvPosition1 = (TextView) view.findViewById(R.id.tv_position_one);
        tvPosition2 = (TextView) view.findViewById(R.id.tv_position_two);
    }

    public Text_Text_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_text_text, this, true);
        tvPosition1 = (TextView) view.findViewById(R.id.tv_position_one);
        tvPosition2 = (TextView) view.findViewById(R.id.tv_position_two);

        // Attributes are read by position: 0 and 1 are sizes, 2 and 3 colors, 4 and 5 texts, so
        // these indexes must follow the declared attribute order. A missing color defaults to 0,
        // which is fully transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, orange.com.orangesports_library.R.styleable.Text_Text_View);
        float textSize1 = typedArray.getDimension(0, 20);
        float textSize2 = typedArray.getDimension(1, 20);
        int textColor1 = typedArray.getColor(2, 0);
        int textColor2 = typedArray.getColor(3, 0);
        String text1 = typedArray.getString(4);
        String text2 = typedArray.getString(5);
        typedArray.recycle();

        // A missing text attribute becomes "" rather than null, so the view starts visible.
        tvPosition1.setText(text1 == null ? "" : text1);
        tvPosition1.setTextColor(textColor1);
        tvPosition1.setTextSize(textSize1);
        tvPosition2.setText(text2 == null ? "" : text2);
        tvPosition2.setTextColor(textColor2);
        tvPosition2.setTextSize(textSize2);
    }


    /**
     * 设置左右文字
     *
     * @param str1
     * @param str2
     */
    public void setTextString(String str1, String str2) {

        if (str1 == null && str2 == null) {
            // inflate with attachToRoot true returns the root it was given, so view is this
            // component and GONE removes it from layout entirely.
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
        }
        // Example: ("a", null) keeps the component visible, shows "a" on the first side and
        // removes the second; an empty string is not null and stays visible.
        if (str1 == null) {
            tvPosition1.setVisibility(GONE);
        } else {
            tvPosition1.setVisibility(VISIBLE);
            tvPosition1.setText(str1);
        }
        if (str2 == null) {
            tvPosition2.setVisibility(GONE);
        } else {
            tvPosition2.setVisibility(VISIBLE);
            tvPosition2.setText(str2);
        }
    }

    /**
     * 设置左右文字RGB颜色
     *
     * @param color1
     * @param color2
     */
    public void setTextColor(int color1, int color2) {
        tvPosition1.setTextColor(color1);
        tvPosition2.setTextColor(color2);
    }

    /**
     * 设置左右文字大小
     *
     * @param size1
     * @param size2
     */
    public void setTextdimension(float size1, float size2) {
        // TextView.setTextSize(float) takes the value in scaled pixels.
        tvPosition1.setTextSize(size1);
        tvPosition2.setTextSize(size2);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // onMeasure and onDraw only delegate to LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
