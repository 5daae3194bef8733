package com.talrovan.magiceraser.module;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import decode.SvgDecoder;

import java.io.InputStream;

import transcode.SvgDrawableTranscoder;

public class SvgModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide,
                                         Registry registry) {
        // SvgDecoder produces SVG objects from an InputStream, and this transcoder turns them into
        // PictureDrawable. Both registrations are needed to load SVG streams as drawables.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.append(new SvgDecoder(1), InputStream.class, SVG.class, "legacy_append");
    }
}
