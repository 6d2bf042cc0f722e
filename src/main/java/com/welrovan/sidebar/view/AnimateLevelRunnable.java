package com.welrovan.sidebar.view;

import android.animation.ValueAnimator;

/**
 * Runs a memory card animation step on the view's thread; kind 0 starts the given animator.
 */
final class AnimateLevelRunnable implements Runnable {
    private final StorageMemoryView view;
    private final ValueAnimator animator;
    private final int kind;

    AnimateLevelRunnable(StorageMemoryView view, ValueAnimator animator, int kind) {
        this.view = view;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 is handled; any other kind throws when the step runs, not when it is built.
        switch (this.kind) {
            case 0:
                StorageMemoryView.startAnimator(this.view, this.animator);
                break;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
