/*
 * Shows a report form over the generation result screen. onCreate sizes the window and fills a
 * radio group with one button per entry of the report_reasons array. Yes calls send, which builds
 * a map of a timestamp, the chosen reason's text and the activity's prompt, and adds it as a new
 * document in the Firestore "reports" collection. Cancel only closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.firebase.firestore.FirebaseFirestore;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;

import java.util.HashMap;

import app.common.AppContext;
import app.util.DeviceInfo;

/**
 * Reports a generated image: the user picks a reason and sends it with the prompt to the
 * "reports" store, like the feedback form.
 */
public final class ReportDialog extends Dialog {
    /**
     * Source of the prompt in send; its request must be set by the time Yes is tapped.
     */
    public final AIGenerateResultActivity activity;
    public RadioGroup reasons;

    public ReportDialog(AIGenerateResultActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        // The dialog takes 90% of the screen width (e.g. 1080 px gives 972 px) and the height of
        // its content; the transparent background leaves only the layout's own drawing visible.
        window.setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasons = findViewById(R.id.rg_reasons);
        for (String reason : getContext().getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(getContext());
            button.setText(reason);
            reasons.addView(button);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_yes).setOnClickListener(v -> send());
    }

    /** Sends the checked reason; with none checked nothing is sent. */
    private void send() {
        RadioButton checked = findViewById(reasons.getCheckedRadioButtonId());
        if (checked == null) {
            return;
        }
        HashMap<String, Object> report = new HashMap<>();
        report.put("timestamp", DeviceInfo.utcTimestamp());
        report.put("reason", checked.getText().toString());
        report.put("prompt", activity.request.prompt);
        // The write is not awaited: the thank-you toast and the dismissal follow at once, whatever
        // the write's outcome.
        FirebaseFirestore.getInstance().collection("reports").add(report);
        AppContext.showToast(R.string.thanks_for_your_report);
        dismiss();
    }
}
