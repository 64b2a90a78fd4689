/*
 * Hosts two image-list fragments in one container and switches between them by showing one and
 * hiding the other, so both stay alive. The two lists come from the launching intent, reach the
 * fragments as arguments, and are put into the result on back. Leaving through either the back key
 * or the title's back icon returns RESULT_OK.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.fragment.ImgListFragment;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理：车辆照片和评估照片两个 ImgListFragment，二者直接编辑传入的列表；返回时把两个列表带回
 * （"carImgList"、"assessImgList"）
 */
public class ImageManageActivity extends BaseActivity {
    private List<Uri> carImgList;
    private List<Uri> assessImgList;
    private Fragment carFragment;
    private Fragment assessFragment;
    private TextView mCarImgTv;
    private TextView mAssessImgTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_manage;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle("图片管理").setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        mCarImgTv = (TextView) findViewById(R.id.car_img_tv);
        mAssessImgTv = (TextView) findViewById(R.id.assess_img_tv);
    }

    @Override
    public void initData() {
        carImgList = (List<Uri>) getIntent().getSerializableExtra("carImgList");
        assessImgList = (List<Uri>) getIntent().getSerializableExtra("assessImgList");
        // A missing extra becomes an empty list, so neither the fragments nor the result ever
        // carry null.
        if (carImgList == null) {
            carImgList = new ArrayList<>();
        }
        if (assessImgList == null) {
            assessImgList = new ArrayList<>();
        }
        carFragment = newImgList(0, carImgList);
        assessFragment = newImgList(1, assessImgList);
        // Both fragments are added up front with the assess one hidden. commitNow applies this
        // before showTab runs its own transaction on the same fragments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.img_fl, carFragment)
                .add(R.id.img_fl, assessFragment)
                .hide(assessFragment)
                .commitNow();
        showTab(true);
    }

    @Override
    public void initListener() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        mCarImgTv.setOnClickListener(this);
        mAssessImgTv.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.car_img_tv:
                showTab(true);
                break;
            case R.id.assess_img_tv:
                showTab(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The casts rely on the lists being Serializable. The ones created in initData are
        // ArrayList, and the others were read from a serializable extra.
        intent.putExtra("carImgList", (Serializable) carImgList);
        intent.putExtra("assessImgList", (Serializable) assessImgList);
        setResult(RESULT_OK, intent);
        // Finishes here instead of calling super, so left_iv and the back key end the screen the
        // same way with the same result.
        finish();
    }

    /**
     * whichImageManage is 0 for the car list and 1 for the assess list, as passed from initData.
     */
    private Fragment newImgList(int whichImageManage, List<Uri> data) {
        Bundle args = new Bundle();
        args.putInt("whichImageManage", whichImageManage);
        args.putSerializable("data", (Serializable) data);
        ImgListFragment fragment = new ImgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * true shows the car fragment and false the assess fragment. The active tab's label turns
     * green and the other turns black.
     */
    private void showTab(boolean car) {
        getSupportFragmentManager().beginTransaction()
                .show(car ? carFragment : assessFragment)
                .hide(car ? assessFragment : carFragment)
                .commitNow();
        mCarImgTv.setTextColor(getResources().getColor(car ? R.color.green : R.color.black_txt));
        mAssessImgTv.setTextColor(getResources().getColor(car ? R.color.black_txt : R.color.green));
    }
}
