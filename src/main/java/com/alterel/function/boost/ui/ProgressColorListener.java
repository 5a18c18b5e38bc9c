/*
 * Forwards each color from the ColorAnimator to the controller's UI handler as a background-color
 * message, first dropping any color not yet applied so only the latest is painted.
 */
package com.alterel.function.boost.ui;

import static com.alterel.function.boost.ui.BoostProgressController.MESSAGE_SET_BACKCOLOR;

import com.alterel.util.ColorListener;

/**
 * 
 * 进度颜色变化监听器
 * 
 */
class ProgressColorListener implements ColorListener {
	final BoostProgressController owner;
	
	ProgressColorListener(BoostProgressController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public void onColorChanged(int value) {
		owner.uiHandler.removeMessages(MESSAGE_SET_BACKCOLOR);
		owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(MESSAGE_SET_BACKCOLOR, value, 0));
	}
	
}
