package com.mivorio.dev692039.app728757;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Used to start animations on a view.
 *
 * <p>
 * This will ensure the animation is only started on the view if the view
 * still exists and is not gone.
 * </p>
 */
final class AnimationStarter implements Runnable
{

    /**
     * Held weakly so a pending runnable does not keep a detached view alive. Once the view is
     * collected, run does nothing.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    /**
     * A new instance.
     *
     * @param view the view
     *
     * @param animation the animation to be started
     */
    public AnimationStarter(View view, Animation animation)
    {
        viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run()
    {
        View view = viewRef.get();

        if ((view != null) && (animation != null))
        {
            // INVISIBLE views still get the animation; only GONE skips it.
            if (view.getVisibility() != View.GONE)
            {
                view.startAnimation(animation);
            }
        }
    }

}
