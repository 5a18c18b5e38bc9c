/*
 * Shows a 0–10 rating as a row of five star images, each full, half or empty. setLevel rounds the
 * value, removes the old stars and rebuilds them. Each star stands for a step of 2 (positions 2,
 * 4, 6, 8, 10), and getStarType picks its image. A size set with setSelDefWidthHeight only applies
 * to stars added afterwards, so it has to be called before setLevel to take effect.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornelia.cmclean.R;
import com.alterel.util.DisplayUtils;

public class MarketStarView extends LinearLayout{

    /**
     * No stars exist until setLevel is called, even though the level starts at 7.
     */
    private int level = 7;
    private Context context;
    private int selWidth = 0;
    private int selHeight = 0;
    
    public MarketStarView(Context context) {
        this(context, null);
    }
    
    public MarketStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    public void setLevel(double level) {
        // For example, 6.6 rounds to 7, which gives full, full, full, half, empty.
        this.level = (int) Math.round(level);
        this.removeAllViews();
        buildStars();
    }
    
    private void buildStars() {
    	for(int i = 2; i <= 10; i += 2){
    		switch(getStarType(i)){
    		case 0:
    			addStarImage(R.drawable.empty_star);
    			break;
    		case 1:
    			addStarImage(R.drawable.half_star);
    			break;
    		case 2:
    			addStarImage(R.drawable.full_star);
    			break;
    		}
    	}
    }
    
    private void addStarImage(int resid){
    	ImageView image = new ImageView(context);
    	LayoutParams params;
    	if (selWidth > 0 && selHeight > 0) {
			params = new LayoutParams(selWidth, selHeight);
		}else {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
        image.setLayoutParams(params);
        image.setImageResource(resid);
        addView(image);
    	
    }
    
    /**
     * 返回 [0, 2]
     * 0代表无星，1半星，2所有星
     * @param pos；{[2,4,6,8,10]}
     */
    private int getStarType(int pos) {
    	// Traced for level 7: position 6 has diff 1 with the level above it, so full; position 8
    	// has diff 1 with the level below it, so half; position 10 has diff 3, so empty. Any
    	// position at or below the level is full.
    	int type = 2;
    	int diff = Math.abs(pos - level);
    	if (0 == diff) {
    		type = 2;
    	}else if (1 == diff) {
    		type = (level > pos) ? 2 : 1;
    	}else {
    		type = (level > pos) ? 2 : 0;
    	}
    	return type;
    }
    
    public void setSelDefWidthHeight(int Width, int Height) {
		// Arguments are in dp and are converted to pixels here; a value that converts to 0 falls
		// back to WRAP_CONTENT in addStarImage.
		selWidth = DisplayUtils.toPx((float) Width);
		selHeight = DisplayUtils.toPx((float) Height);
	}
    
}
