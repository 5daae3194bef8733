/*
 * Handles two kinds of tap with one listener, chosen by mode. A layer tap forwards the layer to
 * EditActivity.selectItem. A style tap saves the style's name to preferences, logs it to Firebase
 * Analytics, sets it on the AI generate screen and moves the adapter's selection to the tapped
 * row.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import model.EditLayer;
import app.models.StyleItem;
import app.ui.adapters.StyleAdapter;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * mode 0 selects an edit layer; every other mode handles a tap on a style item.
 */
public final class SelectionClickListener implements View.OnClickListener {

    public final int mode; // 0 = EditActivity layer click, otherwise style item click
    public final Object owner; // EditActivity | StyleAdapter.StyleHolder
    public final Object payload; // EditLayer | item View

    public SelectionClickListener(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                EditActivity editActivity = (EditActivity)owner;
                EditLayer editlayer = (EditLayer)payload;
                // Layer selection is skipped while editMode is 7.
                if (editActivity.editMode != 7) editActivity.selectItem(editlayer);
                return;
            }
            default: {
                StyleAdapter.StyleHolder holder = (StyleAdapter.StyleHolder)owner;
                View anchor = (View)payload;

                // The position is read at click time, so it follows the row's current place in the
                // list rather than where the row was bound.
                int position = holder.getAdapterPosition();
                StyleItem style = holder.outer.styles.get(position);

                holder.outer.getClass();
                // The style name is stored under "selected_styles" in "app_pref"; apply() writes
                // it asynchronously.
                SharedPreferences sharedPref = anchor.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("selected_styles", style.name);
                editor.apply();

                // The adapter's listener must be the AIGenerateActivity, which also serves as the
                // analytics context.
                AIGenerateActivity activity = (AIGenerateActivity)holder.outer.listener;

                Bundle bundle = new Bundle();
                bundle.putString("style", style.name);
                // The event "ai_generate_style_click" carries the name under "style".
                FirebaseAnalytics.getInstance(activity).a(bundle, "ai_generate_style_click");

                activity.selectedStyle = style.name;

                StyleAdapter outer = holder.outer;
                // The same name is also set on the activity's selectedStyle, and the tapped
                // position becomes the adapter's selectedPosition.
                outer.selectedPosition = position;
                // Redraws every row so the previous selection is cleared.
                outer.notifyDataSetChanged();
                return;
            }
        }
    }
}
