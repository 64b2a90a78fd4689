/*
 * Loads images for the Matisse picker through GlideApp. Thumbnails are decoded as bitmaps, with
 * the caller's placeholder, a resize-by-resize target and a center crop. Full images get no
 * placeholder and are sized to the given width and height at high priority. Each call builds a
 * fresh RequestOptions and puts the result into the given ImageView.
 */
package com.lanrolio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 用途  glide加载引擎
 */
public class GlideImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    /**
     * Uses resize for both width and height, so the target is square: a resize of 200 gives
     * 200×200. loadGifThumbnail below has an identical body.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes one still image, so an animated source shows a single frame here.
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(placeholder)
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Also goes through asBitmap, so a GIF thumbnail appears as a still frame rather than
     * animating.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(placeholder)
                        .override(resize, resize)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Sets no placeholder, unlike the square variants. loadGifImage below differs only by the
     * added asGif() call.
     */
    @Override
    public void loadImage(Context context, int minWidth, int minHeight, ImageView imageView, Uri uri) {
        // With neither asBitmap nor asGif, the default drawable request is used and the decoded
        // type follows the source.
        GlideApp.with(context)
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(minWidth, minHeight)
                        .priority(com.bumptech.glide.Priority.HIGH))
                .into(imageView);
    }

    /**
     * asGif restricts decoding to GIF data, so animation plays in the view.
     */
    @Override
    public void loadGifImage(Context context, int minWidth, int minHeight, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asGif()
                .load(uri)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(minWidth, minHeight)
                        .priority(com.bumptech.glide.Priority.HIGH))
                .into(imageView);
    }
}
