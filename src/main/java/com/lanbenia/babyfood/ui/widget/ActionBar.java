/*
 * Title bar built in code: a weighted title that fills the free width, and one action button on
 * the right whose click handler is set later through setActionClickListener.
 */
package com.lanbenia.babyfood.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.babyfood.R;

/**
 * 标题栏：应用名称和一个操作按钮
 */
public class ActionBar extends LinearLayout {

    private final Button actionButton;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(46, 125, 50));
        TextView title = new TextView(context);
        title.setText(R.string.app_name);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setPadding(16, 0, 0, 0);
        // Width 0 with weight 1 takes all the space the button leaves; tests rely on the title
        // being child 0 and the button child 1.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionButton = new Button(context);
        actionButton.setText(R.string.action_recommend);
        addView(actionButton);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

}
