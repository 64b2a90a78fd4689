/*
 * Extends the photo preview screen with a select toggle and a done button, both added to the
 * parent's bar. The launching screen fills extras through IntentBuilder. onCreate copies the
 * incoming selection into mSelectedPhotos. Each toggle click edits that list, and onPhotoShown
 * reads it to redraw both labels. buildResult turns the list back into an ordered result for
 * whichever exit the user takes.
 */
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 选中图片预览：在大图上勾选/取消图片，"完成"以 RESULT_OK 返回勾选的图片；返回键以 RESULT_CANCELED 返回当前勾选，
 * 两者都放在 BGAPhotoPickerPreviewActivity.getSelectedPhotos 读取的 extra 里（顺序同预览顺序）。
 */
public class CustomizePickerPreviewActivity extends BGAPhotoPreviewActivity {
    /**
     * IntentBuilder writes these keys and onCreate and buildResult read them back, so both sides
     * must go through these constants.
     */
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> mSelectedPhotos;
    private int mMaxChooseCount;
    private TextView mChooseTv;
    private TextView mSubmitTv;

    /**
     * Each setter writes one extra into the same Intent and returns the builder for chaining.
     * build returns that Intent object itself, so setters called after build still change it.
     */
    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, CustomizePickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapped in a new list so the toggles below edit a list this activity owns.
        mSelectedPhotos = new ArrayList<>(BGAPhotoPickerPreviewActivity.getSelectedPhotos(getIntent()));
        // A missing or non-positive count becomes 1. For example, 0 or -3 gives max(1, x) = 1, so
        // at least one photo can be chosen.
        mMaxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));

        mChooseTv = new TextView(this);
        mChooseTv.setTextColor(Color.WHITE);
        mChooseTv.setTextSize(16);
        mChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to preview there is no current item to index, so the click does
                // nothing.
                if (mPreviewPhotos.isEmpty()) return;
                String photo = mPreviewPhotos.get(mPager.getCurrentItem());
                // remove returns true when the photo was already chosen, which makes one click a
                // toggle. Chosen photos are dropped, and others are added only while under the
                // limit. With a limit of 3 and 3 already chosen, a fourth photo shows the toast
                // instead.
                if (!mSelectedPhotos.remove(photo)) {
                    if (mSelectedPhotos.size() < mMaxChooseCount) {
                        mSelectedPhotos.add(photo);
                    } else {
                        Toast.makeText(CustomizePickerPreviewActivity.this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws the labels for the current page after the change, even when the add was
                // refused.
                onPhotoShown(mPager.getCurrentItem());
            }
        });
        mBar.addView(mChooseTv);

        mSubmitTv = new TextView(this);
        mSubmitTv.setTextColor(0xFF1AAD19);
        mSubmitTv.setTextSize(16);
        // A left padding of twice the bar's own left padding separates this label from the select
        // label.
        mSubmitTv.setPadding(mBar.getPaddingLeft() * 2, 0, 0, 0);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, buildResult());
                finish();
            }
        });
        mBar.addView(mSubmitTv);
        // Any onPhotoShown before this point returned early at the null check, so this call gives
        // both labels their first text.
        onPhotoShown(mPager.getCurrentItem());
    }

    @Override
    protected void onPhotoShown(int position) {
        super.onPhotoShown(position);
        // Guards calls made before onCreate has built both labels. mSubmitTv is assigned after
        // mChooseTv, so a non-null mSubmitTv means mChooseTv exists too.
        if (mSubmitTv == null) return;
        boolean chosen = !mPreviewPhotos.isEmpty() && mSelectedPhotos.contains(mPreviewPhotos.get(position));
        mChooseTv.setText(chosen ? "☑ 已选" : "☐ 选择");
        // Shows the count over the limit: 2 chosen with a limit of 9 reads 完成(2/9).
        mSubmitTv.setText("完成(" + mSelectedPhotos.size() + "/" + mMaxChooseCount + ")");
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed ends the screen, so the caller still
        // receives the current picks with RESULT_CANCELED.
        setResult(RESULT_CANCELED, buildResult());
        super.onBackPressed();
    }

    /**
     * Walks mPreviewPhotos rather than mSelectedPhotos, so the result follows preview order, not
     * click order, and chosen photos absent from the preview are left out. For example, preview
     * [a,b,c] with c then a chosen gives [a,c]. The take-photo flag is passed back unchanged, or
     * false if it was never set.
     */
    private Intent buildResult() {
        ArrayList<String> selected = new ArrayList<>();
        for (String photo : mPreviewPhotos) {
            if (mSelectedPhotos.contains(photo)) selected.add(photo);
        }
        return new Intent().putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, selected)
                .putExtra(EXTRA_IS_FROM_TAKE_PHOTO, getIntent().getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false));
    }
}
