// Stand-in for cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity (BGA PhotoPicker, served by no
// registry). The app only uses its static reader of the chosen paths; the preview screen the app opens is its own
// CustomizePickerPreviewActivity. The picker and that preview put their result under EXTRA_SELECTED_PHOTOS.
package cn.bingoogolapple.photopicker.activity;

import android.content.Intent;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity {
    public static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    /** The chosen paths in a picker/preview result; an empty list when there are none. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }
}
