package com.welrovan.sidebar.view;

import android.animation.ValueAnimator;

/**
 * Moves the memory bar with an animation whose values run over 0..1 of the bar.
 */
final class LevelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final StorageMemoryView view;

    LevelUpdateListener(StorageMemoryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Drawable levels run 0..10000; e.g. 0.42 gives 4200.
        float level = ((Float) valueAnimator.getAnimatedValue()) * 10000.0f;
        // Clamped so an overshooting animation stays in range; 1.05 gives 10000.
        this.view.memoryProgress.setLevel(Math.min(10000, Math.max(0, (int) level)));
    }
}
