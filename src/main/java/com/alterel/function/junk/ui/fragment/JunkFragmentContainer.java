/*
 * A RelativeLayout that guards its child drawing and reports each draw pass to an optional
 * DrawCallback.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 废旧文件管理容器
 */
public class JunkFragmentContainer extends RelativeLayout {

    public JunkFragmentContainer(Context context, AttributeSet attrs,
    		int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public JunkFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public JunkFragmentContainer(Context context) {
        super(context);
    }

    DrawCallback callback;
    public void setCallback(DrawCallback callback) {
        this.callback = callback;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws nothing for a null canvas, and the callback is not told.
        if (canvas != null) {
            try {
                // A StackOverflowError while drawing the children drops this frame instead of
                // ending the process.
                super.dispatchDraw(canvas);
            } catch (StackOverflowError e){
                // 绘制时栈溢出则放弃本次绘制
                StringBuffer sb = new StringBuffer();
                if (callback != null) {
                    sb.append(callback.getLabel()).append(":");
                }
                sb.append(e.getMessage());
            }
            // Called after every pass with a canvas, including one whose drawing was dropped.
            if (callback != null) {
                callback.onDrawn();
            }
        }
    }


}
