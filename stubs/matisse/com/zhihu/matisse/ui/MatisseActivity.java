// Stand-in for com.zhihu.matisse.ui.MatisseActivity (Matisse, served by no registry): a grid of the device's images
// of the chosen MIME types (MediaStore, newest first, as content Uris) drawn through the ImageEngine; the user ticks
// up to maxSelectable (numbered when countable, else a tick) and "使用" returns the Uris with RESULT_OK under
// Matisse.EXTRA_RESULT_SELECTION. No capture tile. Views are built in code, so it needs no resources.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.util.ArrayList;
import java.util.Collections;

public class MatisseActivity extends Activity {
    private final ArrayList<Uri> mUris = new ArrayList<>();
    private final ArrayList<Boolean> mGifs = new ArrayList<>();
    private final ArrayList<Uri> mSelected = new ArrayList<>();
    private SelectionCreator mSpec;
    private TextView mApplyTv;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionCreator.current;
        if (mSpec == null) {
            finish();
            return;
        }
        setRequestedOrientation(mSpec.orientation);
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mSpec.mimeTypes) types.add(type.mimeTypeName);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE},
                MediaStore.Images.Media.MIME_TYPE + " IN (" + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + ")",
                types.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                mGifs.add(MimeType.GIF.mimeTypeName.equals(cursor.getString(1)));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(this);
        titleTv.setText("全部图片");
        titleTv.setTextSize(18);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mApplyTv = new TextView(this);
        mApplyTv.setTextSize(16);
        mApplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.isEmpty()) return;
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, mSelected));
                finish();
            }
        });
        bar.addView(mApplyTv);
        root.addView(bar);

        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = mSpec.gridExpectedSize > 0 ? Math.max(1, Math.round((float) width / mSpec.gridExpectedSize)) : 3;
        final int cellSize = width / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mUris.size();
            }

            @Override
            public Object getItem(int position) {
                return mUris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(MatisseActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    ImageView imageView = new ImageView(MatisseActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(imageView, new FrameLayout.LayoutParams(cellSize, cellSize));
                    TextView checkTv = new TextView(MatisseActivity.this);
                    checkTv.setTextColor(Color.WHITE);
                    checkTv.setGravity(Gravity.CENTER);
                    cell.addView(checkTv, new FrameLayout.LayoutParams(cellSize / 4, cellSize / 4, Gravity.TOP | Gravity.END));
                }
                Uri uri = mUris.get(position);
                ImageView imageView = (ImageView) cell.getChildAt(0);
                int resize = (int) (cellSize * mSpec.thumbnailScale);
                ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
                if (mSpec.imageEngine == null) {
                    imageView.setImageURI(uri);
                } else if (mGifs.get(position)) {
                    mSpec.imageEngine.loadGifThumbnail(MatisseActivity.this, resize, placeholder, imageView, uri);
                } else {
                    mSpec.imageEngine.loadThumbnail(MatisseActivity.this, resize, placeholder, imageView, uri);
                }
                int index = mSelected.indexOf(uri);
                TextView checkTv = (TextView) cell.getChildAt(1);
                checkTv.setText(index < 0 ? "" : mSpec.countable ? String.valueOf(index + 1) : "✓");
                checkTv.setBackgroundColor(index < 0 ? 0x44000000 : 0xFF1E8AE8);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = mUris.get(position);
                if (!mSelected.remove(uri)) {
                    if (mSelected.size() < mSpec.maxSelectable) {
                        mSelected.add(uri);
                    } else {
                        Toast.makeText(MatisseActivity.this, "最多只能选择" + mSpec.maxSelectable + "张", Toast.LENGTH_SHORT).show();
                    }
                }
                updateApply();
                mAdapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView emptyTv = new TextView(this);
        emptyTv.setText("没有图片");
        emptyTv.setGravity(Gravity.CENTER);
        root.addView(emptyTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(emptyTv);
        setContentView(root);
        updateApply();
    }

    private void updateApply() {
        mApplyTv.setText("使用(" + mSelected.size() + ")");
        mApplyTv.setTextColor(mSelected.isEmpty() ? Color.GRAY : 0xFF1E8AE8);
    }
}
