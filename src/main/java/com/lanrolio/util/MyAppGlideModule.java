/*
 * Empty AppGlideModule subclass that overrides none of its methods.
 */
package com.lanrolio.util;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
