/*
 * Shows the user's paged VIN query history in a pull-to-refresh, load-more list and lets the user
 * reopen, delete or clear entries. Every fetch goes through loadHistory, whose success handler
 * reads loadMode, set by onRefresh or onLoadMore before the fetch, to decide whether to replace or
 * append rows, and then advances page for the next request. One ToolsInquiryRe is reused for every
 * request, so fields set by an item click stay set for later calls. Deletes and clears post
 * RefreshEb(1) over EventBus, which VinInquiryActivity listens for to reload its preview.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.HistoryInquiryHolder;
import com.lanrolio.model.HistoryInquiryModel;
import com.lanrolio.model.VinInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.dialog.DialogBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnItemLongClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VinHistoryInquiryActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, OnLoadingListener {
  private BindSuperAdapter historyAdapter;
  private com.shuyu.bind.BindSuperAdapterManager adapterBuilder;
  /**
   * Taken from the server's page info after each successful load; onLoadMore fetches only while it
   * is true.
   */
  private boolean hasMore;
  /**
   * Position of the last long-pressed row, read later by deleteHistory's success handler.
   */
  private int selectedPosition;

  /**
   * This same list object is handed to the adapter at construction; later loads in modes 0 and 1
   * reassign the field to the server's list.
   */
  private List historyList = new ArrayList<>();
  /**
   * Guards the refresh and load-more branches of loadHistory's success handler, which swap or
   * extend the list data.
   */
  private final Object dataLock = new Object();

  /**
   * Next page to request: starts at 1, incremented after every successful load and reset to 1 by
   * onRefresh.
   */
  private int page = 1;
  private int loadMode = 0; // 0默认，1下拉刷新，2上拉加载更多
  /**
   * Set once the user taps the retry button; from then on, failed loads also toast the server
   * message.
   */
  private boolean fromUserRetry;
  private ToolsInquiryRe inquiryRequest;


  @BindView(R.id.recycler)
  RecyclerView mRecycler;
  @BindView(R.id.loadstatus_ll)
  LinearLayout mLoadstatusLl;
  @BindView(R.id.status_icon_iv)
  ImageView mStatusIconIv;
  @BindView(R.id.status_tip_tv)
  TextView mStatusTipTv;
  @BindView(R.id.status_operate_tv)
  TextView mStatusOperateTv;

  @Override
  public int getLayoutId() {
    return R.layout.activity_universal;
  }

  @Override
  public void initTitleBar() {
    new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.history_inquiry).setRightText(R.string.clear).setRightTextColor(getResources().getColor(R.color.green)).build();
  }

  @Override
  public void initView() {
    inquiryRequest = new ToolsInquiryRe();
    initRecycler();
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
        finish();
        break;
      case R.id.right_tv:
        showClearDialog();
        break;
      // Retry: switches the status area to a loading state with the button hidden, then reloads
      // from page 1 as a refresh.
      case R.id.status_operate_tv:
        fromUserRetry = true;
        mLoadstatusLl.setVisibility(View.VISIBLE);
        mStatusIconIv.setImageResource(R.mipmap.ic_loading);
        mStatusTipTv.setText(getResources().getString(R.string.loading));
        mStatusOperateTv.setVisibility(View.INVISIBLE);
        onRefresh();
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
  public void onItemClick(Context context, int position) {
    // Reopens a past result: only history_id is set here before the query, so any other fields
    // already on the shared request are sent as they are.
    final HistoryInquiryModel.DataBean t = (HistoryInquiryModel.DataBean) historyList.get(position);
    inquiryRequest.setHistory_id(String.valueOf(t.getId()));
    fetchVinResult();
  }

  @Override
  public boolean onItemLongClick(Context context, int position) {
    // Long press deletes at once, with no confirmation; the position is saved so the success
    // handler can decide whether to notify VinInquiryActivity.
    selectedPosition = position;
    final HistoryInquiryModel.DataBean t = (HistoryInquiryModel.DataBean) historyList.get(position);
    inquiryRequest.setId(String.valueOf(t.getId()));
    deleteHistory();
    return true;
  }

  @Override
  public void onRefresh() {
    // loadMode is set now, but the page reset and fetch are posted to the view's message queue, so
    // they run after the current callback returns.
    loadMode = 1;
    mRecycler.postDelayed(new Runnable() {
      @Override
      public void run() {
        page = 1;
        loadHistory();

      }
    }, 0);

  }

  @Override
  public void onLoadMore() {
    // The posted task fetches only while hasMore is true; page is not reset, so it asks for the
    // page after the last one loaded.
    loadMode = 2;
    mRecycler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (hasMore) {
          loadHistory();
        }
      }
    }, 0);
  }

  private void showClearDialog() {
    new DialogBuilder.Builder(this)
        .setTitle("")
        .setCancelable(true)
        .setMessage("是否清空查询记录？")
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            clearHistory();

          }
        }, R.color.lgray_txt)
        .setNegativeButton("取消", null)
        .show();
  }

  private void initRecycler() {
    adapterBuilder = new com.shuyu.bind.BindSuperAdapterManager();
    // One row type: each DataBean is drawn with item_history_inquiry by HistoryInquiryHolder, and
    // this activity receives clicks, long presses and the refresh and load-more callbacks.
    adapterBuilder.bind(HistoryInquiryModel.DataBean.class, R.layout.item_history_inquiry, HistoryInquiryHolder.class)
        .setPullRefreshEnabled(true)
        .setLoadingMoreEnabled(true)
        .setRefreshProgressStyle(12)
        .setLoadingMoreProgressStyle(25)
        .setNeedAnimation(false)
        .setOnItemClickListener((OnItemClickListener) this)
        .setOnItemLongClickListener((OnItemLongClickListener) this)
        .setLoadingListener((OnLoadingListener) this);
    historyAdapter = new BindSuperAdapter(this, adapterBuilder, historyList);
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    mRecycler.setAdapter(historyAdapter);
  }

  private void fetchVinResult() {
    ApiClient.getApiService().queryVin(inquiryRequest).enqueue(new ResultCallback<BaseCallModel<VinInquiryResultModel>>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel<VinInquiryResultModel>> rep) {
        // The result is passed whole, as a Serializable under "extra:bean", to
        // VinInquiryResultActivity.
        if (rep != null) {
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
          hasMore = result.getPage().isHas_more();
          // A total above zero hides the status overlay after 500 ms for initial loads and
          // refreshes, while a load-more leaves it as is; zero shows the no-data state with no
          // retry button.
          if (result.getPage().getTotal() > 0) {
            if (loadMode < 2) {
              mLoadstatusLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                  mLoadstatusLl.setVisibility(View.GONE);
                }
              }, 500);
            }
          } else {
            mLoadstatusLl.setVisibility(View.VISIBLE);
            mStatusIconIv.setImageResource(R.mipmap.ic_nodata);
            mStatusTipTv.setText(getResources().getString(R.string.nodata));
            mStatusOperateTv.setVisibility(View.INVISIBLE);
          }

          // Example: the first load asks for page 1 and leaves page at 2, so the next load-more
          // requests page 2; a refresh sets it back to 1 before fetching.
          page++;
          // Modes 0 and 1 replace the rows with this page; mode 2 appends through the adapter and
          // leaves the historyList reference as it was.
          if (loadMode == 0) {
            historyList = result.getData();
            if (historyAdapter != null) {
              historyAdapter.setListData(result.getData());
            }
          } else if (loadMode == 1) {
            synchronized (dataLock) {
              historyList = result.getData();
              historyAdapter.setListData(result.getData());
              adapterBuilder.refreshComplete();
            }
          } else if (loadMode == 2) {
            synchronized (dataLock) {
              historyAdapter.addListData(result.getData());
              adapterBuilder.loadMoreComplete();
            }
          }
          // Tells the list footer there are no further pages once the server reports has_more as
          // false.
          if (!hasMore) {
            adapterBuilder.setNoMore(true);
          }
        }
      }

      @Override
      public void onFail(int code, String msg) {
        // Failure shows the reload state with a visible retry button and ends any running refresh
        // or load-more indicator so it stops spinning.
        mLoadstatusLl.setVisibility(View.VISIBLE);
        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
        mStatusTipTv.setText(getResources().getString(R.string.load_error));
        mStatusOperateTv.setVisibility(View.VISIBLE);
        if (loadMode == 1) {
          adapterBuilder.refreshComplete();
        } else if (loadMode == 2) {
          adapterBuilder.loadMoreComplete();
        }
        if (fromUserRetry)
          ToastUtils.showLong(getApplicationContext(), msg);

      }
    });
  }

  private void deleteHistory() {
    ApiClient.getApiService().deleteVinHistory(inquiryRequest).enqueue(new ResultCallback<BaseCallModel>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel> rep) {
        if (rep != null) {
          // Positions 0 to 2 are the rows VinInquiryActivity's preview can hold, since it keeps at
          // most three entries; only then is RefreshEb(1) posted.
          if (selectedPosition >= 0 && selectedPosition <= 2)
            EventBus.getDefault().post(new RefreshEb(1));
          ToastUtils.show(getApplicationContext(), "删除成功");
          // Reloads from page 1 so the deleted row leaves this list.
          onRefresh();
        }
      }

      @Override
      public void onFail(int code, String msg) {
        ToastUtils.show(getApplicationContext(), msg);
      }
    });
  }

  private void clearHistory() {
    ApiClient.getApiService().clearVinHistory().enqueue(new ResultCallback<BaseCallModel>() {
      @Override
      public void onSuc(String msg, Response<BaseCallModel> rep) {
        if (rep != null) {
          // Notifies VinInquiryActivity to reload its preview, then closes this screen.
          EventBus.getDefault().post(new RefreshEb(1));
          finish();
          ToastUtils.show(getApplicationContext(), "清空成功");
          onRefresh();
        }
      }

      @Override
      public void onFail(int code, String msg) {
        ToastUtils.show(getApplicationContext(), msg);
      }
    });
  }
}
