/*
 * Shows a survey screen of seven feature options in a vertical RecyclerView. Each option pairs a
 * localized label with a SurveyFeature, which holds two drawables and a title string, and with a
 * click name. The list is shuffled before it reaches SurveyOptionAdapter, along with a
 * MultiTypeListener built from this activity and 12. A FirebaseAnalytics instance is kept in a
 * field once the screen is created.
 */
package com.talrovan.magiceraser.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.adapters.SurveyOptionAdapter;
import app.listeners.StatusBarActivity;
import app.compat.MultiTypeListener;
import model.SurveyFeature;
import model.SurveyOption;

public class SurveyActivity extends StatusBarActivity {
    /**
     * Set in onCreate; null before it runs.
     */
    public FirebaseAnalytics analytics;

    /**
     * Feature fields are per instance, so changes made in onCreate affect only this screen's
     * objects.
     */
    public final SurveyFeature magicRemoveFeature = new SurveyFeature(2, R.drawable.img_remove_object_before, R.drawable.img_remove_object_after, R.string.remove_object);
    public final SurveyFeature watermarkFeature = new SurveyFeature(2, R.drawable.img_remove_watermark_before, R.drawable.img_remove_watermark_after, R.string.remove_watermark);
    public final SurveyFeature aiGenerateFeature = new SurveyFeature(7, R.drawable.img_ai_generate_banner, R.drawable.img_expand_after, R.string.ai_generated);
    public final SurveyFeature enhanceFeature = new SurveyFeature(4, R.drawable.img_enhance_before, R.drawable.img_enhance_after, R.string.enhance);
    public final SurveyFeature backgroundFeature = new SurveyFeature(3, R.drawable.img_background_before, R.drawable.img_background_after, R.string.edit_background);
    public final SurveyFeature expandFeature = new SurveyFeature(5, R.drawable.img_expand_before, R.drawable.img_expand_after, R.string.expand_image);
    public final SurveyFeature editFeature = new SurveyFeature(8, R.drawable.img_edit_before, R.drawable.img_edit_after, R.string.edit_basic);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.a(null, "survey_view");

        RecyclerView rvFeature = findViewById(R.id.rv_feature);
        rvFeature.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));

        // Sets type to 9 on this instance's AI feature just before it is wrapped in an option; the
        // field holds its own SurveyFeature, so no other screen sees the change.
        aiGenerateFeature.type = 9;
        List<SurveyOption> options = new ArrayList<>();
        options.add(new SurveyOption(getString(R.string.survey_option_ai_wizardry), aiGenerateFeature, "survey_feature_ai_generate_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_photo_enchant), enhanceFeature, "survey_feature_enhance_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_watermark_vanish), watermarkFeature, "survey_feature_remove_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_backdrop_spell), backgroundFeature, "survey_feature_background_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_expand_vision), expandFeature, "survey_feature_expand_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_edit_charm), editFeature, "survey_feature_edit_click"));
        options.add(new SurveyOption(getString(R.string.survey_option_magic_remove), magicRemoveFeature, "survey_feature_magic_remove_click"));
        // Shuffling happens on every onCreate, so the order changes between visits and after the
        // activity is recreated, for example on rotation. Click names stay tied to their options,
        // not to positions.
        Collections.shuffle(options);

        rvFeature.setAdapter(new SurveyOptionAdapter(options, new MultiTypeListener(this, 12)));
    }
}
