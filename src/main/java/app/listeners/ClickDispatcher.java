/*
 * Serves as one click listener for many screens, dialogs, sheets, list rows and text-field end
 * icons; the kind fixed at construction picks the case, and target is cast to the type that case
 * needs, so kind and target must be created as a matching pair or the cast throws
 * ClassCastException. List-row cases first store the tapped adapter position as the selection and
 * call notifyDataSetChanged, and only then pass the chosen item to the adapter's listener, which
 * each such case casts to one concrete activity. Every case returns, so no case falls through into
 * the next.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFilterStyleActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandImageLoadCallback;
import com.talrovan.magiceraser.activities.ExpandCanvasCacheCallback;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.views.EditAppBarView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.skydoves.colorpickerview.AlertDialogBuilder;
import com.skydoves.colorpickerview.PositiveClickListener;

import app.api.BillingManager;
import app.common.AppContext;
import app.core.TaggedRunnable;
import app.dialogs.BackConfirmDialog;
import app.dialogs.BackHomeDialog;
import app.dialogs.ConnectionErrorDialog;
import app.dialogs.ExpandWarningDialog;
import app.dialogs.FeedbackDialog;
import app.dialogs.LoadingDialog;
import app.dialogs.PurchaseDialog;
import app.dialogs.ImageQualityDialog;
import app.dialogs.RatingDialog;
import tools.ToolAdapter;
import app.editor.panels.AdvancedOptionsSheet;
import app.editor.panels.DismissClickListener;
import app.editor.panels.PromptHistorySheet;
import app.editor.panels.TextAlignmentFragment;
import app.models.AdvancedOption;
import app.models.ResultItem;
import app.models.FilterItem;
import resize.ResizeRatio;
import app.callbacks.FilterItemListener;
import app.ui.adapters.BackgroundAdapter;
import app.ui.adapters.ExpandResultsAdapter;
import app.ui.adapters.FillResultsAdapter;
import app.ui.adapters.FiltersAdapter;
import app.ui.adapters.HomeToolsAdapter;
import app.ui.adapters.SizeAdapter;
import app.ui.adapters.StyleAdapter;
import app.ui.callbacks.BackgroundListener;
import app.ui.callbacks.ExpandResultListener;
import app.ui.listeners.RatioListener;
import app.util.DeviceInfo;
import app.util.ImageUtil;
import app.util.MaskBitmaps;
import app.util.PermissionChecker;
import app.util.RecentItemStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared click listener; {@code kind} selects which target and action is handled. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 26 have their own case; any other value reaches the default branch.
     */
    public final int kind;
    /**
     * Read only through the cast in the case chosen by kind.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AIFilterStyleActivity activity = (AIFilterStyleActivity) this.target;
                // Nothing happens until a style is chosen. The image URI this activity was started
                // with is forwarded under "data", and the style's filterId under "filter".
                if (activity.selectedStyle != null) {
                    Uri data = (Uri) activity.getIntent().getParcelableExtra("data");
                    FirebaseAnalytics.getInstance(activity).a(null, "ai_filter_style_choosen");
                    Intent intent = new Intent(activity, AIFiltersActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("filter", activity.selectedStyle.filterId);
                    activity.startActivity(intent);
                }
                return;
            }
            case 1: {
                AIFiltersActivity activity = (AIFiltersActivity) this.target;
                // A save starts only when write permission is granted, a filter state exists and
                // that filter already has a result bitmap; otherwise the click has no effect.
                if (PermissionChecker.checkWriteStoragePermission(activity)) {
                    FilterItem filter = activity.filterState;
                    if (filter != null) {
                        Bitmap result = filter.resultBitmap;
                        if (result != null) {
                            ImageUtil.saveBitmap(result, new AIFiltersSaveCallback(activity));
                        }
                    }
                }
                return;
            }
            case 2: {
                ExpandImageLoadCallback action = (ExpandImageLoadCallback) this.target;
                FirebaseAnalytics.getInstance(action.expandActivity).a(null, "expand_img_next_click");
                ExpandActivity activity = action.expandActivity;
                // An unexpanded canvas shows the warning dialog and starts no work.
                if (!activity.expandCanvas.expanded) {
                    new ExpandWarningDialog(action.expandActivity).show();
                } else {
                    // Both URIs are reset before the two asynchronous jobs below start.
                    activity.canvasUri = null;
                    activity.sourceUri = null;
                    // The single-thread executor runs one TaggedRunnable that shares a main-looper
                    // handler with the save callback; shutdown() lets that queued task finish but
                    // accepts no further tasks.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new TaggedRunnable(5, action, handler));
                    executor.shutdown();
                    // The canvas bitmap is saved at the same time, and its callback gets the same
                    // handler and bitmap.
                    Bitmap imageBitmap = action.expandActivity.expandCanvas.getImageBitmap();
                    ImageUtil.saveAsync(imageBitmap, new ExpandCanvasCacheCallback(action, handler, imageBitmap));
                }
                return;
            }
            case 3: {
                GalleryActivity activity = (GalleryActivity) this.target;
                ImageView arrow;
                int icon;
                // The arrow points down while the panel is hidden.
                if (activity.albumListView.getVisibility() == View.VISIBLE) {
                    activity.albumListView.setVisibility(View.GONE);
                    arrow = activity.arrowView;
                    icon = R.drawable.ic_down;
                } else {
                    activity.albumListView.setVisibility(View.VISIBLE);
                    arrow = activity.arrowView;
                    icon = R.drawable.ic_up;
                }
                arrow.setImageDrawable(activity.getDrawable(icon));
                return;
            }
            case 4: {
                FiltersAdapter.ViewHolder holder = (FiltersAdapter.ViewHolder) this.target;
                // Taps are ignored while the row's loading view is visible.
                if (holder.loadingView.getVisibility() != View.VISIBLE) {
                    // The selection is stored before notifyDataSetChanged, so the rebind draws the
                    // new selection.
                    holder.outer.selectedPosition = holder.getAdapterPosition();
                    holder.card.setStrokeColor(Color.TRANSPARENT);
                    holder.outer.notifyDataSetChanged();
                    FiltersAdapter adapter = holder.outer;
                    FilterItemListener listener = adapter.listener;
                    FilterItem filter = adapter.items.get(holder.getAdapterPosition());
                    AIFiltersActivity activity = (AIFiltersActivity) listener;
                    // Locked filters revert the selection and open billing
                    if (!AppContext.isPremium() && filter.premium) {
                        // Reselects the previous filter, so filterState must be non-null here.
                        activity.filterAdapter.selectFilter(activity.filterState.id);
                        activity.startActivity(new Intent(activity, BillingActivity.class));
                    } else {
                        // A free filter, or any filter for a premium user, becomes the state and
                        // is applied by its id.
                        activity.filterState = filter;
                        activity.applyAiFilter(filter.id);
                    }
                }
                return;
            }
            case 5: {
                StyleAdapter.StyleHolder holder = (StyleAdapter.StyleHolder) this.target;
                // The adapter's listener must be AIFilterStyleActivity; it receives the style at
                // the tapped position.
                holder.outer.selectedPosition = holder.getAdapterPosition();
                holder.card.setStrokeColor(Color.TRANSPARENT);
                holder.outer.notifyDataSetChanged();
                StyleAdapter adapter = holder.outer;
                ((AIFilterStyleActivity) adapter.listener).onStyleSelected(adapter.styles.get(holder.getAdapterPosition()));
                return;
            }
            case 6: {
                BackgroundAdapter.ViewHolder holder = (BackgroundAdapter.ViewHolder) this.target;
                holder.outer.selectedPosition = holder.getAdapterPosition();
                holder.outer.notifyDataSetChanged();
                BackgroundAdapter adapter = holder.outer;
                BackgroundListener listener = adapter.listener;
                // Each item is a Pair of a drawable id and a color; only the palette drawable
                // opens a picker.
                Pair pair = (Pair) adapter.items.get(holder.getAdapterPosition());
                BGEditActivity activity = (BGEditActivity) listener;
                if (((Integer) pair.first).intValue() == R.drawable.ic_pallete) {
                    // Palette entry opens the color picker dialog
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.applyDefaults();
                    String yes = activity.getString(R.string.yes);
                    ColorPickedListener colorPickedListener = new ColorPickedListener(activity);
                    PositiveClickListener positiveListener = new PositiveClickListener(builder, colorPickedListener);
                    // The positive "yes" button wraps the builder and a ColorPickedListener for
                    // this activity, and the negative "cancel" button uses
                    // DismissClickListener(0).
                    AlertController.AlertParams positiveParams = builder.params;
                    positiveParams.mPositiveButtonText = yes;
                    positiveParams.mPositiveButtonListener = positiveListener;
                    String cancel = activity.getString(R.string.cancel);
                    DismissClickListener cancelListener = new DismissClickListener(0);
                    AlertController.AlertParams negativeParams = builder.params;
                    negativeParams.mNegativeButtonText = cancel;
                    negativeParams.mNegativeButtonListener = cancelListener;
                    builder.alphaEnabled = true;
                    builder.brightnessEnabled = true;
                    builder.create().show();
                } else {
                    // Any other entry applies its second value as the canvas color and is kept as
                    // the selected background.
                    activity.canvas.setBackgroundColor((Integer) pair.second);
                    activity.selectedBackground = pair;
                }
                return;
            }
            case 7: {
                SizeAdapter.ViewHolder holder = (SizeAdapter.ViewHolder) this.target;
                holder.outer.selectedPosition = holder.getAdapterPosition();
                holder.icon.getDrawable().setTint(Color.BLACK);
                holder.label.setTextColor(Color.BLACK);
                holder.outer.notifyDataSetChanged();
                SizeAdapter adapter = holder.outer;
                RatioListener listener = adapter.listener;
                // The adapter's listener must be BGEditActivity; the chosen ratio is stored there
                // as pendingSize before the canvas size is worked out.
                ResizeRatio ratio = (ResizeRatio) adapter.items.get(holder.getAdapterPosition()).ratio;
                BGEditActivity activity = (BGEditActivity) listener;
                activity.pendingSize = ratio;
                // Height-to-width ratio; the first entry keeps the source ratio
                float aspect = (float) activity.originalBitmap.getHeight() / activity.originalBitmap.getWidth();
                // Tallness comes from the source bitmap before the ratio overrides aspect, so the
                // same source always keeps the same side fixed.
                boolean tall = aspect > 1.0F;
                int ordinal = ratio.ordinal();
                // Ordinal 0 keeps the source aspect; 2, 3, 6, 7, 8 and 9 use the fixed values
                // below; every other ordinal gives 1.0.
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            switch (ordinal) {
                                case 6:
                                    aspect = 0.75F;
                                    break;
                                case 7:
                                    aspect = 1.3333334F;
                                    break;
                                case 8:
                                    aspect = 0.5625F;
                                    break;
                                case 9:
                                    aspect = 1.7777778F;
                                    break;
                                default:
                                    aspect = 1.0F;
                                    break;
                            }
                        } else {
                            aspect = 1.7777778F;
                        }
                    } else {
                        aspect = 0.56103516F;
                    }
                }
                Bitmap bitmap = activity.originalBitmap;
                // Tall sources keep their height and derive the width; others keep their width and
                // derive the height. Example: a 1000×2000 source is tall, and ordinal 6 (0.75)
                // gives width round(2000 / 0.75) = 2667 and height 2000. A 2000×1000 source with
                // ordinal 8 (0.5625) gives 2000 × 1125. With ordinal 0 the result equals the
                // source size.
                int width = Math.round(tall ? bitmap.getHeight() / aspect : bitmap.getWidth());
                int height = Math.round(tall ? activity.originalBitmap.getHeight() : aspect * activity.originalBitmap.getWidth());
                activity.canvasSize = new Size(width, height);
                // A blank background of the new size replaces the canvas image. invalidate() and
                // requestLayout() make the canvas redraw and measure again for the changed size.
                Bitmap blank = MaskBitmaps.createEmptyBackground(activity.canvasSize.getWidth(), activity.canvasSize.getHeight());
                activity.canvas.setEmptyBackgroundImage(blank);
                activity.canvas.invalidate();
                activity.canvas.requestLayout();
                return;
            }
            case 8: {
                ExpandResultsAdapter.ViewHolder holder = (ExpandResultsAdapter.ViewHolder) this.target;
                holder.outer.selectedPosition = holder.getAdapterPosition();
                holder.outline.setStrokeColor(Color.TRANSPARENT);
                holder.outer.notifyDataSetChanged();
                ExpandResultsAdapter adapter = holder.outer;
                ExpandResultListener listener = adapter.listener;
                // selectedPosition was just set from getAdapterPosition(), so this is the tapped item.
                ResultItem result = (ResultItem) adapter.items.get(adapter.selectedPosition);
                ExpandResultsActivity activity = (ExpandResultsActivity) listener;
                // A type 0 item stands for requesting more results instead of holding a bitmap.
                if (result.type == 0) {
                    FirebaseAnalytics.getInstance(activity).a(null, "expand_img_more_result_click");
                    String status = BillingManager.getInstance().subscriptionStatus.getValue();
                    // With either of these two statuses the selection is reset to position 0 and
                    // billing opens; any other status starts a new expand.
                    if ("no_subscription".equals(status) || "unknown_subscription".equals(status)) {
                        ExpandResultsAdapter resultsAdapter = activity.resultsAdapter;
                        resultsAdapter.selectedPosition = 0;
                        resultsAdapter.notifyDataSetChanged();
                        activity.startActivity(new Intent(activity, BillingActivity.class));
                    } else {
                        activity.startExpand();
                    }
                } else {
                    // Any other result is shown in the main image view.
                    activity.currentImage.setImageBitmap(result.bitmap);
                }
                return;
            }
            case 9: {
                FillResultsAdapter adapter = (FillResultsAdapter) this.target;
                // Without a listener the tap does nothing and freeResultCount is unchanged.
                if (adapter.listener != null) {
                    // Only the first fill is free without premium
                    if (!AppContext.isPremium() && adapter.freeResultCount > 0) {
                        Context context = (AIFillActivity) adapter.listener;
                        context.startActivity(new Intent(context, BillingActivity.class));
                    } else {
                        adapter.freeResultCount++;
                        AIFillActivity activity = (AIFillActivity) adapter.listener;
                        FirebaseAnalytics.getInstance(activity).a(null, "ai_fill_fill_click");
                        // The overlay is made visible and clickable before the request, so it
                        // absorbs touches while the fill runs.
                        activity.loadingOverlay.setVisibility(View.VISIBLE);
                        activity.loadingOverlay.setClickable(true);
                        activity.progressView.setVisibility(View.VISIBLE);
                        activity.requestFill();
                    }
                }
                return;
            }
            case 10: {
                HomeToolsAdapter.HomeToolViewHolder holder = (HomeToolsAdapter.HomeToolViewHolder) this.target;
                holder.outer.notifyDataSetChanged();
                HomeToolsAdapter adapter = holder.outer;
                // The tool at the tapped position goes to the adapter's listener.
                adapter.listener.onToolClicked(adapter.tools.get(holder.getAdapterPosition()));
                return;
            }
            case 11: {
                BackConfirmDialog dialog = (BackConfirmDialog) this.target;
                FirebaseAnalytics.getInstance(dialog.activity).a(null, "remove_back_popup_discard_yes");
                // The dialog is dismissed before its activity finishes.
                dialog.dismiss();
                dialog.activity.finish();
                return;
            }
            case 12: {
                ConnectionErrorDialog dialog = (ConnectionErrorDialog) this.target;
                // The dialog closes first; RETRY is reported only when a callback is set.
                dialog.dismiss();
                ConnectionErrorDialog.ResultCallback callback = dialog.callback;
                if (callback != null) {
                    callback.onResult(ConnectionErrorDialog.Choice.RETRY);
                }
                return;
            }
            case 13: {
                // Cases 13 to 16 only close their dialog; case 13 shares FeedbackDialog with case
                // 17, which also sends feedback.
                Dialog dialog = (FeedbackDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 14: {
                Dialog dialog = (BackHomeDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 15: {
                Dialog dialog = (PurchaseDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 16: {
                Dialog dialog = (RatingDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 17: {
                FeedbackDialog dialog = (FeedbackDialog) this.target;
                dialog.dismiss();
                // Only an empty comment is skipped; whitespace-only text is still sent.
                String comment = dialog.commentField.getText().toString();
                if (!comment.isEmpty()) {
                    HashMap<String, Object> feedback = new HashMap<>();
                    feedback.put("timestamp", DeviceInfo.utcTimestamp());
                    feedback.put("app_version", "2.17.4");
                    feedback.put("android_version", DeviceInfo.androidVersion());
                    feedback.put("device_name", DeviceInfo.deviceName());
                    feedback.put("comment", comment);
                    // The document is added to the "feedbacks" collection, and the thank-you toast
                    // shows without waiting for the write to finish.
                    FirebaseFirestore.getInstance().collection("feedbacks").add(feedback);
                    AppContext.showToast(R.string.thanks_for_your_feedback);
                }
                return;
            }
            case 18: {
                ImageQualityDialog dialog = (ImageQualityDialog) this.target;
                FirebaseAnalytics.getInstance(dialog.activity).a(null, "remove_popup_quality_HD");
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", dialog.imageUri);
                // The image URI is returned under "data".
                dialog.activity.setResult(Activity.RESULT_OK, intent);
                dialog.activity.finish();
                return;
            }
            case 19: {
                Dialog dialog = (LoadingDialog) this.target;
                // cancel() rather than dismiss(), so any cancel listener on the loading dialog
                // also runs.
                dialog.cancel();
                return;
            }
            case 20: {
                ToolAdapter.ViewHolder holder = (ToolAdapter.ViewHolder) this.target;
                ToolAdapter adapter = holder.outer;
                ToolAdapter.Listener listener = adapter.listener;
                // The adapter's listener must be EditActivity; it receives the id of the tapped
                // tool.
                int toolId = adapter.items.get(holder.getAdapterPosition()).id;
                ((EditActivity) listener).openTool(toolId);
                return;
            }
            case 21: {
                AdvancedOptionsSheet sheet = (AdvancedOptionsSheet) this.target;
                FirebaseAnalytics.getInstance(sheet.requireContext()).a(null, "ai_generate_clear_all_click");
                // Every category's selection is set to -1, and one notify then redraws them all.
                Iterator<AdvancedOption> iterator = sheet.categories.iterator();
                while (iterator.hasNext()) {
                    iterator.next().selectedIndex = -1;
                }
                sheet.categoryAdapter.notifyDataSetChanged();
                return;
            }
            case 22: {
                PromptHistorySheet sheet = (PromptHistorySheet) this.target;
                Context context = sheet.getContext();
                // History is stored under the simple class name of the sheet's context, so
                // clearing it here empties only the list of that host class; the stored copy is
                // cleared before the in-memory one.
                RecentItemStore.saveItems(context, context.getClass().getSimpleName(), new ArrayList<>());
                sheet.items.clear();
                sheet.historyAdapter.notifyDataSetChanged();
                PromptHistorySheet.Listener listener = sheet.listener;
                if (listener != null) {
                    // The listener is told of the clear with a null prompt before the sheet
                    // closes.
                    listener.onPromptSelected(null);
                }
                sheet.dismiss();
                return;
            }
            case 23: {
                TextAlignmentFragment fragment = (TextAlignmentFragment) this.target;
                // Always picks CENTER, whatever the current alignment.
                fragment.setAlignment(TextAlignmentFragment.Alignment.CENTER);
                return;
            }
            case 24: {
                EditAppBarView.OnActionListener actionListener = ((EditAppBarView) this.target).actionListener;
                // The cancel is forwarded only when an action listener is set.
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                return;
            }
            case 25: {
                ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.target;
                EditText editText = delegate.editText;
                // With no edit text attached the icon state is not refreshed either.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshIconState();
                }
                return;
            }
            case 26: {
                PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) this.target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    // The cursor end is read before the transformation changes so it can be put
                    // back afterwards; -1, meaning no selection, skips the restore.
                    int selectionEnd = editText.getSelectionEnd();
                    EditText current = delegate.editText;
                    // Masked means the password transformation is active: a masked field is set to
                    // null to show the text, and an unmasked one gets the password instance.
                    boolean masked = current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // Toggle password masking and keep the cursor position
                    delegate.editText.setTransformationMethod(!masked ? PasswordTransformationMethod.getInstance() : null);
                    if (selectionEnd >= 0) {
                        delegate.editText.setSelection(selectionEnd);
                    }
                    delegate.refreshIconState();
                }
                return;
            }
            default:
                // Reached by any kind outside 0 to 26; the target and the clicked view are passed
                // on.
                com.vungle.ads.b_2.d((com.vungle.ads.b_2) this.target, view);
                return;
        }
    }
}
