// Stand-in for the colour picker's ColorEnvelopeListener: hears the picked colour.
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope);
}
