/*
 * Edits a shop profile held in a UserInfoModel passed in the "extra:bean" extra. initData fills
 * the form from that model. The address and skin pickers opened from here answer through EventBus
 * events, which update the codes, coordinates and chosen skin id kept in fields. Saving copies the
 * form back into the same model, checks that an address exists, sends a skin update first when the
 * chosen skin differs, then submits the model. On success it posts RefreshEb(1) and closes. The
 * activity registers with EventBus in initView and unregisters in onDestroy, so events posted
 * while a picker is open reach it.
 */
package com.lanrolio.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.eventbus.SelectAddressEb;
import com.lanrolio.model.eventbus.TopicEb;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//编辑店铺资料，需要传入UserInfoModel
public class ModifyStoreInfoActivity extends BaseActivity {
  @BindView(R.id.my_nickname_et)
  EditText mMyNicknameEt;
  @BindView(R.id.store_name_et)
  EditText mStoreNameEt;
  @BindView(R.id.contact_info_et)
  EditText mContactInfoEt;
  @BindView(R.id.store_address_tv)
  TextView mStoreAddressTv;
  @BindView(R.id.verified_tv)
  TextView mVerifiedTv;
  @BindView(R.id.topic_iv)
  ImageView mTopicIv;
  /**
   * Seeded from the current skin in initData and changed in getStoresTopic. saveStoreInfo compares
   * it with the current skin id to decide whether to send a skin update.
   */
  private int topicId;
  /**
   * Read from the intent and edited in place: saveStoreInfo writes form values into it and
   * submitStoreInfo sends this same object.
   */
  private UserInfoModel userInfo;
  /**
   * Not read from userInfo. Both stay 0.0 until an address event arrives, and saveStoreInfo writes
   * them only when an address has been picked.
   */
  private double latitude;
  private double longitude;
  /**
   * Seeded from userInfo in initData and replaced when an address event arrives; saveStoreInfo
   * writes both back on every save.
   */
  private int provinceCode;
  private int cityCode;

  @Override
  public int getLayoutId() {
    return R.layout.activity_modify_storeinfo;
  }

  @Override
  public void initView() {
    EventBus.getDefault().register(this);
    // The "预览" action opens MyStoreActivity with userInfo as it is now, which carries form edits
    // only after saveStoreInfo has copied them in.
    new TitleBarBuilder(this).setTitle(R.string.modify_data)
        .setLeftImage(R.mipmap.ic_left_back)
        .setRightText("预览")
        .setListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra:bean", userInfo);
            openActivity(MyStoreActivity.class, bundle);
          }
        })
        .build();
  }

  @Override
  public void initData() {
    // Without the extra, userInfo stays null and the form keeps its layout defaults. The block
    // below calls getShop_skin() unchecked, so the model is expected to carry a skin.
    userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
    if (userInfo != null) {
      provinceCode = userInfo.getShop_province();
      cityCode = userInfo.getShop_city();
      topicId = userInfo.getShop_skin().getId();

      // The same icon serves as placeholder, error and fallback image, so a missing or failed
      // banner shows it.
      GlideApp.with(MyApplication.getAppContext())
          .load(userInfo.getShop_skin().getBanner())
          .placeholder(R.mipmap.ic_storeinfo)
          .error(R.mipmap.ic_storeinfo)
          .fallback(R.mipmap.ic_storeinfo)
          .into(mTopicIv);

      if (!TextUtils.isEmpty(userInfo.getNickname())) {
        mMyNicknameEt.setText(userInfo.getNickname());
      }

      //认证状态:0、4-未认证;2-认证中;3-已认证
      int status = userInfo.getCertificate_status();
      // Statuses other than 0, 2, 3 and 4 leave the label as laid out. Only the unverified case
      // makes the label open VerifiedActivity.
      switch (status) {
        case 0:
        case 4:
          mVerifiedTv.setText("未认证");
          mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
          mVerifiedTv.setCompoundDrawables(null, null, null, null);
          mVerifiedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openActivity(VerifiedActivity.class);
            }
          });
          break;
        case 2:
          mVerifiedTv.setText("认证中");
          mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
          mVerifiedTv.setCompoundDrawables(null, null, null, null);
          break;
        case 3:
          mVerifiedTv.setText(userInfo.getLast_name() + userInfo.getFirst_name());
          Drawable drawable = getResources().getDrawable(R.mipmap.ic_verified);
          // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
          // minimum size first or the icon would not show.
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          mVerifiedTv.setCompoundDrawables(null, null, drawable, null);
          break;
      }

      // An empty shop name or phone falls back to the username.
      if (!TextUtils.isEmpty(userInfo.getShop_name())) {
        mStoreNameEt.setText(userInfo.getShop_name());
      } else {
        mStoreNameEt.setText(userInfo.getUsername());
      }

      if (!TextUtils.isEmpty(userInfo.getPhone())) {
        mContactInfoEt.setText(userInfo.getPhone());
      } else {
        mContactInfoEt.setText(userInfo.getUsername());
      }

      if (!TextUtils.isEmpty(userInfo.getShop_address())) {
        mStoreAddressTv.setText(userInfo.getShop_address());
      }
    }
  }

  @Override
  @OnClick({ R.id.left_iv, R.id.keep_tv, R.id.topic_iv, R.id.store_address_tv, R.id.right_tv })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_iv:
        // Closes without saving; nothing from the form is written into userInfo.
        KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
        finish();
        break;
      case R.id.keep_tv:
        saveStoreInfo();
        break;
      case R.id.topic_iv:
        // Passes type 2 and the skin id stored in userInfo; the picked skin comes back as a
        // TopicEb event handled by getStoresTopic.
        Bundle bundle = new Bundle();
        bundle.putInt("extra:type", 2);
        bundle.putInt("extra:id", userInfo.getShop_skin().getId());
        openActivity(ReplaceTopicActivity.class, bundle);
        break;
      case R.id.store_address_tv:
        openActivity(SelectAddressActivity.class);
        break;
    }
  }

  @Override
  public void initListener() {

  }

  @Override
  public void loadData() {

  }

  @Override
  public void onWidgetClick(View view) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread. The ad code must parse as an integer or Integer.valueOf throws
   * NumberFormatException. The codes are made by zeroing low digits: 330106 / 10000 * 10000 gives
   * 330000, and 330106 / 100 * 100 gives 330100.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getStoreAddress(SelectAddressEb addressEb) {
    mStoreAddressTv.setText(addressEb.getAddress());
    int addCode = Integer.valueOf(addressEb.getAdCode());
    provinceCode = addCode / 10000 * 10000;
    cityCode = addCode / 100 * 100;

    latitude = addressEb.getLatitude();
    longitude = addressEb.getLongitude();
  }

  //替换店铺装饰id
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getStoresTopic(TopicEb topicEb) {
    topicId = topicEb.getImgId();
    GlideApp.with(MyApplication.getAppContext())
        .load(topicEb.getImgUrl())
        .placeholder(R.mipmap.ic_storeinfo)
        .error(R.mipmap.ic_storeinfo)
        .fallback(R.mipmap.ic_storeinfo)
        .into(mTopicIv);
  }

  /**
   * Form values go into userInfo before the address check, so userInfo keeps them even when that
   * check returns early. Only the phone is trimmed.
   */
  private void saveStoreInfo() {
    userInfo.setNickname(mMyNicknameEt.getText().toString());
    userInfo.setShop_name(mStoreNameEt.getText().toString());
    userInfo.setPhone(mContactInfoEt.getText().toString().trim());
    userInfo.setShop_province(provinceCode);
    userInfo.setShop_city(cityCode);
    userInfo.setShop_address(mStoreAddressTv.getText().toString());
    if (latitude != 0 || longitude != 0) {
      userInfo.setShop_lat(latitude);
      userInfo.setShop_lng(longitude);
    }
    // The toast appears only when the address text is empty and neither code is positive; a loaded
    // or picked code alone passes.
    if (TextUtils.isEmpty(userInfo.getShop_address()) && provinceCode < 1 && cityCode < 1) {
      ToastUtils.show(getApplicationContext(), "请选择店铺地址");
      return;
    }

    //更新最新的店铺皮肤
    if (userInfo.getShop_skin().getId() != topicId) {
      // submitStoreInfo runs only after the skin update succeeds.
      uploadTopicImage();
      return;
    }

    submitStoreInfo();
  }

  //提交修改后的店铺信息
  private void submitStoreInfo() {
    // A success with a null response neither closes nor shows a message. On failure the server
    // message is shown and the screen stays open.
    ApiClient.getApiService().editUserInfo(userInfo).enqueue(new ResultCallback<BaseCallModel>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel> response) {
        if (response != null) {
          EventBus.getDefault().post(new RefreshEb(1));
          ModifyStoreInfoActivity.this.finish();
        }
      }

      @Override
      public void onFail(int status, String msg) {
        ToastUtils.show(ModifyStoreInfoActivity.this.getApplicationContext(), msg);
      }
    });
  }

  //提交最新的店铺皮肤id
  private void uploadTopicImage() {
    // The body is a JSON object with the single key "id"; passing null as the media type gives the
    // body no declared content type.
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", topicId);
    Logger.d("" + topicId, new Object[0]);

    RequestBody requestBody = RequestBody.create(null, new Gson().toJson(params));

    ApiClient.getApiService().updateShopSkin(requestBody).enqueue(new ResultCallback<BaseCallModel>() {
      // A failed skin update shows the server message and stops the profile save.
      @Override
      public void onSuc(String msg, Response<BaseCallModel> response) {
        submitStoreInfo();
      }

      @Override
      public void onFail(int status, String msg) {
        ToastUtils.show(ModifyStoreInfoActivity.this.getApplicationContext(), msg);
      }
    });
  }
}
