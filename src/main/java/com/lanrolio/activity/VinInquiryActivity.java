/*
 * Lets the user type a 17-character VIN and query it, and shows a preview of at most three recent
 * queries from the first history page. A search from the keyboard search key or the free-inquiry
 * button passes searchVin's checks into queryVin, which opens VinInquiryResultActivity with the
 * result; tapping a preview row queries that history entry instead. The preview reloads after a
 * successful free inquiry and whenever RefreshEb with value 1 arrives over EventBus.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.holder.HistoryInquiryHolder;
import com.lanrolio.model.HistoryInquiryModel;
import com.lanrolio.model.VinInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.EditTextUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.ClearEditText;
import com.smz.baselibrary.util.ToastUtils;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VinInquiryActivity extends BaseActivity implements OnItemClickListener {
  private BindSuperAdapter adapter;
  private com.shuyu.bind.BindSuperAdapterManager adapterBuilder;
  /**
   * True only when the free-inquiry button started the search; a row tap sets it false, and
   * queryVin then skips the preview reload.
   */
  private boolean fromFreeInquiry;
  private ToolsInquiryRe inquiryRequest;


  private List historyList = new ArrayList<>();

  /**
   * Never changed here, so the preview always requests page 1.
   */
  private int page = 1;

  @BindView(R.id.car_racknum_et)
  ClearEditText mCarRacknumEt;
  @BindView(R.id.tip_tv)
  TextView mTipTv;
  @BindView(R.id.recycler)
  RecyclerView mRecycler;

  @Override
  public int getLayoutId() {
    return R.layout.activity_vin_inquiry;
  }

  @Override
  public void initTitleBar() {
    new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.vin_inquiry).build();
    EditTextUtils.applyInputFilter(mCarRacknumEt);
  }

  @Override
  public void initView() {
    // Registered here and unregistered in onDestroy, so refreshEB receives events for the
    // activity's lifetime.
    EventBus.getDefault().register(this);
    inquiryRequest = new ToolsInquiryRe();
    initRecycler();
    mCarRacknumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; any other action returns false and keeps
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
          searchVin();
          return true;
        }
        return false;
      }
    });


  }

  @Override
  public void loadData() {
    loadHistory();
  }

  @Override
  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_iv:
        KeyboardUtil.hideKeyboard(view, MyApplication.getAppContext());
        finish();
        break;
      case R.id.more_inquiry_tv:
        openActivity(VinHistoryInquiryActivity.class);
        break;
      case R.id.free_inquiry_tv:
        fromFreeInquiry = true;
        KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
        searchVin();
        break;
    }
  }


  @Override
  public void initListener() {

  }

  @Override
  public void onWidgetClick(View v) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshEB(RefreshEb eb) {
    // Value 1 is what VinHistoryInquiryActivity posts after deleting a preview-range row or
    // clearing the history.
    if (eb.getRefresh() == 1) {
      loadHistory();
    }
  }

  @Override
  public void onItemClick(Context context, int position) {
    fromFreeInquiry = false;
    // Sets both vin and history_id on the shared request, overwriting what an earlier search left
    // there.
    final HistoryInquiryModel.DataBean t = (HistoryInquiryModel.DataBean) historyList.get(position);
    inquiryRequest.setVin(t.getVin());
    inquiryRequest.setHistory_id(String.valueOf(t.getId()));
    queryVin();

  }

  private void initRecycler() {
    adapterBuilder = new com.shuyu.bind.BindSuperAdapterManager();
    adapterBuilder.bind(HistoryInquiryModel.DataBean.class, R.layout.item_history_inquiry, HistoryInquiryHolder.class)
        .setPullRefreshEnabled(false)
        .setLoadingMoreEnabled(false)
        .setRefreshProgressStyle(12)
        .setLoadingMoreProgressStyle(25)
        .setNeedAnimation(false)
        .setOnItemClickListener(this);

    adapter = new BindSuperAdapter(this, adapterBuilder, historyList);
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    mRecycler.setHasFixedSize(true);
    mRecycler.setNestedScrollingEnabled(false);
    mRecycler.setAdapter(adapter);
  }

  private void searchVin() {
    String vin = mCarRacknumEt.getText().toString().trim();
    inquiryRequest.setVin(vin);
    // history_id is cleared before validation so that a typed search is never sent with the id
    // from an earlier row tap.
    inquiryRequest.setHistory_id(null);
    if (TextUtils.isEmpty(vin)) {
      ToastUtils.show(getApplicationContext(), "请输入车架号！");
      return;
    }
    // The VIN must be exactly 17 characters after trimming: "ABC" (3) shows the tip and stops,
    // while 17 characters hide the tip and run the query.
    if (vin.length() != 17) {
      mTipTv.setVisibility(View.VISIBLE);
      return;
    } else {
      mTipTv.setVisibility(View.GONE);
    }
    queryVin();
  }

  private void queryVin() {
    ApiClient.getApiService().queryVin(inquiryRequest).enqueue(new ResultCallback<BaseCallModel<VinInquiryResultModel>>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel<VinInquiryResultModel>> rep) {
        if (rep != null) {
          // Only a free inquiry reloads the preview; a row tap queries an entry that is already
          // listed.
          if (fromFreeInquiry)
            loadHistory();
          VinInquiryResultModel result = rep.body().data;
          Bundle bundle = new Bundle();
          bundle.putSerializable("extra:bean", result);
          openActivity(VinInquiryResultActivity.class, bundle);
        }
      }

      @Override
      public void onFail(int code, String msg) {
        ToastUtils.show(getApplicationContext(), msg);
      }
    });
  }

  private void loadHistory() {
    ApiClient.getApiService().getVinHistory(page).enqueue(new ResultCallback<BaseCallModel<HistoryInquiryModel>>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel<HistoryInquiryModel>> rep) {
        if (rep != null) {
          HistoryInquiryModel result = rep.body().data;
          // Keeps the first three entries: a page of 5 gives rows 0, 1 and 2, and 3 or fewer are
          // shown as returned.
          if (result.getData().size() > 3) {
            List p = new ArrayList<HistoryInquiryModel.DataBean>();
            for (int i = 0; i < 3; i++) {
              p.add(result.getData().get(i));
            }
            historyList = p;
            adapter.setListData(p);
          } else {
            historyList = result.getData();
            adapter.setListData(result.getData());
          }
        }
      }

      @Override
      public void onFail(int code, String msg) {
        ToastUtils.show(getApplicationContext(), msg);
      }
    });
  }
}
