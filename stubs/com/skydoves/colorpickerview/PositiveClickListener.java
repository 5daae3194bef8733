// Stand-in for the colour picker dialog's positive-button listener: hands the picked colour to the listener.
package com.skydoves.colorpickerview;

import android.content.DialogInterface;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final AlertDialogBuilder builder;
    private final ColorEnvelopeListener listener;

    public PositiveClickListener(AlertDialogBuilder builder, ColorEnvelopeListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(new ColorEnvelope(builder.color()));
    }
}
