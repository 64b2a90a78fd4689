/*
 * Shows a task list whose entries each open another activity when tapped. The fragment loads no
 * data, keeps no state and leaves every lifecycle hook empty. Taps on all six task views reach
 * onClick through the binding class, which wires each view by id. onClick then picks the action
 * from the view id.
 */
package com.lanrolio.fragment;

import android.view.View;

import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.OneClickRefreshActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;

public class IntegralTaskFragment extends LazyLoadBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_task;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    @OnClick({R.id.verified_tv, R.id.refresh_sync_tv, R.id.share_carsource_tv, R.id.add_carsource_tv, R.id.utility_consume_tv, R.id.package_recharge_tv})
    public void onClick(View view) {
        // Each case id must also appear in the @OnClick list above, since only those views are
        // given a listener.
        switch (view.getId()) {
            case R.id.verified_tv://门店认证
                openActivity(StoreInfoActivity.class);
                break;
            case R.id.refresh_sync_tv:// 一键刷新
                openActivity(OneClickRefreshActivity.class);
                break;
            case R.id.share_carsource_tv://分享车源
                openActivity(ThematicShareActivity.class);
                break;
            case R.id.add_carsource_tv://新增车源
                openActivity(AddCarSourceActivity.class);
                break;
            case R.id.utility_consume_tv://公用事业缴费
                // Instead of opening a screen, this entry closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.package_recharge_tv://产品套餐充值
                openActivity(PackageRechargeActivity.class);
                break;
        }

    }
}
