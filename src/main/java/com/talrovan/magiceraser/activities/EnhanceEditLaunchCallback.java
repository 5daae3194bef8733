/*
 * Implements ImageUtil's save callback for the enhance screen. On a saved uri it opens
 * EditActivity with the uri under "data" and "EnhanceActivity" under "calling_activity"; on an
 * IOException it only shows a toast. It reaches the activity only through the load callback it
 * holds.
 */
package com.talrovan.magiceraser.activities;

import app.common.AppContext;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

/**
 * Once the image is saved, opens EditActivity with its uri and names EnhanceActivity as the
 * caller.
 */
public final class EnhanceEditLaunchCallback implements ImageUtil.SaveCallback {
   public final EnhanceImageLoadCallback callback;

   @Override
   public void onSuccess(Uri uri) {
      Intent intent = new Intent(this.callback.enhanceActivity, EditActivity.class);
      intent.putExtra("data", uri);
      intent.putExtra("calling_activity", "EnhanceActivity");
      this.callback.enhanceActivity.startActivity(intent);
   }

   @Override
   public void onError(IOException e) {
      // The user is told and stays on the enhanced image.
      AppContext.showToast(R.string.something_went_wrong);
   }

   public EnhanceEditLaunchCallback(final EnhanceImageLoadCallback callback) {
      this.callback = callback;
   }
}
