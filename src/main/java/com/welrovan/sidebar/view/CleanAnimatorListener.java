package com.welrovan.sidebar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the drain of a clean: clears the cleaning flag and, when the new memory figures are already
 * read, refills the bar to them (otherwise the reading refills it once it is done).
 */
final class CleanAnimatorListener extends AnimatorListenerAdapter {
    private final StorageMemoryView view;

    CleanAnimatorListener(StorageMemoryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.cleaning = false;
        if (!this.view.refreshing) {
            this.view.animateCleanResult();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so the refill check there still
        // runs.
        this.view.cleaning = false;
    }
}
