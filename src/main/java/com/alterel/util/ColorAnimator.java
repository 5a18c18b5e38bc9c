/*
 * Animates an RGB triple between four preset colors, levels 1 to 4, and reports each color to a
 * ColorListener as an opaque ARGB int. applyPreset jumps straight to a preset; animateTo computes
 * per-step deltas and starts a Timer running ColorAnimatorTask, which edits the package-private
 * currentColor, stepCounter and delta fields. Each new animation, reset or release cancels the
 * previous Timer.
 */
package com.alterel.util;

import java.util.Timer;

public class ColorAnimator {
	
	int currentColor[] = { 0x2F, 0x6B, 0xD6 };
	
	int targetColor[] = null;
	
	private Timer timer = null; 
	
	private int currentLevel = 1;
	
	int stepCounter = 0;
	
    private ColorListener listener = null;
	
	private final int presetOne[] = {0x2F, 0x6B, 0xD6};
	private final int presetTwo[] = {0x14, 0x9E, 0x5C};
	private final int presetThree[] = {0xC6, 0x9E, 0x33};
	private final int presetFour[] = {0xDC, 0x44, 0x39};
	
	int deltaRed = 0;
	int deltaGreen = 0;
	int deltaBlue = 0;

	public void setListener(ColorListener l) {
					this.listener = l;
			}
	
	public ColorAnimator() {

	}

	public void applyPreset(int level)
	{
		switch(level)
		{
			case 1:
				targetColor = presetOne;
				break;
			case 2:
				targetColor = presetTwo;
				break;
			case 3:
				targetColor = presetThree;
				break;
			case 4:
				targetColor = presetFour;
				break;
			default:
				break;
		}
		if(targetColor != null) {
			// Values are copied rather than aliasing the preset array, because the animation task
			// changes currentColor in place.
			currentColor[0] = targetColor[0];
			currentColor[1] = targetColor[1];
			currentColor[2] = targetColor[2];
			
			currentLevel = level;
			
			notifyColor();
		}
	}

	public void animateToPreset(int level)
	{
		animateTo(level, 100);
	}
	
	public void animateTo(int level, int interval)
	{
		if(level == currentLevel)
			return ;
		
		if(level > 4 || level < 1)
			return ;
		
		targetColor = null;
		
		switch(level)
		{
			case 1:
				targetColor = presetOne;
				break;
			case 2:
				targetColor = presetTwo;
				break;
			case 3:
				targetColor = presetThree;
				break;
			case 4:
				targetColor = presetFour;
				break;
			default:
				break;
		}
		
		if(targetColor != null)
		{
			stepCounter = 0;
			currentLevel = level;
			
			// Integer division truncates toward zero. From level 1 to 2, red is (0x14 - 0x2F)/20 =
			// -27/20 = -1, so 20 steps move red by -20 and the final tick snaps the rest.
			deltaRed = (targetColor[0] - currentColor[0])/20;
			deltaGreen = (targetColor[1] - currentColor[1])/20;
			deltaBlue = (targetColor[2] - currentColor[2])/20;
		
			stopTimer();
			timer = new Timer();
			// Delay 0 runs the first step at once; interval is the period between steps in
			// milliseconds.
			timer.schedule(new ColorAnimatorTask(this), 0, interval);
		}
	}
	
	public final void stopTimer()
	{
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void notifyColor() {
		if(currentColor != null)
		{
			// Packs alpha 0xFF with the three channels, e.g. 0x2F, 0x6B, 0xD6 gives 0xFF2F6BD6.
			int color = 0xff000000 + (currentColor[0]<<16) + (currentColor[1]<<8) + currentColor[2] ;
			if(listener != null) {
				listener.onColorChanged(color);
			}
		}
	}
	
	/**
	 * Sets a color that is not one of the presets but leaves currentLevel unchanged, so a later
	 * animateTo with that same level returns early.
	 */
	public void resetColor()
	{
		stopTimer();
		
		if(currentColor == null)
			currentColor = new int[] {0x32, 0x61, 0xb4};
		else 
		{
			if(currentColor.length == 3)
			{
				currentColor[0] = 0x32;
				currentColor[1] = 0x61;
				currentColor[2] = 0xb4;
			}
		}
		
		int color = 0xff000000 + (currentColor[0]<<16) + (currentColor[1]<<8) + currentColor[2]  ;
		if(listener != null) {
			listener.onColorChanged(color);
		}
	}
	
	public void release()
	{
		stopTimer();
		listener = null;
	}
	
}
