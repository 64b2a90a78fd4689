/*
 * Shows a grid of picked image Uris with a fixed add tile at position 0 and the images after it,
 * so grid position p shows list index p - 1. Tapping the add tile opens the Matisse picker, capped
 * at the room left, and onActivityResult appends what comes back. Long-pressing an image offers to
 * move it to the front as the cover, and each image's delete badge removes it. The list comes from
 * the fragment arguments and is the same object the adapter holds, so every change edits it in
 * place and then calls notifyDataSetChanged.
 */
package com.lanrolio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrolio.R;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.GlideImageEngine;
import com.smz.baselibrary.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class ImgListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ImageGridAdapter imageAdapter;
    /**
     * The same List object the adapter renders, so edits made through this field only need
     * notifyDataSetChanged to appear.
     */
    private List<Uri> imageUris;
    /**
     * 0 selects the vehicle-photo limit of 20; any other value selects the limit of 9.
     */
    private int imageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_list, container, false);
        initGridView(view);
        initAdapter(inflater);
        initListeners();
        return view;
    }

    private void initGridView(View view) {
        gridView = (GridView) view.findViewById(R.id.gv_img);
    }

    /**
     * Needs arguments holding an int under whichImageManage and a list of Uri under data. Without
     * arguments, getArguments returns null and the next line throws; a missing whichImageManage
     * reads as 0.
     */
    private void initAdapter(LayoutInflater inflater) {
        Bundle bun = getArguments();
        imageType = bun.getInt("whichImageManage");
        imageUris = (List<Uri>) bun.getSerializable("data");
        imageAdapter = new ImageGridAdapter(inflater, imageUris);
        gridView.setAdapter(imageAdapter);
    }

    private void initListeners() {
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the add tile, so there is no image to promote.
                if (position != 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("设置为封面？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With images A, B, C, D, pressing position 3 takes C from
                                    // index 2 and reinserts it at index 0, giving C, A, B, D. The
                                    // position captured at the long press is used when the dialog
                                    // is confirmed.
                                    Uri uri = imageUris.get(position - 1);
                                    imageUris.remove(position - 1);
                                    imageUris.add(0, uri);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code passed to forResult in onItemClick; other codes are ignored, and
        // so is a cancelled picker.
        if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                // New picks are appended after the existing images, so the current cover at index
                // 0 stays first.
                imageUris.addAll(Matisse.obtainResult(data));
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            int imageMaxCount;
            if (imageType == 0) {
                if (imageUris.size() == 20) {
                    ToastUtils.show(getActivity(), "车辆照片最多选20张");
                    return;
                }
                // Room left under the cap: with 14 vehicle photos already chosen, maxSelectable
                // becomes 20 - 14 = 6.
                imageMaxCount = 20 - imageUris.size();
            } else {
                if (imageUris.size() == 9) {
                    ToastUtils.show(getActivity(), "评估照片最多选9张");
                    return;
                }
                imageMaxCount = 9 - imageUris.size();
            }
            Matisse.from(this)
                    .choose(MimeType.allOf())
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.lanrolio.fileprovider"))
                    .maxSelectable(imageMaxCount)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(-1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageEngine())
                    .forResult(23);
        }
    }

    class ItemViewHolder {
        ImageView imageView;
        ImageView deleteView;
    }

    public class ImageGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<Uri> images;

        public ImageGridAdapter(LayoutInflater inflater, List<Uri> images) {
            this.inflater = inflater;
            this.images = images;
        }

        @Override
        public int getCount() {
            // One extra cell for the add tile, so an empty list still shows one cell.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_img_list, parent, false);
                itemViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_img);
                itemViewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_item_delete);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }
            // Cells are recycled, so the badge is hidden every time and shown again only for image
            // cells; otherwise an add tile reusing an image cell would keep its badge.
            itemViewHolder.deleteView.setVisibility(View.GONE);
            if (position == 0) {
                itemViewHolder.imageView.setImageResource(R.mipmap.ic_add_image);
            } else {
                itemViewHolder.deleteView.setVisibility(View.VISIBLE);
                GlideApp.with(getActivity()).load(images.get(position - 1)).into(itemViewHolder.imageView);
            }
            // The listener captures this call's position. It can only be reached on image cells,
            // because the badge is hidden at position 0, where index position - 1 would be -1.
            itemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUris.remove(position - 1);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
