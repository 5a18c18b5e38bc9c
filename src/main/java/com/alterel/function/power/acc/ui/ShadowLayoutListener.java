/*
 * Measures a CoverShadowTextView on its first layout, rebuilds its number and unit shaders,
 * redraws it, and unregisters itself so this happens once.
 */
package com.alterel.function.power.acc.ui;

class ShadowLayoutListener extends Object
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final CoverShadowTextView view;

    ShadowLayoutListener(CoverShadowTextView covershadowtextview)
    {
        view = covershadowtextview;
    }

    public void onGlobalLayout()
    {
        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
        view.updateNumberShader();
        view.updateUnitShader();
        view.invalidate();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
