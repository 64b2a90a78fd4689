/*
 * Lets the user edit an ordered list of image Uris that arrives in the "imgList" extra, shown in a
 * grid whose first cell is an add button. Grid position p > 0 maps to list index p - 1. Tapping
 * the add cell opens the Matisse picker, and its picks are appended in onActivityResult under
 * request code 23. Long-pressing an image offers to move it to the front, and each image's delete
 * icon removes it. Leaving by the up arrow or by back returns the list under "imgList".
 */
package com.lanrolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.smz.baselibrary.activity.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MutiImgActivity extends BaseActivity {
    private GridView gridView;
    /**
     * The caller's list from the intent replaces this initial empty list in initData.
     */
    private List<Uri> imgList = new ArrayList<>();
    private ImgAdapter imgAdapter;
    /**
     * The greatest number of images the list may hold; it is 9 when the "max" extra is absent.
     */
    private int maxCount;
    private Toolbar toolbar;
    private ActionBar actionBar;

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles.
        actionBar.setDisplayHomeAsUpEnabled(true);

        gridView = (GridView) findViewById(R.id.gv_img);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            actionBar.setTitle(title);
            maxCount = intent.getIntExtra("max", 9);
            // Unchecked cast of the serialized list passed by the caller.
            imgList = (List<Uri>) intent.getSerializableExtra("imgList");
        }
        imgAdapter = new ImgAdapter();
        gridView.setAdapter(imgAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击添加
                if (position == 0) {
                    // Example: with maxCount 9 and 9 images a toast is shown; with 6 images the
                    // picker allows 3 more.
                    if (imgList.size() == maxCount) {
                        ToastUtils.show(MutiImgActivity.this, "最多选" + maxCount + "张");
                        return;
                    }
                    int max = maxCount - imgList.size();
                    startPicker(true, max, 23);
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell has no long-press action.
                if (position == 0) {
                    return false;
                }
                new AlertDialog.Builder(MutiImgActivity.this)
                        .setMessage("设置为封面？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Example: confirming on grid position 3 moves list index 2 to
                                // index 0. The earlier images shift right by one, and the chosen
                                // image then shows at grid position 1.
                                Uri uri = imgList.get(position - 1);
                                imgList.remove(position - 1);
                                imgList.add(0, uri);
                                imgAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();

                return false;
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_muti_img;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code passed to startPicker; the picked Uris are appended after the
        // existing ones.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            imgList.addAll(Matisse.obtainResult(data));
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("imgList", (Serializable) imgList);
            // Both ways out return result code 0 (RESULT_CANCELED) with the current list in the
            // "imgList" extra.
            setResult(0, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the list is returned and the activity finishes here.
        Intent intent = new Intent();
        intent.putExtra("imgList", (Serializable) imgList);
        setResult(0, intent);
        finish();
    }

    /**
     * isCapture sets countable, which numbers each pick, and camera capture is always enabled. max
     * caps how many items one picker session can select.
     */
    private void startPicker(boolean isCapture, int max, int requestCode) {
        // Photos taken in the picker go through the "com.lanrolio.fileprovider" authority. The
        // selection comes back to onActivityResult under requestCode.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(isCapture)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.lanrolio.fileprovider"))
                .maxSelectable(max)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);
    }

    public class ImgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the add button at position 0.
            return imgList.size() + 1;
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
            View view;
            ViewHolder holder;
            // New cells keep their two ImageViews in a ViewHolder tag so recycled cells skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_img_list, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.iv_item_img);
                holder.deleteBtn = (ImageView) view.findViewById(R.id.iv_item_delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Recycled cells keep the state of the cell they showed before, so the delete icon is
            // hidden first and shown again only for image cells.
            holder.deleteBtn.setVisibility(View.GONE);
            if (position == 0) {
                holder.image.setImageResource(R.mipmap.ic_add_image);
            } else {
                holder.deleteBtn.setVisibility(View.VISIBLE);
                GlideApp.with(MutiImgActivity.this)
                        .load(imgList.get(position - 1))
                        .into(holder.image);
            }
            // The listener is replaced on every bind so it uses this cell's current position.
            // Example: deleting at grid position 2 removes list index 1 and redraws the grid.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgList.remove(position - 1);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView image;
            ImageView deleteBtn;
        }
    }
}
