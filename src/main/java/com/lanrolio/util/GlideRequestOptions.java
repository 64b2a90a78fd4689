/*
 * Extends Glide's RequestOptions so that chained calls come back as GlideRequestOptions. Each
 * short-named override forwards to a named final method of this class. That method calls the
 * superclass method of the same short name and signature through super, then casts the result to
 * GlideRequestOptions. Because a super call is non-virtual, a call entering through an override
 * runs override, named method, superclass and stops there instead of looping back. clone() joins
 * the same path through cloneOptions.
 */
package com.lanrolio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Request options whose chained calls return this type instead of the base options type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Both this and clone() end in cloneOptions, so a copy taken either way runs the same
     * superclass call and comes back cast to this type.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.request.RequestOptions a() {
        return cloneOptions();
    }

    /**
     * A base-typed call lands here when the object is a GlideRequestOptions. The FloatRange
     * annotation declares 0.0 to 1.0 for the factor, but nothing in this class enforces that
     * range.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    /**
     * The int here is a drawable resource id; it is told apart from the width and height overload
     * below only by parameter count.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@DrawableRes int placeholderId) {
        return placeholder(placeholderId);
    }

    /**
     * Width and height travel unchanged to override and then to the superclass; no check on their
     * values happens here.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(int width, int height) {
        return override(width, height);
    }

    /**
     * A null drawable is allowed by the annotation and passed on as is.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@Nullable Drawable placeholderDrawable) {
        return placeholder(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return downsampleStrategy(strategy);
    }

    /**
     * Raw Option and Object reach the generic setOption through an unchecked call, so this path
     * checks nowhere that the value fits the option.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@NonNull com.bumptech.glide.load.Option option, @NonNull Object value) {
        return setOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@NonNull com.bumptech.glide.load.Transformation transformation) {
        return transform(transformation);
    }

    /**
     * Forwards to apply, which accepts any RequestOptions, not only this subclass.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@NonNull com.bumptech.glide.request.RequestOptions toApply) {
        return apply(toApply);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(@NonNull com.bumptech.glide.Priority priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    /**
     * The b overloads follow the same rule as the a ones: each lands in the matching super.b call
     * via its named method.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions b(@DrawableRes int errorId) {
        return error(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions b(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions b(@NonNull com.bumptech.glide.c.h downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions b(@NonNull Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions b(boolean dontAnimate) {
        return dontAnimate(dontAnimate);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions c(@DrawableRes int fallbackId) {
        return fallback(fallbackId);
    }

    /**
     * Routed to cloneOptions and so to super.a(), not to super.clone(). The declared return type
     * is Object, so callers must cast or call cloneOptions directly.
     */
    @Override
    @CheckResult
    public Object clone() {
        return cloneOptions();
    }

    /**
     * The no-argument overrides d through k each forward to the named method that calls the
     * superclass method of the same letter, for example e() to centerCrop() to super.e().
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions d() {
        return dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions e() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions f() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions g() {
        return centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions h() {
        return circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.request.RequestOptions i() {
        return optionalCenterCrop();
    }

    @Override
    @NonNull
    public com.bumptech.glide.request.RequestOptions j() {
        return optionalFitCenter();
    }

    @Override
    @NonNull
    public com.bumptech.glide.request.RequestOptions k() {
        return lock();
    }

    /**
     * These named methods are final, so subclasses cannot reroute them. Each cast holds only if
     * the superclass call returns a GlideRequestOptions; otherwise ClassCastException is thrown.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier
    ) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions) super.a(placeholderDrawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int placeholderId) {
        return (GlideRequestOptions) super.a(placeholderId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int errorId) {
        return (GlideRequestOptions) super.b(errorId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fallback(@DrawableRes int fallbackId) {
        return (GlideRequestOptions) super.c(fallbackId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate(boolean dontAnimate) {
        return (GlideRequestOptions) super.b(dontAnimate);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull com.bumptech.glide.c.h downsampleStrategy) {
        return (GlideRequestOptions) super.b(downsampleStrategy);
    }

    /**
     * Shared end point for a() and clone(); the cast lets the copy be used as this type without a
     * cast at the call site.
     */
    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * T ties the value to the option at compile time for direct callers; a(Option, Object) above
     * reaches this method unchecked.
     */
    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions setOption(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsampleStrategy(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.h();
    }

    /**
     * Typed to Transformation<Bitmap>, while a(Transformation) above passes a raw Transformation
     * through here unchecked.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.i();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull com.bumptech.glide.request.RequestOptions toApply) {
        return (GlideRequestOptions) super.a(toApply);
    }

    @NonNull
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.j();
    }

    @NonNull
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.k();
    }
}
