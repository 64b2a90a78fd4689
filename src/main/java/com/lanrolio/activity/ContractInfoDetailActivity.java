/*
 * Shows one stored record fetched by the id from the launching intent, fills the text fields and
 * up to three thumbnails, and lets the user preview the images, edit the record or delete it.
 * initView registers with EventBus and starts the first load. When a RefreshEb with value 1
 * arrives, refreshEB reloads the record and records the event in refreshState, so leaving by the
 * back key or the left icon posts RefreshEb(1) again for the previous screen. Thumbnail taps go
 * through showImg, which needs storage permission; after a grant, showPendingImg retries with the
 * saved position. A successful delete posts RefreshEb(1) and finishes.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.ContractInfoDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ClassName: ContractInfoDetailActivity
 * @Description: 存数据详情
 */
public class ContractInfoDetailActivity extends BaseActivity {
	@BindView(R.id.brand_models_tv)
	TextView mBrandModelsTv;
	@BindView(R.id.customer_name_tv)
	TextView mCustomerNameTv;
	@BindView(R.id.phone_num_tv)
	TextView mPhoneNumTv;
	@BindView(R.id.contract_price_tv)
	TextView mContractPriceTv;
	@BindView(R.id.contract_time_tv)
	TextView mContractTimeTv;
	@BindView(R.id.year_examine_time_tv)
	TextView mYearExamineTimeTv;
	@BindView(R.id.mandatory_insurance_expires_tv)
	TextView mMandatoryInsuranceExpiresTv;
	@BindView(R.id.commercial_insurance_expires_tv)
	TextView mCommercialInsuranceExpiresTv;
	@BindView(R.id.first_img)
	ImageView mFirstImg;
	@BindView(R.id.second_img)
	ImageView mSecondImg;
	@BindView(R.id.three_img)
	ImageView mThreeImg;
	@BindView(R.id.show_imgs_ll)
	LinearLayout mShowImgsLl;
	/**
	 * Read from "extra:id" and stays 0 when there is no intent; sent as a string to both the load
	 * and the delete request.
	 */
	private int contractId;
	/**
	 * One bundle reused for every edit tap; it carries the current record under "extra:bean".
	 */
	private Bundle extras;
	/**
	 * Last record returned by a successful load; it stays null until the first load completes.
	 */
	private ContractInfoDetailModel contractInfo;
	/**
	 * Becomes 1 once a refresh event arrives; both exit paths check it before passing RefreshEb(1)
	 * on.
	 */
	private int refreshState;
	private BGANinePhotoLayout photoLayout;
	/**
	 * Holds every entry of the comma-split pics string in order; it is cleared and refilled on
	 * each successful load and handed to the preview screen.
	 */
	private ArrayList<String> pictureUrls=new ArrayList<>();
	/**
	 * Index saved by showImg so that showPendingImg can repeat the same preview once permission is
	 * granted.
	 */
	private int pendingPosition;

	@Override
	public int getLayoutId() {
		return R.layout.activity_contractinfo_detail;
	}

	@Override
	public void initTitleBar() {
		new TitleBarBuilder(this).setTitle(R.string.data_detail).setLeftImage(R.mipmap.ic_left_back).setRightImage
				(R.mipmap.ic_delete).build();
	}

	@Override
	public void initView() {
		extras = new Bundle();
		// Registration is required for refreshEB to receive events; onDestroy undoes it, and a
		// successful delete undoes it earlier.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if(intent != null) {
			contractId = intent.getIntExtra("extra:id", 0);
		}
		loadContractInfo(String.valueOf(contractId));
	}

	@Override
	public void reloadData() {
		loadContractInfo(String.valueOf(contractId));
	}

	@Override
	public void initListener() {

	}


	@OnClick({R.id.left_iv, R.id.right_iv, R.id.edit_tv, R.id.first_img, R.id.second_img, R.id.three_img})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			// The refresh is passed on only when this screen itself received one, so the previous
			// screen reloads only after a change.
			if(refreshState == 1) {
				EventBus.getDefault().post(new RefreshEb(1));
			}
			finish();
			break;
		case R.id.right_iv:
			// The request is sent at once; on success, deleteContractInfo's callback closes this
			// screen.
			deleteContractInfo(String.valueOf(contractId));
			break;
		case R.id.edit_tv:
			// Passes whatever the latest load stored, which is null if no load has completed yet.
			extras.putSerializable("extra:bean", contractInfo);
			openActivity(ModifyContractInfoActivity.class, extras);
			break;
			// Indices 0, 1 and 2 match the order of the three thumbnails and their positions in
			// pictureUrls.
			case R.id.first_img:
				showImg(0);
				break;
			case R.id.second_img:
				showImg(1);
				break;
			case R.id.three_img:
				showImg(2);
				break;
		}
	}

	@Override
	public void onWidgetClick(View v){

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread and ignores any value other than 1; a value of 1 reloads the record
	 * and marks the screen to forward the refresh when it closes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshEB(RefreshEb mRefreshEb) {
		if(mRefreshEb.getRefresh() == 1) {
			refreshState = mRefreshEb.getRefresh();
			loadContractInfo(String.valueOf(contractId));
		}
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(refreshState == 1) {
			EventBus.getDefault().post(new RefreshEb(1));
		}
		finish();
	}

	/**
	 * EasyPermissions calls this once request code 1 is granted; it replays the tap with the
	 * position stored before the request.
	 */
	@AfterPermissionGranted(1)
	private void showPendingImg() {
		showImg(pendingPosition);
	}

	/**
	 * Example: a tap on the second thumbnail calls showImg(1). With permission, the preview opens
	 * pictureUrls at index 1; without it, pendingPosition becomes 1 and the permission request is
	 * shown.
	 */
	private void showImg(int position) {
		pendingPosition = position;
		if(photoLayout == null){
			photoLayout = new BGANinePhotoLayout(this);
		}
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if(EasyPermissions.hasPermissions(this, perms)) {
			BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity
					.IntentBuilder(this);
			photoPreviewIntentBuilder.previewPhotos(pictureUrls).currentPosition(position);
			startActivity(photoPreviewIntentBuilder.build());
		} else {
			// Request code 1 matches the one in the @AfterPermissionGranted annotation on
			// showPendingImg.
			EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n" + "A: 访问设备上的照片", 1, perms);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
			int[] grantResults) {
		// Passing the result on lets EasyPermissions call the matching @AfterPermissionGranted
		// method when all requested permissions are granted.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 把申请权限的回调交由EasyPermissions处理
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	/**
	 * @Description: 存数据详情
	 */
	private void loadContractInfo(String id) {
		// The id travels as a JSON object, e.g. contractId 42 is sent as {"id":"42"}.
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		// A null media type gives a body with no Content-Type of its own.
		RequestBody body = RequestBody.create(null, new Gson().toJson(params));
		ApiClient.getApiService().getContractInfo(body).enqueue(new ResultCallback<BaseCallModel<ContractInfoDetailModel>>() {
			@Override
			public void onSuc(String msg, Response<BaseCallModel<ContractInfoDetailModel>> response) {
				if(response != null) {
					// Clearing the list and hiding every image first keeps a reload from showing
					// old thumbnails when the new record has fewer pictures.
					pictureUrls.clear();
					mShowImgsLl.setVisibility(View.GONE);
					mFirstImg.setVisibility(View.GONE);
					mSecondImg.setVisibility(View.GONE);
					mThreeImg.setVisibility(View.GONE);
					contractInfo = response.body().data;
					String pics = contractInfo.getPics();
					Logger.d(pics);
					// "a,b" splits into two entries, while an empty pics string gives one empty
					// entry, which is still added to pictureUrls but fails the check below.
					String[] pictureUrl=pics.split(",");
					for(int i = 0; i < pictureUrl.length; i++) {
						pictureUrls.add(pictureUrl[i]);
					}
					// The nested checks fill the thumbnails in order, e.g. two URLs show the first
					// and second images only. URLs beyond the third appear only in the preview.
					if(pictureUrl.length > 0 && !"".equals(pictureUrl[0])) {
						Logger.d(pictureUrl[0]);
						mShowImgsLl.setVisibility(View.VISIBLE);
						Glide.with(getApplicationContext()).load(pictureUrl[0]).into(mFirstImg);
						mFirstImg.setVisibility(View.VISIBLE);
						if(pictureUrl.length > 1) {
							Logger.d(pictureUrl[1]);
							Glide.with(getApplicationContext()).load(pictureUrl[1]).into(mSecondImg);
							mSecondImg.setVisibility(View.VISIBLE);
							if(pictureUrl.length > 2) {
								Logger.d(pictureUrl[2]);
								Glide.with(getApplicationContext()).load(pictureUrl[2])
										.into(mThreeImg);
								mThreeImg.setVisibility(View.VISIBLE);
							}
						}
					}
					mBrandModelsTv.setText(contractInfo.getTitle());
					mCustomerNameTv.setText(contractInfo.getName());
					mPhoneNumTv.setText(contractInfo.getPhone());
					// The price is followed by the 万元 suffix, e.g. 12.5 is shown as "12.5万元".
					mContractPriceTv.setText(contractInfo.getSell_price() + "万元");
					// The server value is multiplied by 1000 before formatting, e.g. 1500000000 is
					// passed on as 1500000000000.
					mContractTimeTv.setText(DateUtil.formatDate(contractInfo.getSign_date() * 1000));
					mYearExamineTimeTv.setText(DateUtil.formatRegisterDate(contractInfo.getRegister_date()));
					// A value of 0 means no date, so the field is left empty instead of formatting
					// 0.
					if(contractInfo.getCompulsory_date() == 0) {
						mMandatoryInsuranceExpiresTv.setText("");
					} else {
						mMandatoryInsuranceExpiresTv.setText(DateUtil.formatDate(contractInfo
								.getCompulsory_date() * 1000));
					}
					if(contractInfo.getCommercial_date() == 0) {
						mCommercialInsuranceExpiresTv.setText("");
					} else {
						mCommercialInsuranceExpiresTv.setText(DateUtil.formatDate(contractInfo
								.getCommercial_date() * 1000));
					}
				}
			}

			// On failure only a toast is shown, and the views keep their previous contents.
			@Override
			public void onFail(int code, String msg) {
				ToastUtils.show(getApplicationContext(), msg);
			}
		});
	}

	/**
	 * @Description: 存数据删除
	 */
	private void deleteContractInfo(String data_id) {
		Map<String, String> params = new HashMap<>();
		params.put("id", data_id);
		RequestBody body = RequestBody.create(null, new Gson().toJson(params));
		ApiClient.getApiService().deleteContractInfo(body).enqueue(new ResultCallback<BaseCallModel>() {
			@Override
			public void onSuc(String msg, Response<BaseCallModel> response) {
				if(response != null) {
					// Unregistering before posting keeps this screen from receiving its own
					// RefreshEb(1) and reloading the record it has just deleted.
					EventBus.getDefault().unregister(ContractInfoDetailActivity.this);
					EventBus.getDefault().post(new RefreshEb(1));
					finish();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				ToastUtils.show(getApplicationContext(), msg);
			}
		});
	}
}
