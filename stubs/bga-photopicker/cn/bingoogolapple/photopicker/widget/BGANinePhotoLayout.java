// Stand-in for cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout (BGA PhotoPicker, served by no registry):
// the app only constructs it, so it is a plain three-column GridView.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BGANinePhotoLayout extends GridView {
    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }
}
