// Stand-in for the colour picker dialog's positive-button listener: hands the picked colour to the listener.
package app.colorpicker;

import android.content.DialogInterface;

import wc.b_2;
import yc.a_2;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final AlertDialogBuilder builder;
    private final a_2 listener;

    public PositiveClickListener(AlertDialogBuilder builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(new b_2(builder.color()));
    }
}
