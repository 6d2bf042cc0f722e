/*
 * Shows storage and RAM usage as two clipped progress bars with text figures, plus a clean button,
 * in a sidebar card. refreshStorage reads the data partition with StatFs on the calling thread and
 * also launches StorageRefreshTask, which reads memory on a worker thread and writes the memory
 * figures and bar in onPostExecute. Tapping any storage item opens the system internal storage
 * settings; tapping clean records the used memory, animates the memory bar to zero, sets cleaning
 * and runs a MemoryStatsTask. animateCleanResult then animates the bar from zero to the current
 * used share and shows how much was released. The cleaning flag gates new clean taps and whether
 * updateMemoryStats starts the result animation.
 */
package com.welrovan.sidebar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.MemoryStatsTask;
import androidx.databinding.DataBindingUtil;

import format.SizeFormatter;
import common.TaskExecutor;
import common.ToastUtils;
import common.AppUtils;
import databinding.StorageMemoryLayoutBinding;
import util.MemoryInfo;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BaseContainer;

public class StorageMemoryView extends BaseContainer implements View.OnClickListener {
    /**
     * True from the start of a clean animation until the result animation ends or is cancelled;
     * while true, onClick ignores clean taps and updateMemoryStats skips animateCleanResult.
     */
    boolean cleaning = false;
    ClipDrawable memoryProgress;
    boolean refreshing = false;
    private StorageMemoryLayoutBinding binding;
    private ClipDrawable storageProgress;
    private String usedMemoryText;
    private long usedBeforeClean;
    /**
     * Memory figures in bytes, written by updateMemoryStats and by StorageRefreshTask on a worker
     * thread.
     */
    private long totalMemory;
    private long usedMemory;
    private StorageRefreshTask refreshTask;
    private String lastSizeText;
    private long usedBytes;
    private long totalBytes;

    public StorageMemoryView(Context context, AttributeSet set) {
        super(context, set);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sidebar_storage_memory_layout,
                this, true);
        // Each progress image must hold a LayerDrawable whose android.R.id.progress layer is a
        // ClipDrawable, or these casts throw; the clip's level from 0 to 10000 sets how much of
        // the bar is drawn.
        this.storageProgress = (ClipDrawable) ((LayerDrawable) this.binding.storageProgressImage.getDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        this.memoryProgress = (ClipDrawable) ((LayerDrawable) this.binding.memoryProgressImage.getDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        this.binding.storageIcon.setOnClickListener(this);
        this.binding.storageProgressImage.setOnClickListener(this);
        this.binding.storageUsedNum.setOnClickListener(this);
        this.binding.storageTotalNum.setOnClickListener(this);
        this.binding.cleanButton.setOnClickListener(this);
        // 12dp of top and bottom padding, converted to pixels.
        this.setPadding(0, AppUtils.dpToPx(12.0f, this.getResources().getDisplayMetrics()), 0, AppUtils.dpToPx(12.0f, this.getResources().getDisplayMetrics()));
    }

    /**
     * Re-reads total and available memory into the view's fields, keeping refreshing true while it
     * does; when no clean animation is running it then animates the bar to the new used share.
     */
    public static void updateMemoryStats(final StorageMemoryView storageMemoryView) {
        storageMemoryView.refreshing = true;
        MemoryInfo.refresh(storageMemoryView.getContext());
        storageMemoryView.totalMemory = MemoryInfo.getTotalMemory();
        storageMemoryView.usedMemory = storageMemoryView.totalMemory - MemoryInfo.getAvailableMemory(storageMemoryView.getContext());
        storageMemoryView.usedMemoryText = SizeFormatter.formatSize(storageMemoryView.usedMemory);
        SizeFormatter.formatSize(MemoryInfo.getAvailableMemory(storageMemoryView.getContext()));
        storageMemoryView.refreshing = false;
        if (!storageMemoryView.cleaning) {
            storageMemoryView.animateCleanResult();
        }
    }

    /**
     * cleaning is set before start so that any listener fired by start already sees it true.
     */
    public static void startAnimator(StorageMemoryView storageMemoryView, ValueAnimator valueAnimator) {
        storageMemoryView.cleaning = true;
        valueAnimator.start();
    }

    @Override
    public final void onClick(View view) {
        // Any view other than the four storage items falls through to the clean-button check.
        if (view != this.binding.storageIcon && view != this.binding.storageProgressImage
                && view != this.binding.storageUsedNum && view != this.binding.storageTotalNum) {
            if (view == this.binding.cleanButton && this.memoryProgress != null && !this.cleaning) {
                // Locks on the view itself, the same monitor as animateCleanResult.
                synchronized (this) {
                    this.usedBeforeClean = this.usedMemory;
                    // Runs from the bar's current fraction down to 0; for example level 6500 gives
                    // 0.65, which reaches 0 after 1000 ms.
                    ValueAnimator animator = ValueAnimator.ofFloat(this.memoryProgress.getLevel() / 10000.0f, 0.0f);
                    animator.setDuration(1000);
                    animator.addUpdateListener(new LevelUpdateListener(this));
                    animator.addListener(new CleanAnimatorListener(this));
                    animator.start();
                    this.cleaning = true;
                }
                // Started outside the lock.
                TaskExecutor.execute(new MemoryStatsTask(this, 4));
            }
        } else {
            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            // When startActivitySafely returns false, an unsupported-action toast is shown.
            if (!AppUtils.startActivitySafely(this.getContext(), intent)) {
                ToastUtils.makeText(this.getContext(), R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the same StatFs arithmetic as the ring view. The memory task is launched before the
     * change check, so memory figures refresh on every call, while storage text and bar update
     * only when the formatted free size changes.
     */
    public final void refreshStorage() {
        String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(dataDirectory);
        long blockCount = statFs.getAvailableBlocks();
        long blockCountLong = statFs.getBlockCountLong();
        long blockSize = statFs.getBlockSize();
        this.totalBytes = blockCountLong * blockSize;
        this.usedBytes = (blockCountLong - blockCount) * blockSize;
        String sizeText = SizeFormatter.formatSize(blockSize * blockCount);
        this.refreshTask = new StorageRefreshTask();
        this.refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        // Same text-based change check as the ring view; it skips only the storage figures.
        if (TextUtils.equals(sizeText, this.lastSizeText)) {
            return;
        }
        this.lastSizeText = sizeText;
        this.binding.storageUsedNum.setText(SizeFormatter.formatSize(this.usedBytes));
        this.binding.storageTotalNum.setText("/ " + SizeFormatter.formatSize(this.totalBytes));
        if (this.storageProgress != null) {
            // Example: 85 GB used of 100 GB gives 0.85 × 10000 = 8500, which takes the middle
            // branch.
            int level = (int) (((float) this.usedBytes / this.totalBytes) * 10000);
            this.storageProgress.setLevel(level);
            // level runs from 0 to 10000: above 90% red, above 80% orange, else green
            if (level > 9000) {
                this.storageProgress.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            } else if (level > 8000) {

                this.storageProgress.setColorFilter(-737149, PorterDuff.Mode.SRC_IN);
            } else {
                this.storageProgress.setColorFilter(-16729497, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * A release message is built only when usedBeforeClean is positive, which is the case only
     * after a clean tap; it is reset to 0 so a later refresh shows no toast. The subtraction binds
     * tighter than >> 20, so the byte difference is divided by 1,048,576: 3,221,225,472 before and
     * 2,684,354,560 after gives 512 MB. A difference of zero or below gives the nothing-to-release
     * message.
     */
    final void animateCleanResult() {
        int releasedMb = 0;
        String toastText = "";
        if (this.usedBeforeClean > 0) {
            releasedMb = (int) (this.usedBeforeClean - this.usedMemory >> 20);
            this.usedBeforeClean = 0;
            Resources resources = getResources();
            if (releasedMb > 0)
                toastText = resources.getString(R.string.cleaner_widget_toast_have_release, releasedMb);
            else {
                 toastText = resources.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            }
        }
        synchronized (this) {
            // Truncates the used share to four decimals: 2 GiB used of 3 GiB gives 6666.67, then
            // 6666, then 0.6666.
            float targetLevel = ((int) ((float) this.usedMemory / this.totalMemory * 10000f)) / 10000f;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, targetLevel);
            animator.setDuration(800L);
            final String message = toastText;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float percent = ((Float) valueAnimator.getAnimatedValue()) * 10000.0f;
                    // Clamped so rounding cannot push the level outside 0 to 10000.
                    memoryProgress.setLevel(Math.min(10000, Math.max(0, (int) percent)));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Clearing cleaning here and on cancel lets the clean button respond again.
                    cleaning = false;
                    if (!TextUtils.isEmpty(message)) {
                        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                        // ToastUtils.fixToast is applied only on API levels 24 and 25.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            ToastUtils.fixToast(toast);
                        }
                        toast.show();
                    }
                }

                @Override
                public final void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    cleaning = false;
                }
            });
            // The animator is not started here; it is handed to an AnimateLevelRunnable posted to
            // the view's message queue.
            this.post(new AnimateLevelRunnable(this, animator, 0));
        }
    }

    /**
     * cancel(true) may interrupt the worker thread, and a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so the memory figures are not written.
     */
    public final void cancelRefresh() {
        if (this.refreshTask != null) {
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
    }

    /**
     * doInBackground writes the memory fields off the UI thread; onPostExecute then runs on the UI
     * thread and pushes them into the bound views.
     */
    final class StorageRefreshTask extends AsyncTask<Integer, Object, Void> {
        StorageRefreshTask() {
        }

        @Override
        protected final Void doInBackground(Integer[] params) {
            StorageMemoryView.this.totalMemory = MemoryInfo.getTotalMemory();
            StorageMemoryView.this.usedMemory = StorageMemoryView.this.totalMemory - MemoryInfo.getAvailableMemory(StorageMemoryView.this.getContext());
            StorageMemoryView.this.usedMemoryText = SizeFormatter.formatSize(StorageMemoryView.this.usedMemory);
            SizeFormatter.formatSize(MemoryInfo.getAvailableMemory(StorageMemoryView.this.getContext()));
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (StorageMemoryView.this.binding != null) {
                StorageMemoryView.this.binding.memoryUsedNum.setText(StorageMemoryView.this.usedMemoryText);
                StorageMemoryView.this.binding.memoryTotalNum.setText("/ " + SizeFormatter.formatSize(StorageMemoryView.this.totalMemory));
                if (StorageMemoryView.this.memoryProgress != null) {
                    // Example: 3 GB used of 4 GB gives 0.75 × 10000 = 7500.
                    int level = (int) ((float) StorageMemoryView.this.usedMemory / StorageMemoryView.this.totalMemory * 10000);
                    StorageMemoryView.this.memoryProgress.setLevel(level);
                }
            }
        }
    }
}
