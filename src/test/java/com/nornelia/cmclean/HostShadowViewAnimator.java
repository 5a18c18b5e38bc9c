/*
 * Takes the place of ViewAnimator's shadow, with a setDisplayedChild that calls the framework's
 * own method through Robolectric's reflector. That method starts the child views' animations.
 */
package com.nornelia.cmclean;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own ViewAnimator shadow switches the shown child without playing the in and out
 * animations, so their listeners never hear the end (the result page waits for it to show its
 * cards). On a device the animations play: this shadow lets the real setDisplayedChild run.
 */
@Implements(ViewAnimator.class)
public class HostShadowViewAnimator extends ShadowViewGroup {

    @RealObject
    private ViewAnimator real;

    @Implementation
    protected void setDisplayedChild(int whichChild) {
        // Without @Direct, the call would be intercepted again and land back in this shadow
        // method, calling itself without end.
        reflector(ViewAnimatorReflector.class, real).setDisplayedChild(whichChild);
    }

    /**
     * The reflector interface mirrors the real method's signature, so the call resolves to it.
     */
    @ForType(ViewAnimator.class)
    interface ViewAnimatorReflector {
        @Direct
        void setDisplayedChild(int whichChild);
    }
}
