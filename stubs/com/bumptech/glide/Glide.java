// Stand-in for com.bumptech.glide.Glide: the app-wide loader; it registers the modules named in the manifest and runs loads on worker threads.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import glide.GlideRequests;

import com.bumptech.glide.module.AppGlideModule;

public final class Glide {
    private static Glide instance;
    final Registry registry = new Registry();
    /**
     * No memory or disk cache is kept, so every load reads and decodes its source again, unlike
     * Glide.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });

    /** The instance, created on first use with the modules that the manifest names. */
    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
            // Only the manifest's meta-data modules are loaded, cast to AppGlideModule; Glide
            // reads those entries as its older GlideModule interface and also applies the
            // annotation-generated app module.
            instance.registerModules(context.getApplicationContext());
        }
        return instance;
    }

    /** with: a request manager for the context. */
    public RequestManager h(Context context) {
        return new GlideRequests(this, context);
    }

    /** Runs each application meta-data entry whose value is "GlideModule" as an AppGlideModule. */
    private void registerModules(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return;
            }
            for (String name : metaData.keySet()) {
                if ("GlideModule".equals(metaData.get(name))) {
                    AppGlideModule module = (AppGlideModule) Class.forName(name).getDeclaredConstructor().newInstance();
                    module.registerComponents(context, this, registry);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to register Glide modules", e);
        }
    }
}
