/*
 * Fragment that fills a single ImageView with a drawable whose resource id it reads from its
 * arguments under "background_image".
 */
package app.editor.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talrovan.magiceraser.R;

public class BillingBackgroundFragment extends Fragment {

    public ImageView backgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_background_image, container, false);

        backgroundImage = view.findViewById(R.id.iv_bg_image);

        // getArguments() must be non-null here, or this line throws. A missing key makes getInt
        // return 0.
        backgroundImage.setImageResource(getArguments().getInt("background_image"));


        return view;
    }
}
