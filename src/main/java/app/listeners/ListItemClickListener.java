/*
 * Shared click handler for three list types, picked by mode: mode 0 clears an advanced option's
 * selection, mode 1 picks an output resolution, and every other mode picks a model version. The
 * owner, holder and item fields are cast to the types each mode expects, so a listener built with
 * arguments that don't match its mode throws a ClassCastException on click. Resolution and version
 * picks follow the same order: redraw the old and new rows, record the pick on the sheet, persist
 * its name to the app_pref preferences, and dismiss the sheet.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.ui.adapters.ResolutionAdapter;
import app.adapters.VersionAdapter;
import app.common.AppContext;
import app.models.AdvancedOption;
import app.models.ModelVersion;
import app.models.Resolution;
import app.editor.panels.ResolutionSheet;
import app.sheets.VersionSheet;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class ListItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object holder;
    public final Object item;

    public ListItemClickListener(Object owner, Object holder, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        int position;

        switch (this.mode) {
            case 0: {
                AIGenerateActivity activity = (AIGenerateActivity) this.owner;
                AdvancedOption option = (AdvancedOption) this.holder;
                List values = (List) this.item;

                // -1 marks no value as chosen before the options are refreshed with the item's
                // list.
                option.selectedIndex = -1;
                activity.refreshOptions(values);
                return;
            }

            case 1: {
                ResolutionAdapter adapter = (ResolutionAdapter) this.owner;
                ResolutionAdapter.Holder viewHolder = (ResolutionAdapter.Holder) this.holder;
                Resolution resolution = (Resolution) this.item;

                position = viewHolder.getAdapterPosition();
                // -1 is RecyclerView's NO_POSITION, returned when the row has been removed or is
                // being laid out; the click is then ignored.
                if (position == -1) return;

                // Pro-only resolutions send non-premium users to the billing screen
                if (resolution.requiresPro && !AppContext.isPremium()) {
                    ResolutionSheet sheet = (ResolutionSheet) adapter.callback;
                    // The billing screen opens only when the sheet sits in the AI generate
                    // activity. The sheet is dismissed either way, and the selection is left
                    // unchanged.
                    if (sheet.getContext() instanceof AIGenerateActivity) {
                        FirebaseAnalytics.getInstance(sheet.getContext()).a(null, "ai_generate_pro_resolution_click");
                        Intent proIntent = new Intent(sheet.getContext(), BillingActivity.class);
                        sheet.getContext().startActivity(proIntent);
                    }
                    sheet.dismiss();
                    return;
                }

                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;

                // Both rows are redrawn so the old one loses its highlight; -1 means nothing was
                // selected before.
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }

                adapter.notifyItemChanged(adapter.selectedPosition);

                ResolutionSheet sheet = (ResolutionSheet) adapter.callback;
                sheet.selected = resolution;
                // indexOf matches by equality, so this is -1 if the resolution is not in the
                // sheet's list.
                sheet.selectedIndex = sheet.resolutions.indexOf(resolution);
                sheet.resolutionAdapter.notifyDataSetChanged();

                String value = resolution.name;
                if (sheet.getContext() != null) {
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    SharedPreferences.Editor editor = sheet.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
                    editor.putString("selected_resolution", value);
                    editor.apply();
                }

                Bundle bundle = new Bundle();
                bundle.putString("resolution", resolution.name);
                FirebaseAnalytics.getInstance(sheet.getContext()).a(bundle, "ai_generate_resolution_click");

                sheet.dismiss();
                return;
            }

            default: {
                VersionAdapter adapter = (VersionAdapter) this.owner;
                VersionAdapter.Holder viewHolder = (VersionAdapter.Holder) this.holder;
                ModelVersion version = (ModelVersion) this.item;

                position = viewHolder.getAdapterPosition();
                if (position == -1) return;

                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;

                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition);
                }

                adapter.notifyItemChanged(adapter.selectedPosition);

                VersionSheet panel = adapter.callback;
                panel.selected = version;
                panel.selectedIndex = panel.versions.indexOf(version);
                panel.versionAdapter.notifyDataSetChanged();

                String value = version.name;
                // Same persistence as the resolution branch, under the key selected_version.
                if (panel.getContext() != null) {
                    SharedPreferences.Editor editor = panel.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
                    editor.putString("selected_version", value);
                    editor.apply();
                }

                Bundle bundle = new Bundle();
                bundle.putString("version", version.name);
                FirebaseAnalytics.getInstance(panel.getContext()).a(bundle, "ai_generate_version_click");

                panel.dismiss();
                return;
            }
        }
    }
}
