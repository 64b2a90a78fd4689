/*
 * Gives typed entry points to Glide: each with overload passes its argument to Glide.with and
 * casts the returned manager to GlideRequests for chaining.
 */
package com.lanrolio.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Static access to Glide request managers typed as {@link GlideRequests}.
 */
public final class GlideApp {

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // A manager that isn't a GlideRequests makes this cast throw ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
