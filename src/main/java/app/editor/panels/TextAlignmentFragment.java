/*
 * Panel of three icons for choosing left, center or right text alignment; the host context must
 * implement Listener. setAlignment stores the choice, tells the listener, and tints the chosen
 * icon with the primary color and the other two with the icon color. The left and right icons use
 * AlignmentClickListener, and the center icon uses a ClickDispatcher with code 23.
 */
package app.editor.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.ClickDispatcher;
import com.talrovan.magiceraser.R;

public class TextAlignmentFragment extends Fragment {

    public interface Listener {

        void onAlignmentSelected(Alignment alignment);
    }

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public Listener listener;
    public ImageView leftIcon, centerIcon, rightIcon;
    /**
     * Defaults to CENTER. onCreateView reapplies whatever value is stored here each time the view
     * is built.
     */
    public Alignment alignment = Alignment.CENTER;

    public TextAlignmentFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement OnAlignmentSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_alignment, container, false);
        leftIcon = v.findViewById(R.id.iv_text_alignment_left);
        centerIcon = v.findViewById(R.id.iv_text_alignment_center);
        rightIcon = v.findViewById(R.id.iv_text_alignment_right);

        leftIcon.setOnClickListener(new AlignmentClickListener(this, 0));

        centerIcon.setOnClickListener(new ClickDispatcher(this, 23));

        rightIcon.setOnClickListener(new AlignmentClickListener(this, 1));

        // Because setAlignment also calls the listener, the host receives the current alignment as
        // soon as the panel's view is built.
        setAlignment(alignment);
        return v;
    }

    /**
     * Call this only while the icons exist and the fragment is attached: the icons are
     * dereferenced without checks, and requireContext throws when the fragment is not attached.
     */
    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        // listener is null after onDetach; the stored value is still updated.
        if (listener != null) {
            listener.onAlignmentSelected(this.alignment);
        }

        int selectedColor = ContextCompat.getColor(requireContext(), R.color.primary);
        int nonSelectedColor = ContextCompat.getColor(requireContext(), R.color.text_icon);

        leftIcon.setColorFilter(this.alignment == Alignment.LEFT ? selectedColor : nonSelectedColor);
        centerIcon.setColorFilter(this.alignment == Alignment.CENTER ? selectedColor : nonSelectedColor);
        rightIcon.setColorFilter(this.alignment == Alignment.RIGHT ? selectedColor : nonSelectedColor);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
