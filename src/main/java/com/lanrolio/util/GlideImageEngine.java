package com.lanrolio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 用途  glide加载引擎
 */
public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {

    /**
     * Uses resize for both width and height, so the target is square: a resize of 200 gives
     * 200×200. The b overload below has an identical body.
     */
    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The options object is built as the base type, so the GlideRequestOptions overrides take
        // no part in this chain.
        GlideApp.with(context)
                .k()
                .b(uri)
                .b(new com.bumptech.glide.f.e()
                        .a(placeholder)
                        .a(resize, resize)
                        .e())
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .k()
                .b(uri)
                .b(new com.bumptech.glide.f.e()
                        .a(placeholder)
                        .a(resize, resize)
                        .e())
                .a(imageView);
    }

    /**
     * Sets no placeholder, unlike the square variants. The b overload below differs only by the
     * added l() call.
     */
    @Override
    public void a(Context context, int minWidth, int minHeight, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .b(uri)
                .b(new com.bumptech.glide.f.e()
                        .a(minWidth, minHeight)
                        .a(com.bumptech.glide.h.HIGH))
                .a(imageView);
    }

    @Override
    public void b(Context context, int minWidth, int minHeight, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .l()
                .b(uri)
                .b(new com.bumptech.glide.f.e()
                        .a(minWidth, minHeight)
                        .a(com.bumptech.glide.h.HIGH))
                .a(imageView);
    }
}
