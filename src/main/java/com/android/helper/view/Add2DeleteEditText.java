package com.android.helper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import orange.com.manage.R;
import orange.com.manage.callback.IndexSelectListener;

/**
 * 加减自定义组件
 */

public class Add2DeleteEditText extends LinearLayout {

    private EditText etNum;
    private Button btnAdd, btnDelete;
    private IndexSelectListener mListener;
    private int num;
    /**
     * Upper bound for the add button. The delete button stops at 1, so the buttons keep the value
     * in 1..maxNum.
     */
    private int maxNum = 99;

    public Add2DeleteEditText(Context context) {
        this(context, null);
    }

    public Add2DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_add2delete_edittext, this, true);
        btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        etNum = (EditText) view.findViewById(R.id.et_number);

        // Attributes are read by index, so the styleable order must stay: 0 text size (default
        // 20), 1 delete drawable, 2 add drawable, 3 text, 4 text color (default 0).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, orange.com.orangesports_library.R.styleable.Add2DeleteEditText);
        float textSize = typedArray.getDimension(0, 20);
        int textColor = typedArray.getColor(4, 0);
        String text = typedArray.getString(3);
        Drawable drawableAdd = typedArray.getDrawable(2);
        Drawable drawableDelete = typedArray.getDrawable(1);
        typedArray.recycle();

        etNum.setTextColor(textColor);
        // Falls back to "1" because setListener parses this text as an integer straight away.
        etNum.setText(text == null ? "1" : text);
        etNum.setTextSize(textSize);
        btnAdd.setBackgroundDrawable(drawableAdd);
        btnDelete.setBackgroundDrawable(drawableDelete);
        // Must run after the text is set, since it seeds the counter from the field.
        setListener();
    }

    public String getNumber() {

        return etNum.getText().toString();
    }

    public void setOnDataChangedListener(IndexSelectListener listener) {

        this.mListener = listener;
    }

    /**
     * Only the shown text is lowered to max, for example 120 with max 99 shows "99". The buttons
     * read the shown text when tapped. The field text must be an integer.
     */
    public void setMaxNum(int max) {
        this.maxNum = max;
        int num = Integer.valueOf(etNum.getText().toString());
        if (num > max) {
            etNum.setText("" + max);
        }
    }


    /**
     * num is read from the field here and again at each tap, so a typed number is what the buttons
     * step; they write the result back. A listener must be set before the first click that changes
     * the value.
     */
    private void setListener() {
        num = Integer.valueOf(etNum.getText().toString());
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = typedNumber();
                if (num < maxNum) {
                    num = num + 1;
                    etNum.setText(String.valueOf(num));
                    mListener.onSelected(num);
                }
            }
        });
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                num = typedNumber();
                if (num > 1) {
                    num = num - 1;
                    etNum.setText(String.valueOf(num));
                    mListener.onSelected(num);
                }
            }
        });
    }

    /** The number in the field, or the last stepped one while the field holds no number. */
    private int typedNumber() {
        try {
            return Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return num;
        }
    }

}
