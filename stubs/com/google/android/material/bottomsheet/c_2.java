// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialogFragment (shrunk c_2): a DialogFragment shown as a bottom sheet.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class c_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext());
    }
}
