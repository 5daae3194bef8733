/*
 * Feeds a ListView from a raw list of AlbumItem objects, drawing each as one line of text with the
 * item's name and reporting the item's id field as its row id.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.models.AlbumItem;

/** The gallery's album list; an item's id is its bucket id, -1 for all images. */
public final class AlbumAdapter extends BaseAdapter {
    public final ArrayList albums;

    public AlbumAdapter(ArrayList albums) {
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is raw, so each element is cast; anything other than an AlbumItem fails here
        // with a ClassCastException.
        return ((AlbumItem) albums.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; a new row comes from the platform one-line
        // layout, whose root is the TextView cast here.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(((AlbumItem) albums.get(position)).name);
        return view;
    }
}
