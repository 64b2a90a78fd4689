/*
 * Shows one zoomable image in a PhotoView, loaded by Glide from the "url" argument.
 */
package com.lanrolio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanrolio.R;
import com.lanrolio.util.GlideApp;

/**
 * Gallery图片详细
 */
public class GalleryImgFragment extends Fragment {

    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery_img, container, false);

        Bundle data=this.getArguments();
        if (data!=null){//从"Bundle"中取数据
            // getString returns null when the key is missing, and that null then replaces the
            // default.
            url = data.getString("url");
        }
        PhotoView mPhotoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        GlideApp.with(this).load(url).into(mPhotoView);
        return rootView;
    }
}
