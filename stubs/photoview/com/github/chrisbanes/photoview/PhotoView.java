// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView, served by no registry): the app only uses it as
// an ImageView (found in a layout, filled by Glide), so it is a plain ImageView; pinch zoom is not provided since no
// caller needs it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
