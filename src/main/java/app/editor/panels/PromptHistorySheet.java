/*
 * Bottom sheet that lists prompt history entries vertically and offers a clear-all action. The
 * items list must be assigned before the view is created, because the adapter is built from it.
 * Item events go through a MultiTypeListener with code 13 and the clear-all text through a
 * ClickDispatcher with code 22, and both hold this sheet.
 */
package app.editor.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.MultiTypeListener;
import app.listeners.ClickDispatcher;
import app.models.PromptHistoryItem;
import app.ui.adapters.PromptHistoryAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovan.magiceraser.R;

import java.util.List;

public class PromptHistorySheet extends BottomSheetDialogFragment {

    /**
     * This class never calls onPromptSelected itself; the callback is reachable only through the
     * public listener field.
     */
    public interface Listener {
        void onPromptSelected(String promptText);
    }

    /**
     * Public so that whoever creates the sheet can set it before showing it.
     */
    public Listener listener;
    public List<PromptHistoryItem> items;
    public PromptHistoryAdapter historyAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet_prompt_history, container, false);
        RecyclerView historyList = view.findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new PromptHistoryAdapter(getContext(), items, new MultiTypeListener(this, 13));
        historyList.setAdapter(historyAdapter);

        TextView clearAllTv = view.findViewById(R.id.tv_clear_all);
        clearAllTv.setOnClickListener(new ClickDispatcher(this, 22));
        return view;
    }

}
