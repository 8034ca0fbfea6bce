/*
 * A Lottie view that catches and drops exceptions from the base view's cancel, resume, play and
 * composition calls, and from listener registration. Below Android O nothing plays: playAnimation
 * skips the base call, and detaching from the window cancels the animation. Also below O,
 * listeners are never registered; instead they receive a fabricated end event after 3500 ms. On O
 * and above each call goes to LottieAnimationView, so code waiting for onAnimationEnd still gets
 * it on both paths.
 */
package com.lorvaria.cleaner.module.home.boost.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import unnamed.StringDecoder;
import unnamed.MainThreadExecutor;

public class SecurityLottieAnimationView extends LottieAnimationView {
    public SecurityLottieAnimationView(Context context) {
        super(context);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls only onAnimationEnd, so listeners get no start or cancel callback on this path. The
     * Animator passed reports zero duration and delay and is not running. Its setters do nothing
     * and setDuration returns null, so listeners must not rely on that argument.
     */
    private void notifyAnimationEnd(final Animator.AnimatorListener listener) {
        listener.onAnimationEnd(new Animator() {
            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public long getStartDelay() {
                return 0;
            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public Animator setDuration(long duration) {
                return null;
            }

            @Override
            public void setInterpolator(TimeInterpolator value) {
            }

            @Override
            public void setStartDelay(long startDelay) {
            }
        });
    }

    @Override
    public void cancelAnimation() {
        // Any exception from the base cancel is caught and not rethrown, so callers always return
        // normally.
        try {
            super.cancelAnimation();
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
        }
    }

    @Override
    public void addAnimatorListener(final Animator.AnimatorListener listener) {
        try {
            // Below O the listener never reaches the base view, so its end event fires 3500 ms
            // after registration whether or not anything played. Nothing here cancels that posted
            // task.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Older platforms get a synthetic end callback after a fixed delay
                MainThreadExecutor.postDelayed(() -> notifyAnimationEnd(listener), 3500L);
            } else {
                super.addAnimatorListener(listener);
            }
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
        }
    }

    @Override
    @MainThread
    public void playAnimation() {
        // The base playAnimation is skipped entirely on older platforms; the end event posted by
        // addAnimatorListener stands in for completion.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            try {
                super.playAnimation();
            } catch (Exception e) {
                StringDecoder.decode("");
                String errorMessage = "" + e.getMessage();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels only below O, through the overridden cancelAnimation, so a failure here is
        // swallowed too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.cancelAnimation();
        }
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        // A failing composition is caught and dropped, so callers get no signal that it was not
        // applied.
        try {
            super.setComposition(composition);
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
        }
    }
}
