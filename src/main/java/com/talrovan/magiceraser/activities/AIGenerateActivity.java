/*
 * Collects a text-to-image request: a prompt with ideas and history helpers, a style from the
 * adapter, a resolution, a model version and advanced options. Each is picked in its own bottom
 * sheet, whose listener calls back into public methods here. onCreate restores the stored choices
 * from "app_pref", with a Pro-only resolution falling back to the first one for non-premium users.
 * startGeneration checks the prompt, builds an ImageRequestData, records the prompt in
 * RecentItemStore and sends it through ImagenClient. If the request equals the one behind
 * lastResult, that screen is reopened with no new call.
 */
package com.talrovan.magiceraser.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrovan.magiceraser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.api.ImagenClient;
import app.common.AppContext;
import app.editor.panels.AdvancedOptionsSheet;
import app.editor.panels.PromptHistorySheet;
import app.editor.panels.ResolutionSheet;
import app.listeners.AIPromptTextWatcher;
import app.listeners.AiGenerateCallbacks;
import app.listeners.ListItemClickListener;
import app.listeners.PromptCallback;
import app.listeners.StatusBarActivity;
import app.models.AdvancedOption;
import app.models.ImageRequestData;
import app.models.ModelVersion;
import app.models.PromptHistoryItem;
import app.models.Resolution;
import app.models.StyleItem;
import app.sheets.PromptSheet;
import app.sheets.VersionSheet;
import app.ui.adapters.StyleAdapter;
import app.util.RecentItemStore;

/**
 * AI generate: a prompt (at most 999 characters, from ideas or the history too), a style, a
 * resolution (the large ones Pro only), a model version and advanced options; Generate sends them
 * through ImagenClient and opens the result. The choices are kept in the "app_pref" preferences.
 */
public class AIGenerateActivity extends StatusBarActivity implements StyleAdapter.Listener, PromptHistorySheet.Listener {
    public View promptContainer;
    public EditText promptInput;
    public View generateButton;
    public View suggestionButton;
    public View historyButton;
    public View loadingView;
    public TextView resolutionText;
    public TextView versionText;
    public LinearLayout selectedOptionsView;
    public final StyleAdapter styleAdapter = new StyleAdapter(this);

    public String selectedStyle;
    public String selectedResolution;
    public int selectedResolutionIndex;
    public String selectedVersion;
    /**
     * Arrays.asList gives a fixed-size list: entries can change in place, but add or remove throws
     * UnsupportedOperationException.
     */
    public final List<Resolution> resolutions = Arrays.asList(new Resolution("512 x 512", false),
            new Resolution("512 x 768", false), new Resolution("768 x 512", false),
            new Resolution("1024 x 1024", true), new Resolution("1024 x 1536", true));
    public final List<ModelVersion> versions = Arrays.asList(new ModelVersion("v1 Classic"), new ModelVersion("v2 Detailed"));
    /**
     * An option's selectedIndex below 0 means nothing chosen; refreshOptions and startGeneration
     * both read it straight from these objects.
     */
    public final List<AdvancedOption> options = Arrays.asList(
            new AdvancedOption("Lighting", Arrays.asList("Soft", "Golden hour", "Neon", "Studio")),
            new AdvancedOption("Camera", Arrays.asList("Close-up", "Wide angle", "Aerial")),
            new AdvancedOption("Mood", Arrays.asList("Calm", "Dramatic", "Joyful")));
    public List<PromptHistoryItem> promptHistory;
    /**
     * One instance for the life of the screen, which is why showHistory checks isAdded before
     * showing it.
     */
    public final PromptHistorySheet historySheet = new PromptHistorySheet();
    /** The open prompt ideas sheet, until it answers. */
    public PromptSheet promptTask;
    /** The result screen of the last generation; Generate with the same request opens it again. */
    public Intent lastResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_generate);
        FirebaseAnalytics.getInstance(this).a(null, "ai_generate_view");

        setSupportActionBar(findViewById(R.id.tt_action_bar));
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        promptContainer = findViewById(R.id.ll_prompt);
        promptInput = findViewById(R.id.et_prompt);
        generateButton = findViewById(R.id.tv_generate);
        suggestionButton = findViewById(R.id.iv_suggestion);
        historyButton = findViewById(R.id.iv_history);
        loadingView = findViewById(R.id.ll_loading);
        resolutionText = findViewById(R.id.tv_resolution);
        versionText = findViewById(R.id.tv_version);
        selectedOptionsView = findViewById(R.id.ll_selected_options);

        SharedPreferences prefs = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        String[] styleNames = getResources().getStringArray(R.array.ai_generate_styles);
        // The stored name is used as is. If it is no longer in the array, no position is set below
        // and the adapter keeps its own value.
        selectedStyle = prefs.getString("selected_styles", styleNames[0]);
        for (String name : styleNames) {
            styleAdapter.styles.add(new StyleItem(name, null, null));
            if (name.equals(selectedStyle)) {
                // The index of the entry just added. For example, styles A, B, C with "B" stored
                // gives size 2 minus 1 = 1.
                styleAdapter.selectedPosition = styleAdapter.styles.size() - 1;
            }
        }
        RecyclerView stylesList = findViewById(R.id.rv_styles);
        stylesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stylesList.setAdapter(styleAdapter);

        // A stored Pro resolution counts only while the user is premium.
        selectedResolutionIndex = 0;
        for (int i = 0; i < resolutions.size(); i++) {
            Resolution resolution = resolutions.get(i);
            // The last matching entry wins, and a Pro entry matches only for premium users. For
            // example, "1024 x 1024" stored by a user no longer premium leaves index 0, "512 x
            // 512".
            if (resolution.name.equals(prefs.getString("selected_resolution", null)) && (!resolution.requiresPro || AppContext.isPremium())) {
                selectedResolutionIndex = i;
            }
        }
        selectedResolution = resolutions.get(selectedResolutionIndex).name;
        resolutionText.setText(selectedResolution);
        // The version is taken from preferences without checking it against versions. If it
        // matches none, showVersions leaves the sheet's index untouched.
        selectedVersion = prefs.getString("selected_version", versions.get(0).name);
        versionText.setText(selectedVersion);

        promptHistory = RecentItemStore.getRecentItems(this);
        historySheet.items = promptHistory;
        historySheet.listener = this;
        historyButton.setAlpha(promptHistory.isEmpty() ? 0.4f : 1f);
        // Starts dimmed but stays clickable; startGeneration rejects an empty prompt by itself.
        generateButton.setAlpha(0.4f);
        promptInput.addTextChangedListener(new AIPromptTextWatcher(this));

        suggestionButton.setOnClickListener(v -> showPromptIdeas());
        historyButton.setOnClickListener(v -> showHistory());
        findViewById(R.id.ll_resolution).setOnClickListener(v -> showResolutions());
        findViewById(R.id.ll_version).setOnClickListener(v -> showVersions());
        findViewById(R.id.ll_advanced).setOnClickListener(v -> showAdvancedOptions());
        generateButton.setOnClickListener(v -> startGeneration());
        // Run once so the chip row matches the options from the start, hidden when none is chosen.
        refreshOptions(options);
    }

    private void showPromptIdeas() {
        // Only one ideas sheet at a time: while promptTask is set, taps do nothing. Whatever
        // handles its answer has to reset it to null for the button to work again.
        if (promptTask == null) {
            promptTask = new PromptSheet();
            promptTask.listener = new PromptCallback(this);
            promptTask.show(getSupportFragmentManager(), "PromptSheet");
        }
    }

    private void showHistory() {
        // An empty history opens nothing. items is reassigned because startGeneration replaces
        // promptHistory with a new list after each send.
        if (!historySheet.isAdded() && !promptHistory.isEmpty()) {
            historySheet.items = promptHistory;
            historySheet.show(getSupportFragmentManager(), "HistoryBottomSheetDialog");
        }
    }

    private void showResolutions() {
        // A fresh sheet each time, given the current index so it can mark it.
        ResolutionSheet sheet = new ResolutionSheet();
        sheet.resolutions = resolutions;
        sheet.selectedIndex = selectedResolutionIndex;
        sheet.listener = new PromptCallback(this);
        sheet.show(getSupportFragmentManager(), "ResolutionSheet");
    }

    private void showVersions() {
        VersionSheet sheet = new VersionSheet();
        sheet.versions = versions;
        for (int i = 0; i < versions.size(); i++) {
            if (versions.get(i).name.equals(selectedVersion)) {
                sheet.selectedIndex = i;
            }
        }
        // The version and advanced-option sheets share AiGenerateCallbacks, while ideas and
        // resolution share PromptCallback.
        sheet.listener = new AiGenerateCallbacks(this);
        sheet.show(getSupportFragmentManager(), "VersionSheet");
    }

    private void showAdvancedOptions() {
        AdvancedOptionsSheet sheet = new AdvancedOptionsSheet();
        sheet.categories = options;
        sheet.listener = new AiGenerateCallbacks(this);
        sheet.show(getSupportFragmentManager(), "AdvancedOptionsSheet");
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The advanced options sheet closed with these values chosen. */
    public void applyAdvancedOptions(ArrayList<Integer> selectedPositions) {
        Bundle bundle = new Bundle();
        // Only the count of chosen positions goes into the bundle. The chips are rebuilt from each
        // option's own selectedIndex, so the sheet must have written its choices into options
        // first.
        bundle.putInt("count", selectedPositions.size());
        FirebaseAnalytics.getInstance(this).a(bundle, "ai_generate_advanced_options_apply");
        refreshOptions(options);
    }

    /** Shows a chip for each chosen option; a chip's tap clears that option (ListItemClickListener 0). */
    public void refreshOptions(List values) {
        selectedOptionsView.removeAllViews();
        for (Object value : values) {
            // Every element is cast to AdvancedOption, so only lists of that type may be passed.
            AdvancedOption option = (AdvancedOption) value;
            if (option.selectedIndex >= 0) {
                TextView chip = (TextView) getLayoutInflater().inflate(R.layout.chip_option, selectedOptionsView, false);
                // The chip text is the ai_generate_option_chip format filled with the chosen
                // value.
                chip.setText(getString(R.string.ai_generate_option_chip, option.values.get(option.selectedIndex)));
                chip.setSelected(true);
                chip.setOnClickListener(new ListItemClickListener(this, option, values, 0));
                selectedOptionsView.addView(chip);
            }
        }
        // Hidden when no chip was added, so the empty row takes no space.
        selectedOptionsView.setVisibility(selectedOptionsView.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /** A prompt picked from the history; null means the history was cleared. */
    @Override
    public void onPromptSelected(String promptText) {
        if (promptText != null) {
            promptInput.setText(promptText);
        } else {
            historyButton.setAlpha(0.4f);
        }
    }

    /** Generates from the current choices, or reopens the last result when nothing changed. */
    public void startGeneration() {
        // Trimmed, so a prompt of only spaces counts as empty.
        String prompt = promptInput.getText().toString().trim();
        if (prompt.isEmpty()) {
            // The error border is only set here; it stays until something else resets the
            // background.
            promptContainer.setBackgroundResource(R.drawable.border_edit_text_error);
            return;
        }
        ArrayList<String> chosen = new ArrayList<>();
        for (AdvancedOption option : options) {
            // Values are gathered in the order of options, e.g. Lighting before Mood.
            if (option.selectedIndex >= 0) {
                chosen.add(option.values.get(option.selectedIndex));
            }
        }
        ImageRequestData data = new ImageRequestData(prompt, selectedStyle, selectedResolution, selectedVersion, chosen);
        Bundle bundle = new Bundle();
        bundle.putString("style", selectedStyle);
        bundle.putString("resolution", selectedResolution);
        FirebaseAnalytics.getInstance(this).a(bundle, "ai_generate_click");
        // Relies on ImageRequestData.equals against the "requestData" extra of the stored intent.
        // A match reopens that screen and skips history, loading and the network call.
        if (lastResult != null && data.equals(lastResult.getSerializableExtra("requestData"))) {
            startActivity(lastResult);
            return;
        }
        // SimpleDateFormat without a locale uses the device's default locale and time zone for the
        // stamp.
        RecentItemStore.addRecentItem(this, new PromptHistoryItem(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), prompt));
        // Re-read so the list held here matches the store after the add.
        promptHistory = RecentItemStore.getRecentItems(this);
        historyButton.setAlpha(1f);
        loadingView.setVisibility(View.VISIBLE);
        ImagenClient.getInstance().generate(data, new GenerateRequestHandler(this, data));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes without a confirm dialog.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
