/*
 * Shows a grid whose first two cells open the camera and the system photo picker and whose other
 * cells are GalleryItem images, plus a list of album names that opens from the title view.
 * onCreate attaches both adapters to lists that start empty. It then starts MultiTypeRunnable on a
 * one-shot background thread with a main-looper Handler. Taps on the grid reach
 * GalleryItemCallback through GalleryTouchListener, which turns them into adapter positions.
 * handleImageUri decides whether a chosen image goes back to the caller as a result or on to
 * ImageActionRunnable. imageUri is the one value kept across recreation while the camera runs.
 */
package com.talrovan.magiceraser.activities;

import adapters.AlbumAdapter;
import app.ui.adapters.GalleryAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.emoji2.text.ImageActionRunnable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BillingManager;

import com.talrovan.magiceraser.R;

import app.compat.MultiScreenListener;
import app.compat.MultiTypeListener;

import app.common.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.ClickDispatcher;
import app.listeners.GalleryBucketClickListener;
import app.listeners.StatusBarActivity;

import model.GalleryItem;

import tasks.MultiTypeRunnable;

import app.util.LocalState;

public class GalleryActivity extends StatusBarActivity {

    /**
     * Grid images as GalleryItem objects; grid position p maps to index p - 2, because positions 0
     * and 1 are the camera and picker cells.
     */
    public ArrayList imageItems;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher pickMediaLauncher;
    public GridLayoutManager gridLayoutManager;
    public GalleryAdapter imageAdapter;
    public AlbumAdapter albumAdapter;
    public ListView albumListView;
    public ImageView arrowView;
    /**
     * Backing list of AlbumAdapter; it is created empty here, before the adapter is attached.
     */
    public ArrayList albumNames;
    public RecyclerView recyclerView;
    public TextView albumTitleView;
    /**
     * Content Uri of the temp file the camera writes into; saved and restored with the instance
     * state under "image_uri".
     */
    public Uri imageUri;
    public long timestamp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gallery);

        // The toolbar has to be registered as the support action bar before getSupportActionBar on
        // the following lines can return it.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.tt_action_bar));

        // Set up the close icon in the toolbar
        Drawable closeIcon = this.getDrawable(R.drawable.ic_close);
        // SRC_ATOP keeps the close icon's shape and paints it in the text_icon color.
        closeIcon.setColorFilter(this.getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(closeIcon);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.albumListView = this.findViewById(R.id.lv_albums);
        this.albumTitleView = (TextView)this.findViewById(R.id.tv_album);
        this.arrowView = (ImageView)this.findViewById(R.id.iv_arrow);

        this.recyclerView = (RecyclerView)this.findViewById(R.id.rv_gallery);
        // Khởi tạo Launcher cho camera
        this.cameraLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTypeListener(this, 10));

        // Khởi tạo Launcher cho gallery
        this.pickMediaLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new MultiScreenListener(this, 4));

        this.albumNames = new ArrayList();
        this.albumAdapter = new AlbumAdapter(this.albumNames);
        this.albumListView.setAdapter(this.albumAdapter);
        this.albumListView.setOnItemClickListener(new GalleryBucketClickListener(this));
        this.albumTitleView.setOnClickListener(new ClickDispatcher(this, 3));
        this.imageItems = new ArrayList();
        this.gridLayoutManager = new GridLayoutManager(3);
        this.imageAdapter = new GalleryAdapter(this.imageItems, com.bumptech.glide.Glide.get(this).h(this));

        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.setAdapter(this.imageAdapter);
        // Two decorations share the same drawable, one per orientation, so dividers are drawn both
        // between rows and between columns.
        DividerItemDecoration verticalDivider = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        Drawable verticalDividerDrawable = this.getDrawable(R.drawable.list_item_divider);
        // A missing divider drawable stops onCreate with an exception rather than adding a
        // decoration with nothing to draw.
        if (verticalDividerDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        verticalDivider.mDivider = verticalDividerDrawable;
        this.recyclerView.addItemDecoration(verticalDivider);
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(this, RecyclerView.HORIZONTAL);
        Drawable horizontalDividerDrawable = this.getDrawable(R.drawable.list_item_divider);
        if (horizontalDividerDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        horizontalDivider.mDivider = horizontalDividerDrawable;
        this.recyclerView.addItemDecoration(horizontalDivider);
        RecyclerView galleryView = this.recyclerView;
        GalleryActivity.GalleryTouchListener touchListener = new GalleryActivity.GalleryTouchListener(this, galleryView, new GalleryItemCallback() {
            @Override
            public void onItemClick(int position) {
                GalleryActivity activity = GalleryActivity.this;
                // Example: position 5 opens imageItems.get(3). A negative position such as
                // RecyclerView.NO_POSITION (-1) matches no branch, so nothing happens.
                if (position == 0) {
                    // First cell: take a new photo with the camera
                    int messageRes;
                    // Two different toasts: no camera hardware at all, or hardware but no
                    // installed app that handles ACTION_IMAGE_CAPTURE.
                    if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            Uri uri;
                            try {
                                // The temp file lives in the cache dir and is shared through the
                                // FileProvider authority. imageUri is set before launch so the
                                // result handler can find the photo. A file that cannot be created
                                // is reported and the camera is not opened.
                                File file = File.createTempFile("image", ".jpg", activity.getCacheDir());
                                // The authority string must match the FileProvider declared for
                                // the app, and the cache dir must be one of its configured paths,
                                // for a Uri to be produced.
                                uri = FileProvider.getPathStrategy(activity, 0, "com.talrovan.magiceraser.fileprovider").getUriForFile(file);
                                Objects.requireNonNull(uri);
                                activity.imageUri = uri;
                            } catch (IOException ex) {
                                AppContext.showToast(R.string.something_went_wrong);
                                return;
                            }
                            // The camera writes the full image into the given Uri.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            activity.cameraLauncher.launch(intent);
                            return;
                        }
                        messageRes = R.string.no_camera_application_installed;
                    } else {
                        messageRes = R.string.device_no_camera;
                    }
                    AppContext.showToast(messageRes);
                } else if (position == 1) {
                    // Second cell: open the system image picker
                    ActivityResultLauncher launcher = activity.pickMediaLauncher;
                    ActivityResultContracts.PickVisualMedia.ImageOnly imageOnly = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                    PickVisualMediaRequest request = new PickVisualMediaRequest();
                    // Restricts the picker to images only.
                    request.mediaType = imageOnly;
                    launcher.launch(request);
                } else if (position > 1) {
                    ArrayList items = activity.imageItems;
                    GalleryItem item = (GalleryItem) items.get(position - 2);
                    activity.handleImageUri(item.uri);
                }
            }
        });
        // Item touch listeners see each touch before the RecyclerView handles it, so every gesture
        // on the grid passes through GalleryTouchListener.
        galleryView.mOnItemTouchListeners.add(touchListener);

        // The single-thread executor runs one MultiTypeRunnable off the main thread and hands it a
        // Handler bound to the main looper. shutdown() accepts no new tasks but lets the queued
        // one finish, after which the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new MultiTypeRunnable(3, this, handler));
        executor.shutdown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The home (close) button ends the screen without setting a result, so the caller
            // receives RESULT_CANCELED.
            case android.R.id.home:
                this.finish();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that, if the activity is recreated while the camera app is in front, imageUri is
        // still set when the camera result comes back.
        outState.putParcelable("image_uri", this.imageUri);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable returns null when nothing was saved under the key.
        this.imageUri = (Uri)savedInstanceState.getParcelable("image_uri");
    }

    /**
     * Users on version 2 without an active subscription (status "no_subscription" or
     * "unknown_subscription") go through ImageActionRunnable on a background thread. Everyone
     * else returns the Uri under "data" with RESULT_OK and this screen closes. A null or any other
     * status counts as subscribed.
     */
    public final void handleImageUri(Uri imageUri) {
        // The status is read once, at the moment of the call; later changes do not alter this
        // choice.
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        boolean notSubscribed = "no_subscription".equals(status) || "unknown_subscription".equals(status);
        if (LocalState.getInstance().version == 2 && notSubscribed) {
            // A new one-shot executor per call. The runnable gets this activity, the Uri and a
            // main-looper Handler, and this branch neither sets a result nor finishes the screen.
            ExecutorService newExecutor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            newExecutor.execute(new ImageActionRunnable(this, imageUri, handler, 2));
            newExecutor.shutdown();
        } else {
            Intent intent = new Intent();
            // The caller reads the chosen image Uri from the "data" extra.
            intent.putExtra("data", imageUri);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Turns gestures on the grid into adapter positions. Every intercepted touch is fed to the
     * GestureDetector. When the detector reports the event as handled while it lies over a child
     * view, that child's adapter position goes to itemCallback.
     */
    public static final class GalleryTouchListener implements RecyclerView.OnItemTouchListener {
        public final GalleryActivity.GalleryItemCallback itemCallback;
        public final GestureDetector gestureDetector;

        @Override
        public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            GalleryActivity.GalleryItemCallback callback = this.itemCallback;
            if (child != null && callback != null && this.gestureDetector.onTouchEvent(event)) {
                callback.onItemClick(RecyclerView.getChildAdapterPosition(child));
            }

            // Returning false never claims the touch stream, so scrolling and child views keep
            // working; for the same reason onTouchEvent below is not called and can stay empty.
            return false;
        }

        @Override
        public final void onTouchEvent(MotionEvent event) {
        }

        @Override
        public final void onRequestDisallowInterceptTouchEvent() {
        }

        public GalleryTouchListener(Context context, RecyclerView recyclerView, GalleryActivity.GalleryItemCallback callback) {
            this.itemCallback = callback;
            // The same callback is also handed to GalleryGestureListener, together with the
            // RecyclerView.
            this.gestureDetector = new GestureDetector(context, new GalleryGestureListener(recyclerView, callback));
        }
    }

    /**
     * Receives the adapter position of a tapped grid cell; the implementation in onCreate picks
     * camera, picker or image from it.
     */
    public interface GalleryItemCallback {
        void onItemClick(int position);
    }
}
