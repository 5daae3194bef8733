/*
 * Bottom sheet for choosing a resolution. It lists the resolutions with the current one
 * highlighted, acts as the adapter's ResolutionListener, and when dismissed writes the chosen
 * Resolution back into AIGenerateActivity. The caller sets resolutions and selectedIndex before
 * showing the sheet, and selected must be non-null at dismissal for anything to be written back.
 */
package app.editor.panels;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ResolutionListener;
import app.listeners.PromptCallback;
import app.models.Resolution;
import app.ui.adapters.ResolutionAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateActivity;

import java.util.List;

public class ResolutionSheet extends BottomSheetDialogFragment implements ResolutionListener {
    /**
     * Has no methods: onDismiss casts the listener to PromptCallback to reach AIGenerateActivity,
     * so a non-null listener must be a PromptCallback.
     */
    public interface Listener {

    }

    public List<Resolution> resolutions;
    public Listener listener;
    public ResolutionAdapter resolutionAdapter;
    public Resolution selected;
    /**
     * -1 means nothing is highlighted. The value is copied into the adapter only once, when the
     * view is built.
     */
    public int selectedIndex = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_bottom_sheet_resolution, container, false);
        RecyclerView resolutionList = v.findViewById(R.id.rv_resolutions);
        resolutionList.setLayoutManager(new LinearLayoutManager(getContext()));
        resolutionAdapter = new ResolutionAdapter(this, resolutions);
        // Set before the adapter is attached, so the first bind already shows the highlight.
        resolutionAdapter.selectedPosition = selectedIndex;
        resolutionAdapter.notifyDataSetChanged();
        resolutionList.setAdapter(resolutionAdapter);
        return v;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing without a pick leaves the activity untouched.
        if (listener != null && selected != null) {
            AIGenerateActivity activity = ((PromptCallback) listener).activity;
            activity.resolutionText.setText(selected.name);
            activity.selectedResolution = selected.name;
            // The index comes from the activity's own list through indexOf, which uses equals, so
            // it is -1 if selected is not an element of that list.
            activity.selectedResolutionIndex = activity.resolutions.indexOf(selected);
            // lastResult is reset to null each time a resolution is applied, even when the same
            // one is picked again.
            activity.lastResult = null;
        }
    }
}
