/*
 * Bottom sheet that lists advanced option categories in a vertical RecyclerView and, when it
 * closes, collects each category's chosen index and passes the list to the host activity. The
 * caller must assign categories before the view is created, because the adapter is built from that
 * list, and the adapter reports back to this sheet as its AdvancedOptionsListener. The clear-all
 * text is wired to a ClickDispatcher with code 21 that holds this sheet.
 */
package app.editor.panels;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AdvancedOptionsListener;
import app.listeners.AiGenerateCallbacks;
import app.listeners.ClickDispatcher;
import app.models.AdvancedOption;
import app.ui.adapters.AdvancedOptionsAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class AdvancedOptionsSheet extends BottomSheetDialogFragment implements AdvancedOptionsListener {

    /**
     * Has no methods of its own: onDismiss casts the stored listener to AiGenerateCallbacks to
     * reach its activity, so any non-null listener must really be an AiGenerateCallbacks or the
     * cast throws.
     */
    public interface Listener {

    }

    public RecyclerView categoryList;
    public AdvancedOptionsAdapter categoryAdapter;
    public List<AdvancedOption> categories;
    public Listener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet_advanced_options, container, false);
        categoryList = view.findViewById(R.id.rv_option_category);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView clearAllBtn = view.findViewById(R.id.tv_clear_all);
        clearAllBtn.setOnClickListener(new ClickDispatcher(this, 21));

        // The adapter gets the same categories list, so onDismiss later reads selectedIndex from
        // the very objects the adapter displays.
        categoryAdapter = new AdvancedOptionsAdapter(getContext(), categories, this);
        categoryList.setAdapter(categoryAdapter);

        return view;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // With no listener set, closing the sheet reports nothing.
        if (listener != null) {
            ArrayList<Integer> selectedPositions = new ArrayList<>();
            // A negative selectedIndex means that category has no choice and is skipped, so the
            // result keeps only chosen indices in category order. For example, indices 2, -1 and 0
            // give [2, 0].
            for (AdvancedOption category : categories) {
                if (category.selectedIndex >= 0) {
                    selectedPositions.add(category.selectedIndex);
                }
            }

            FirebaseAnalytics.getInstance(requireContext()).a(null, "ai_generate_advanced_options_dismiss");
            ((AiGenerateCallbacks) listener).activity.applyAdvancedOptions(selectedPositions);
        }
    }

}
