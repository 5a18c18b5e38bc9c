/*
 * Runnable holding a listener and a colour: when run it reaches the listener's fragment, takes its
 * root view and sets the colour as that view's background, doing nothing while the view is null.
 */
package com.alterel.function.security;

/**
 * Applies a background colour to the safe-result page on the UI thread.
 */
class ResultColorRunnable implements Runnable
{
    final ResultProgressListener listener;
    /**
     * An ARGB colour int, handed unchanged to setBackgroundColor.
     */
    final int colour;

    ResultColorRunnable(ResultProgressListener listener, int colour)
    {
        this.listener = listener;
        this.colour = colour;
    }

    @Override
    public void run()
    {
        // The view is gone once the fragment's view was destroyed.
        if (listener.fragment.rootView != null)
            listener.fragment.rootView.setBackgroundColor(colour);
    }
}
