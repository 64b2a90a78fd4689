/*
 * Extends Glide's RequestBuilder so that option calls and load calls can be chained without losing
 * the type. The four option methods write the changed options back into requestOptions and return
 * this. The overrides of apply and load narrow the return type, so chained calls keep these extra
 * methods.
 */
package com.lanrolio.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 可直接链式设置占位图等选项的 RequestBuilder（即 Glide 注解处理器生成的 GlideRequest）。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in com.lanrolio.util can construct one.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Storing the result back into requestOptions is what applies the change to this builder.
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }

    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().fallback(resourceId);
        return this;
    }

    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        requestOptions = getMutableOptions().circleCrop();
        return this;
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // RequestBuilder returns the same builder from apply and load, so the unchecked cast
        // holds.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }
}
