/*
 * Does one memory card job chosen by the kind fixed at construction; only kind 4 is known, and it
 * passes the held view to StorageMemoryView.updateMemoryStats.
 */
package androidx.core.view;

import com.welrovan.sidebar.view.StorageMemoryView;

/**
 * A background job of the memory card; kind 4 re-reads the memory figures.
 */
public final class MemoryStatsTask implements Runnable {
    private final StorageMemoryView view;
    private final int kind;

    public MemoryStatsTask(StorageMemoryView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                StorageMemoryView.updateMemoryStats(this.view);
                break;
            default:
                // Any other kind fails loudly when run instead of silently doing nothing.
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
