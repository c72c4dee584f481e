/*
 * Builds and runs pulsing ripple animations: every registered view gets a fade-out animator and a
 * scale-up animator that repeat forever, with a start delay staggered by index. playAnimation
 * plays all collected animators together in one AnimatorSet, and stopAnimations cancels them and
 * swaps in a fresh, empty set so a later play starts over.
 */
package co.galtefen.alsma.webrtc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class RippleAnimationsHandler {

    private AnimatorSet mSet;
    private List<Animator> mAnimations;

    public RippleAnimationsHandler() {
        mSet = new AnimatorSet();
        mAnimations = new ArrayList<>();
    }

    public void initRipples(int index, View view) {
        // Example: index 0 waits 450 ms, index 1 900 ms, index 2 1350 ms.
        final long delay = (index + 1) * 450L;
        mAnimations.add(getAlphaAnimator(view, delay));
        mAnimations.add(getScaleAnimator(view, delay));
    }

    private Animator getAlphaAnimator(View view, long delay) {
        // Fades from half opacity to fully transparent over 1000 ms, then restarts.
        ValueAnimator animator = ValueAnimator
                .ofFloat(0.5f, 0.0f)
                .setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            view.setAlpha(value);
        });
        return animator;
    }

    private Animator getScaleAnimator(View view, long delay) {
        // Grows the view from normal size to 1.5 times on both axes over 1000 ms, then restarts.
        ValueAnimator animator = ValueAnimator
                .ofFloat(1.0f, 1.5f)
                .setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        return animator;
    }


    public void playAnimation() {
        // The set has children only after a play, so repeated calls do not add the animators twice
        // or restart them; after stopAnimations the new empty set lets play run again.
        if (mSet.getChildAnimations().isEmpty()) {
            mSet.playTogether(mAnimations);
            mSet.start();
        }
    }

    public void stopAnimations() {
        // Each animator is cancelled before the set, and the set is replaced because it keeps its
        // children.
        for (Animator animator : mAnimations) {
            animator.cancel();
        }
        mSet.cancel();

        mSet = new AnimatorSet();
    }

    /**
     * Drops the stored animators without stopping them, so a later playAnimation has nothing to
     * play.
     */
    public void clear() {
        mAnimations.clear();
    }
}
