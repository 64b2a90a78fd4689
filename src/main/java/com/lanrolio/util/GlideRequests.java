/*
 * A Glide request manager whose typed requests all come back as GlideRequest, so callers can chain
 * the app's request options without casting. as() is the one factory: the inherited asBitmap,
 * asGif and load methods build their requests through it, and the overrides below only narrow the
 * declared return type.
 */
package com.lanrolio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Glide 的 RequestManager，请求都以 {@link GlideRequest} 返回（即 Glide 注解处理器生成的 GlideRequests）。
 * Glide 通过 com.bumptech.glide.GeneratedAppGlideModuleImpl 的 RequestManagerFactory 创建本类。
 */
public class GlideRequests extends RequestManager {

    /**
     * Glide builds this object, not app code; the four arguments go straight to RequestManager.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * RequestManager 的 asBitmap/asGif/asDrawable/load 都经过这里，所以它们得到的都是 GlideRequest
     */
    @Override
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because super.asBitmap() creates its request through as() above; asGif
        // and both load methods rely on the same path.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }
}
