/*
 * One callback object serving four unrelated interfaces, each of which reads the four constructor
 * values as different types. onResponse takes a fill result for AIFillActivity, stores a non-empty
 * prompt in recent history, builds one combined result per returned bitmap and switches the screen
 * to reviewing results. get builds base-value patch mutations for a write batch and returns a
 * LocalWriteResult for it. onValue completes a task with the first user and hands later users to a
 * queue, and apply runs a query and reads its cursor into ClientMetrics. Every cast is unchecked,
 * so a handler built for one use throws ClassCastException in another.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;

import app.api.BillingManager;
import app.common.AppContext;
import app.editor.panels.PromptHistorySheet;
import app.models.FillResult;
import app.models.PromptHistoryItem;
import app.models.ReplaceResult;
import app.ui.adapters.FillResultsAdapter;
import app.util.RecentItemStore;
import com.android.volley.Response;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.local.LocalWriteResult;
import com.google.firebase.firestore.local.OverlayedDocument;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.ObjectValue;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.model.mutation.FieldMask;
import com.google.firebase.firestore.model.mutation.FieldTransform;
import com.google.firebase.firestore.model.mutation.Mutation;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.firebase.firestore.model.mutation.Overlay;
import com.google.firebase.firestore.model.mutation.PatchMutation;
import com.google.firebase.firestore.model.mutation.Precondition;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Supplier;
import com.google.firestore.v1.Value;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.utils.MaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callback shared by several call sites; the four constructor values are read according to
 * the interface method that is invoked.
 */
public final class ResultCallbackHandler
        implements Response.Listener,
        SQLiteEventStore.Function,
        Supplier,
        Listener {

    /**
     * What each field holds depends on which interface method runs.
     */
    public final Object owner;
    /**
     * first, second and third hold the origin, alpha and mask bitmaps in onResponse. In get they
     * hold the key set, mutation list and write time; in onValue, the once-flag, task source and
     * queue; in apply, the SQL text, value map and metrics builder.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public ResultCallbackHandler(Object owner, Object first, Object second, Object third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onResponse(Object result) {
        AIFillActivity activity = (AIFillActivity) owner;
        Bitmap originBitmap = (Bitmap) first;
        Bitmap alphaBitmap = (Bitmap) second;
        Bitmap maskBitmap = (Bitmap) third;
        ReplaceResult replaceResult = (ReplaceResult) result;

        List<Bitmap> filledList = replaceResult.images;
        // An empty image list is the failure path: loading ends, a connection-error toast shows
        // and the input controls stay as they were.
        if (filledList.isEmpty()) {
            activity.hideLoading();
            AppContext.showToast(R.string.connection_error);
        } else {
            activity.inputLayout.setVisibility(View.GONE);
            activity.fillButton.setVisibility(View.GONE);
            activity.promptLayout.setVisibility(View.INVISIBLE);

            // Add the prompt to recent items if it's a text prompt
            if (!activity.promptInput.getText().toString().isEmpty()) {
                RecentItemStore.addRecentItem(
                        activity,
                        new PromptHistoryItem(
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                activity.promptInput.getText().toString()
                        )
                );
                // The list is reloaded from the store rather than appended locally, so the sheet
                // shows whatever the store now keeps.
                activity.promptHistory = RecentItemStore.getRecentItems(activity);

                // Update the history sheet
                PromptHistorySheet sheet = activity.historySheet;
                sheet.items = activity.promptHistory;
                // A null adapter is skipped, but the sheet's items are replaced either way.
                if (sheet.historyAdapter != null) {
                    sheet.historyAdapter.notifyDataSetChanged();
                }
                activity.historyButton.setAlpha(1.0f);
            }

            ArrayList<FillResult> fillResultsToAdd = new ArrayList<>();
            // Each returned image becomes one FillResult holding the shared mask, the raw fill,
            // and the fill combined with the origin through the alpha bitmap; three images give
            // three results.
            for (int i = 0; i < filledList.size(); i++) {
                Bitmap combinedBitmap = MaskUtil.combineOriginalAndFilled(originBitmap, alphaBitmap, filledList.get(i));
                fillResultsToAdd.add(new FillResult(maskBitmap, filledList.get(i), combinedBitmap));
            }

            activity.fillResults.addAll(fillResultsToAdd);
            FillResultsAdapter fillResultsAdapter = activity.resultsAdapter;
            FillResult firstFillResult = fillResultsToAdd.get(0);
            // indexOf returns the position of the first equal element, or -1 if the adapter's list
            // lacks it; the selection is meant to point at this batch's first result.
            fillResultsAdapter.selectedPosition = fillResultsAdapter.results.indexOf(firstFillResult);
            fillResultsAdapter.notifyDataSetChanged();
            activity.resultsAdapter.notifyDataSetChanged();

            activity.hideLoading();
            activity.canvas.setImageBitmap(fillResultsToAdd.get(0).resultBitmap);
            activity.canvas.setTouchable(false);
            activity.resultsRecycler.setVisibility(View.VISIBLE);
            activity.canvas.setVisibility(View.VISIBLE);
            activity.brushToolbar.setVisibility(View.GONE);
            activity.bottomToolbar.setVisibility(View.GONE);
            // The results can be saved from the top bar.
            activity.saveButton.setVisibility(View.VISIBLE);

            String subscriptionTypeString = BillingManager.getInstance().subscriptionStatus.getValue();
            // Any other status, including null, leaves the window unflagged; calling equals on the
            // literal avoids a NullPointerException for a null value.
            if ("no_subscription".equals(subscriptionTypeString) ||
                    "unknown_subscription".equals(subscriptionTypeString)) {
                // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
                // displays.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    public Object get() {
        ma.l_2 outer = (ma.l_2) owner;
        Set ls = (Set) first;
        List list = (List) second;
        Timestamp writeTime = (Timestamp) third;

        Map resourceMap = outer.e.b(ls);
        HashSet unRenderedResources = new HashSet<>();

        // Keys whose value's b passes app.enums.IntArrayFactory.isSame(..., 1) are collected, and their fetched data is set
        // to null below.
        for (Map.Entry entry : (Set<Map.Entry>) resourceMap.entrySet()) {
            // These keys are collected before anything is applied, so their field masks can be
            // dropped in the loop over the batch.
            if (app.enums.IntArrayFactory.isSame(((MutableDocument) entry.getValue()).b, 1)) {
                unRenderedResources.add((DocumentKey) entry.getKey());
            }
        }

        ma.j_2 imageSet = outer.f;

        imageSet.getClass();
        HashMap<DocumentKey, Overlay> loadedImages = new HashMap<>();
        imageSet.d(loadedImages, resourceMap.keySet());

        HashMap results = imageSet.a(resourceMap, loadedImages, new HashSet<>());
        ArrayList overrideImageTasks = new ArrayList<>();

        // For each mutation, every field transform whose base value is non-null adds that value
        // under the transform's field path. A mutation with none adds no patch; for example, two
        // transforms with one non-null base value give one patch with one field.
        for (Mutation imageQuery : (List<Mutation>) list) {
            Document record = ((OverlayedDocument) results.get(imageQuery.key)).overlayedDocument;

            ObjectValue argCollection = null;
            for (FieldTransform resourceFeedback : imageQuery.fieldTransforms) {
                Value current = record.getField(resourceFeedback.fieldPath);
                Value model = resourceFeedback.operation.computeBaseValue(current);
                if (model == null) continue;

                if (argCollection == null) {
                    argCollection = new ObjectValue();
                }

                argCollection.g(resourceFeedback.fieldPath, model);
            }

            if (argCollection == null) {
                continue;
            }
            // The patch carries the collected values and a precondition with no update time and
            // exists set to TRUE.
            overrideImageTasks.add(new PatchMutation(imageQuery.key, argCollection, ObjectValue.c(argCollection.b().getMapValue()), new Precondition(null, Boolean.TRUE)));
        }

        MutationBatch imageResponses = outer.c.d(writeTime, overrideImageTasks, list);
        imageResponses.getClass();
        HashMap outputBitmaps = new HashMap<>();

        for (DocumentKey fetchedImageID : (HashSet<DocumentKey>) imageResponses.getKeys()) {
            MutableDocument leaf = (MutableDocument) ((OverlayedDocument) results.get(fetchedImageID)).overlayedDocument;
            // Every batch key is looked up in results without a null check, so results must hold
            // each of them.
            FieldMask data = imageResponses.applyToLocalDocument(leaf, ((OverlayedDocument) results.get(fetchedImageID)).mutatedFields);

            if (unRenderedResources.contains(fetchedImageID)) data = null;

            // A null overlay mutation is not stored, so outputBitmaps can hold fewer keys than the
            // batch.
            Mutation fI = Mutation.calculateOverlayMutation(leaf, data);
            if (fI != null) {
                outputBitmaps.put(fetchedImageID, fI);
            }
            // The same isSame(b, 1) test is repeated on the leaf after the batch has been applied
            // to it.
            if (app.enums.IntArrayFactory.isSame(leaf.b, 1)) {
                leaf.j(SnapshotVersion.NONE);
            }
        }

        outer.d.a(imageResponses.batchId, outputBitmaps);
        return LocalWriteResult.a(imageResponses.batchId, results);
    }

    @Override
    public final void onValue(User user) {
        FirestoreClient client = (FirestoreClient)this.owner;
        AtomicBoolean firstCall = (AtomicBoolean)first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)second;
        AsyncQueue queue = (AsyncQueue)third;

        // compareAndSet succeeds only for the call that flips the flag from false to true, so only
        // the first user completes the task and each later user goes to the queue together with
        // the client.
        if (!firstCall.compareAndSet(false, true)) {
            queue.enqueueAndForget(new f0.g_2(16, client, user));
            return;
        }

        boolean pending = !taskCompletionSource.getTask().isComplete();
        gb.b_2.Q(pending, "Already fulfilled first user task");
        // setResult on a task that is already complete throws IllegalStateException, so this runs
        // at most once per task source.
        taskCompletionSource.setResult(user);
    }

    @Override
    public Object apply(Object db) {
        SQLiteEventStore helper = (SQLiteEventStore) owner;
        String query = (String) first;
        Map valueMap = (Map) second;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) third;

        SQLiteDatabase database = (SQLiteDatabase) db;
        Encoding tag = SQLiteEventStore.PROTOBUF_ENCODING;
        helper.getClass();

        // The query takes no bind arguments. The cursor goes to tryWithCursor with a
        // CursorResultHandler built from the helper, value map and builder, and its result is
        // returned as ClientMetrics.
        Cursor cursor = database.rawQuery(query, new String[0]);
        return (ClientMetrics) SQLiteEventStore.tryWithCursor(cursor, new CursorResultHandler(helper, valueMap, builder, 3));
    }
}
