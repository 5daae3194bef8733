/*
 * Captures a row's position, font and holder at bind time; a tap marks that row as the font list's
 * selection and hands the font to the FontFragment reached through the adapter's listener.
 */
package app.ui.adapters;

import android.view.View;

import app.compat.MultiScreenListener;
import model.FontItem;
import panels.FontFragment;

/** A tap on a font row: once the font's file is downloaded it becomes the selection of the font panel. */
public final class FontItemClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final int position;
    public final FontItem font;
    public final FontListAdapter.FontViewHolder holder;

    public FontItemClickListener(FontListAdapter adapter, int position, FontItem font, FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.font = font;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row whose holder has no cachedFile yet ignores taps, so font.file is never set to null
        // here.
        if (holder.cachedFile == null) return;
        font.file = holder.cachedFile;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        FontFragment panel = (FontFragment) ((MultiScreenListener) adapter.listener).target;
        panel.selectedFont = font;
        if (panel.listener != null) {
            panel.listener.onFontSelected(font);
        }
    }
}
