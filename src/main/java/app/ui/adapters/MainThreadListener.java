package app.ui.adapters;

import android.os.Handler;
import android.os.Looper;

import app.tasks.PayloadTask;
import app.util.FontManager;

import java.io.File;

/**
 * Callback để xử lý kết quả tải font trên main thread
 */
public final class MainThreadListener implements FontManager.FontCallback {
    public final FontListAdapter.FontViewHolder viewHolder;

    /**
     * Constructor cho MainThreadListener
     */
    public MainThreadListener(FontListAdapter.FontViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
    
    /**
     * Callback khi tải font thành công
     */
    @Override
    public void onSuccess(File file) {
        // Widgets may only be touched on the main thread, so the loaded file is handed to the main
        // looper rather than applied on the calling thread.
        new Handler(Looper.getMainLooper()).post(new PayloadTask(4, this.viewHolder, file));
    }

    
    /**
     * Callback khi tải font thất bại
     */
    @Override
    public void onError() {
        // Failure is posted to the main looper for the same reason.
        new Handler(Looper.getMainLooper()).post(new androidx.activity.DeferredUiAction(this.viewHolder, 13));
    }
}
