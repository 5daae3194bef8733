// Stand-in for Material's BottomSheetDialogFragment: a DialogFragment shown as a bottom sheet.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment's theme is not passed on, unlike the library.
        return new BottomSheetDialog(requireContext());
    }
}
