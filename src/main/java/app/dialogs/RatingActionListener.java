/*
 * Handles RatingDialog's two action views; the type set at construction chooses the action, 0 for
 * the rate view and any other value for the send view. Rating saves the star count and the current
 * time through RatingPrompt's preferences, then, by count, shows the feedback form, opens the
 * store listing or closes the dialog. Sending saves a non-empty comment with device details as a
 * new document in the Firestore ratings collection, shows a thank-you toast and closes the dialog.
 */
package app.dialogs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.common.AppContext;
import app.util.DeviceInfo;
import app.util.RatingPrompt;
import app.util.Strings;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public final class RatingActionListener implements android.view.View.OnClickListener {
  public final int type;
  public final RatingDialog dialog;

  public RatingActionListener(RatingDialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    switch(this.type) {
      case 0: {
        RatingDialog dialog = this.dialog;
        // Clicks are ignored during the intro animation and while no star has been picked, since
        // rating starts at 0 and only StarClickListener raises it.
        if (!dialog.animating && dialog.rating != 0) {
          FirebaseAnalytics.getInstance(dialog.getContext()).a(null, "rating_dialog_rate");
          FirebaseAnalytics.getInstance(dialog.getContext())
              .a(null, Strings.newBuilder("rating_dialog_rate_").append(dialog.rating).toString());
          RatingPrompt prompt = RatingPrompt.getInstance();
          int stars = dialog.rating;
          SharedPreferences.Editor editor = prompt.prefs.edit();
          editor.putInt("rating_stars_2", stars);
          editor.putLong("rating_time", System.currentTimeMillis());
          // apply queues the preference write in the background instead of blocking the click.
          editor.apply();
          // Ratings 1 to 3 switch to the feedback form and keep the dialog open, 4 falls to the
          // last branch and only dismisses, and 5 tries the store.
          if (dialog.rating < 4) {
            dialog.ratingLayout.setVisibility(View.GONE);
            dialog.feedbackLayout.setVisibility(View.VISIBLE);
          } else if (dialog.rating == 5) {
            Uri uri = Uri.parse(Strings.newBuilder("market://details?id=").append(dialog.getContext().getPackageName()).toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // resolveActivity returns null when no installed app can handle the intent;
            // startActivity would otherwise throw ActivityNotFoundException.
            if (intent.resolveActivity(dialog.getContext().getPackageManager()) != null) {
              dialog.dismiss();
              dialog.getContext().startActivity(intent);
            } else {
              // Falls back to the web store page when the Play Store app is not available.
              uri = Uri.parse(Strings.newBuilder("https://play.google.com/store/apps/details?id=").append(dialog.getContext().getPackageName()).toString());
              Intent webIntent = new Intent("android.intent.action.VIEW", uri);
              // If neither the store app nor a browser resolves, the dialog stays open and nothing
              // else happens.
              if (webIntent.resolveActivity(dialog.getContext().getPackageManager()) != null) {
                dialog.dismiss();
                dialog.getContext().startActivity(webIntent);
              }
            }
          } else {
            dialog.dismiss();
          }
        }
        break;
      }
      default: {
        RatingDialog dialog = this.dialog;
        String comment = dialog.commentField.getText().toString();
        // An empty comment leaves the dialog open and sends nothing; a whitespace-only one is
        // sent.
        if (!comment.isEmpty()) {
          Map record = new HashMap();
          record.put("timestamp", DeviceInfo.utcTimestamp());
          record.put("app_version", "2.17.4");
          record.put("android_version", DeviceInfo.androidVersion());
          record.put("device_name", DeviceInfo.deviceName());
          record.put("rating", dialog.rating);
          record.put("comment", comment);
          // The add call is not awaited, so the toast and dismiss run at once, whatever the
          // outcome of the write.
          FirebaseFirestore.getInstance().collection("ratings").add(record);
          AppContext.showToast(R.string.thanks_for_your_feedback);
          dialog.dismiss();
        }
      }
    }

  }
}
