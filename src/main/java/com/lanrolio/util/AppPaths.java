/*
 * Holds one constant: a LanroLio folder under the external storage root.
 */
package com.lanrolio.util;

import android.os.Environment;

public interface AppPaths {
    String appDir = Environment.getExternalStorageDirectory()+"/LanroLio";
}
