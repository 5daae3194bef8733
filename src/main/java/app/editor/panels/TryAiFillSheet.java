/*
 * Bottom sheet that offers AI fill; it opens fully expanded with its height capped at five sixths
 * of the screen. Each time it starts, it reads the boolean remote config key "block_ai_fill". That
 * one flag chooses the action text (upgrade now when true, try now otherwise) and is passed to the
 * AiFillClickListener set on the try row. That listener reads the public listener field, which
 * must be null or HomeActivity's TryAiFillHandler.
 */
package app.editor.panels;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.talrovan.magiceraser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TryAiFillSheet extends BottomSheetDialogFragment {

    /**
     * AiFillClickListener casts this field to HomeActivity.TryAiFillHandler when it is non-null;
     * if it is left null, a tap only closes the sheet.
     */
    public Listener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet_try_ai_fill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Without a dialog there is nothing to size or wire, so the method returns early.
        if (dialog == null) return;

        // design_bottom_sheet is the Material bottom sheet container inside the dialog, and its
        // behavior controls the sheet's height and state.
        View bottomSheetParent = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetParent != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetParent);
            WindowManager windowManager = requireActivity().getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int screenHeight = displayMetrics.heightPixels;
            // Integer arithmetic: a 2400-px screen gives 2400 * 5 / 6 = 2000 px as the cap.
            int maxHeight = screenHeight * 5 / 6;

            bottomSheetParent.requestLayout();
            behavior.setFitToContents(true);
            behavior.setMaxHeight(maxHeight);
            // With the collapsed state skipped, a swipe down from expanded hides the sheet instead
            // of stopping halfway.
            behavior.setSkipCollapsed(true);
            // expanded state
            behavior.setState(3);
        }

        // Both views are looked up in the dialog, which already holds the inflated content by the
        // time onStart runs.
        LinearLayout tryLayout = dialog.findViewById(R.id.ll_try);
        TextView actionBtn = dialog.findViewById(R.id.tv_action);

        // Reads the boolean remote config flag, first from the active values, then from the defaults
        ConfigGetParameterHandler handler =
                FirebaseApp.getInstance().get(RemoteConfigComponent.class).get("firebase").getHandler;
        // An active value matching TRUE_REGEX keeps true, and one matching FALSE_REGEX gives false.
        // Otherwise the default decides: matching TRUE_REGEX keeps true, and matching FALSE_REGEX
        // gives false. A default that matches neither, or a missing default, logs a warning and
        // gives false.
        boolean blockAiFill = true;
        // A null value means the key has no activated value, so the default alone decides.
        String activeValue =
                ConfigGetParameterHandler.getStringFromCache(handler.activatedConfigsCache, "block_ai_fill");
        // A labeled block lets a match on the active value skip the default lookup through break
        // read.
        read:
        {
            if (activeValue != null) {
                if (ConfigGetParameterHandler.TRUE_REGEX.matcher(activeValue).matches()) {
                    // On either active match, listeners receive the whole activated container
                    // along with the key; the default path never notifies them.
                    handler.callListeners(handler.activatedConfigsCache.getBlocking(), "block_ai_fill");
                    break read;
                }
                if (ConfigGetParameterHandler.FALSE_REGEX.matcher(activeValue).matches()) {
                    handler.callListeners(handler.activatedConfigsCache.getBlocking(), "block_ai_fill");
                    blockAiFill = false;
                    break read;
                }
            }
            String defaultValue =
                    ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, "block_ai_fill");
            if (defaultValue != null) {
                if (!ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultValue).matches()) {
                    if (!ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultValue).matches()) {
                        Log.w("FirebaseRemoteConfig",
                                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean",
                                "block_ai_fill"));
                    }
                    // Reached both for a default that reads as false and for one that matches
                    // neither pattern; only the log line tells the two apart.
                    blockAiFill = false;
                }
            } else {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean",
                        "block_ai_fill"));
                blockAiFill = false;
            }
        }

        // The label and the click behavior both come from the same local flag, so within one
        // onStart they always agree.
        actionBtn.setText(blockAiFill ? R.string.upgrade_now : R.string.tt_try_now);

        // If the layout has no try row, the text is still set but no click handler is installed.
        if (tryLayout != null) {
            tryLayout.setOnClickListener(new AiFillClickListener(this, blockAiFill));
        }
    }

    /**
     * Has no methods; the shown code only stores this listener and has AiFillClickListener cast
     * it.
     */
    public interface Listener {
    }
}
