package com.welrovan.sidebar;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;

import util.MemoryInfo;

/**
 * Start of the sidebar storage cards: shows both cards and refreshes them whenever it resumes.
 */
public class SidebarActivity extends Activity {
    private StorageManageView storageManageView;
    private StorageMemoryView storageMemoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which returns null until the layout is set.
        setContentView(R.layout.sidebar_activity);
        this.storageManageView = (StorageManageView) findViewById(R.id.storage_manage_view);
        this.storageMemoryView = (StorageMemoryView) findViewById(R.id.storage_memory_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both cards are refreshed on every resume, not only on create, so coming back shows
        // current figures.
        this.storageManageView.refresh();
        // The memory card's background task reads the total memory that this reading leaves.
        MemoryInfo.refresh(this);
        this.storageMemoryView.refreshStorage();
    }

    @Override
    protected void onPause() {
        // Cancelled before super.onPause(), the reverse of the order onResume uses.
        this.storageMemoryView.cancelRefresh();
        super.onPause();
    }
}
