/*
 * Lists versions in a RecyclerView through VersionAdapter, preselecting selectedIndex, and leaves
 * the chosen ModelVersion in selected for onDismiss to apply. versions and selectedIndex must be
 * set before the view is created. listener must be an AiGenerateCallbacks, because onDismiss casts
 * it to reach the activity. Callback declares no methods, so it only serves as the type of that
 * field.
 */
package app.sheets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateActivity;

import java.util.List;

import app.adapters.VersionAdapter;
import app.listeners.AiGenerateCallbacks;
import app.models.ModelVersion;

/**
 * Bottom sheet for picking the model version. The choice is written to the generate activity only
 * when the sheet closes.
 */
public class VersionSheet extends BottomSheetDialogFragment {
    public interface Callback {
    }

    public List<ModelVersion> versions;
    public Callback listener;
    public VersionAdapter versionAdapter;
    /**
     * Null means no choice, and onDismiss then changes nothing on the activity.
     */
    public ModelVersion selected;
    /** -1 means nothing is preselected. */
    public int selectedIndex = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet_version, container, false);
        RecyclerView list = view.findViewById(R.id.rv_versions);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        versionAdapter = new VersionAdapter(this, versions);
        // The adapter gets the preselected position before it is attached, so the first layout
        // already highlights it.
        versionAdapter.selectedPosition = selectedIndex;
        list.setAdapter(versionAdapter);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a listener or a choice, closing the sheet leaves the activity's version
        // untouched.
        if (listener != null && selected != null) {
            AIGenerateActivity activity = ((AiGenerateCallbacks) listener).activity;
            // The shown label and the stored selectedVersion get the same name, which keeps them
            // in step.
            activity.versionText.setText(selected.name);
            activity.selectedVersion = selected.name;
        }
    }
}
