package com.talrovan.magiceraser.activities;

import app.util.ImageUtil;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

/**
 * Once the image is saved, opens EditActivity with its uri and names EnhanceActivity as the
 * caller.
 */
public final class EnhanceActivity$OrigImageCallback$EditLaunchCallback implements ImageUtil.SaveCallback {
   public final EnhanceActivity$OrigImageCallback callback;

   @Override
   public void onSuccess(Uri uri) {
      Intent intent = new Intent(this.callback.enhanceActivity, EditActivity.class);
      intent.putExtra("data", uri);
      intent.putExtra("calling_activity", "EnhanceActivity");
      this.callback.enhanceActivity.startActivity(intent);
   }

   @Override
   public void onError(IOException e) {
      throw new IllegalArgumentException("Unable to create file.", e);
   }

   public EnhanceActivity$OrigImageCallback$EditLaunchCallback(final EnhanceActivity$OrigImageCallback callback) {
      this.callback = callback;
   }
}
