/*
 * Keeps one opacity value matched between a SeekBar and the host. The host pushes values in
 * through setOpacity, which may run before the view exists, and drags by the user flow out through
 * Listener.onOpacityChanged. The opacity field outlives the view, and onCreateView shows it again.
 */
package panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrovan.magiceraser.R;

/** A 0 to 100 opacity slider for the selected text. */
public class OpacityFragment extends Fragment {

    public interface Listener {
        void onOpacityChanged(int opacity);
    }

    public Listener listener;
    public SeekBar opacityBar;
    public TextView valueText;
    /**
     * Starts at 100, fully opaque.
     */
    public int opacity = 100;

    public OpacityFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement OpacityFragment.Listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opacity, container, false);
        opacityBar = view.findViewById(R.id.sb_opacity);
        valueText = view.findViewById(R.id.tv_opacity_value);
        // Runs before the change listener is attached, so showing the stored value reports
        // nothing.
        setOpacity(opacity);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress));
                // Changes made by setOpacity arrive with fromUser false and only update the label,
                // so a value pushed in never echoes back to the host. Drags after detach are
                // neither stored nor reported.
                if (fromUser && listener != null) {
                    opacity = progress;
                    listener.onOpacityChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    /** Shows the selected text's opacity without reporting it back. */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        // Before onCreateView the value is only stored; onCreateView applies it later.
        if (opacityBar != null) {
            opacityBar.setProgress(opacity);
            valueText.setText(String.valueOf(opacity));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
