/*
 * Draws the stored bitmaps into a square grid with sqrt(num) columns, each bitmap scaled into an
 * equal cell. Cell positions come from the width captured at the start of each onDraw. The view's
 * height is not used, so the grid spans the full width and the cells stay square.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class IconView extends View {
    private float viewWidth = 0f;

    // Num: 只能为SQRT(num) 是整数的数值如（1、4、9、16、25）
    private static final int num = 4;
    private ArrayList<String> texts;
    private ArrayList<Bitmap> bitmaps;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Paint p = new Paint();
        p.setStrokeWidth(20);

        texts = new ArrayList<String>();
        bitmaps = new ArrayList<Bitmap>();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设定内容矩形
        viewWidth = (float) this.getWidth();

        for (int index = 0; index < bitmaps.size(); index++) {
            // 剪裁
            Bitmap bitmap = bitmaps.get(index);
            // The whole bitmap is the source, so it is scaled, not cropped, into its cell.
            Rect bitmapRect = getBitmapRect(bitmap);

            // 目标矩形
            RectF cellRect = getCellRect(index);
            // 画图
            canvas.drawBitmap(bitmap, bitmapRect, cellRect, null);
        }
    }

    private Rect getBitmapRect(Bitmap b) {
        return new Rect(0, 0, b.getWidth(), b.getHeight());
    }

    /**
     * Worked example with num = 4 and width 300: there are 2 columns, a gap of 20 and cells (300 -
     * 3*20)/2 = 120 wide. Index 3 is row 1, column 1, so its left and top are both 1*140 + 20 =
     * 160, giving the rect 160,160 to 280,280.
     */
    private RectF getCellRect(int index) {
        // 求行列 (SQRT(num) + 1)个分隔，方阵分隔宽度是【内容区域宽的 1/15】

        // 行列
        int row = index / (int) Math.sqrt(num);
        int lie = index % (int) Math.sqrt(num);

        float intervalw = viewWidth / 15;
        float bitmapw = (viewWidth - ((int) Math.sqrt(num) + 1) * intervalw) / (float) Math.sqrt(num);

        // 每个单元格前都有一个分隔，row也是一样
        float xleft = (float) lie * (bitmapw + intervalw) + intervalw;
        float ytop = (float) row * (bitmapw + intervalw) + intervalw;

        return new RectF(xleft, ytop, xleft + bitmapw, ytop + bitmapw);
    }
}
