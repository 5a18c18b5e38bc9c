/*
 * Receives each color from ColorAnimator as an opaque ARGB int.
 */
package com.alterel.util;

public interface ColorListener {
	public void  onColorChanged(int color);
}
