/*
 * Builds one tutorial page from its arguments, which must be set before the view is created. The
 * int "layout_id" is inflated, and its iv_tutorial image is set from the int "drawable_id", so
 * every layout passed in must contain that ImageView.
 */
package app.editor.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talrovan.magiceraser.R;

/** One tutorial page: the layout "layout_id" with the picture "drawable_id". */
public class TutorialStepFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt("layout_id"), container, false);
        ((ImageView) view.findViewById(R.id.iv_tutorial)).setImageResource(getArguments().getInt("drawable_id"));
        return view;
    }
}
