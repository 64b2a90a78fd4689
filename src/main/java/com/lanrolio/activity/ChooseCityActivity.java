/*
 * Shows the city index from the API as a list grouped under sticky letter headers, and returns the
 * tapped city to the caller. initData fetches the index asynchronously. On success it appends the
 * cities to the shared cities list, sorts them by their initials string, and hands that same list
 * to CityAdapter. It then scans the sorted list once to record where each first letter begins in
 * headerIndexes. The letter side bar looks letters up in headerIndexes to scroll the list, and an
 * item tap reads cities at the tapped position, so both listeners rely on the list being sorted
 * before it is shown and indexed.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.CityIndexModel;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity {
    private Toolbar toolbar;
    private StickyListHeadersListView cityListView;// 城市列表
    private LetterSideBar letterSideBar;// 字母索引条
    private RelativeLayout loadingView;// 加载中
    /**
     * Filled and sorted only inside the city-index response; CityAdapter wraps this same list, so
     * a click position indexes it directly.
     */
    private ArrayList<CityIndexModel.DataBean> cities = new ArrayList<>();// 城市
    /**
     * Holds the first letter of the previous city while headerIndexes is built; starting empty
     * makes the first city always open a header.
     */
    private String lastInitials = "";// 前一个城市的第一个字母
    /**
     * One entry per distinct first letter, pointing at the first sorted position with that letter;
     * the side bar scrolls to it.
     */
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();// 每个头部的下标

    @Override
    public int getLayoutId() {

        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        // 初始化工具栏
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("选择城市");// 设置标题
        setSupportActionBar(toolbar);
        // The arrow shown here arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 添加默认的返回图标


        cityListView = (StickyListHeadersListView) findViewById(R.id.slhl_city);
        letterSideBar = (LetterSideBar) findViewById(R.id.lsb_city);

        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData() {
        // Retrofit runs the request in the background and later calls onResponse or onFailure;
        // until then cities is empty and the list has no adapter.
        ApiClient.getApiService().getCityIndex().enqueue(new Callback<CityIndexModel>() {
            @Override
            public void onResponse(retrofit2.Call<CityIndexModel> call, Response<CityIndexModel> response) {
                CityIndexModel cityModel = response.body();
                // Retrofit leaves body() null for a non-2xx response, so that case is reported
                // like a network error.
                if (cityModel == null) {
                    // 加载结束
                    loadingView.setVisibility(View.GONE);
                    // 显示提示信息
                    ToastUtils.showNetworkError(ChooseCityActivity.this);
                    return;
                }
                // Code 1 is the success flag; any other code shows the server's msg instead.
                if (cityModel.getCode() == 1) {

                    for (CityIndexModel.DataBean city : cityModel.getData()) {
                        cities.add(city);
                    }

                    // 按首字母排序
                    Collections.sort(cities, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareInitials((CityIndexModel.DataBean) o1, (CityIndexModel.DataBean) o2);
                        }

                        public int compareInitials(
                                com.lanrolio.model.CityIndexModel.DataBean city1,
                                com.lanrolio.model.CityIndexModel.DataBean city2) {
                            return city1.getInitials().compareTo(city2.getInitials());
                        }
                    });


                    // Set after sorting, so rows come out grouped and the header ids of
                    // neighbouring rows match.
                    CityAdapter cityAdapter = new CityAdapter(ChooseCityActivity.this, cities);
                    cityListView.setAdapter(cityAdapter);

                    // 记录每个头部的下标
                    for (int i = 0; i < cities.size(); i++) {
                        String initials = cities.get(i).getInitials().substring(0, 1);
                        if (!lastInitials.equals(initials)) {
                            lastInitials = initials;
                            HeaderIndexModel headerIndex = new HeaderIndexModel();
                            headerIndex.setHeader(initials);
                            headerIndex.setIndex(i);
                            headerIndexes.add(headerIndex);
                        }
                    }
                } else {
                    ToastUtils.show(ChooseCityActivity.this, cityModel.getMsg());
                }
                // 加载结束
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(retrofit2.Call<CityIndexModel> call, Throwable t) {
                // 加载结束
                loadingView.setVisibility(View.GONE);
                // 显示提示信息
                ToastUtils.showNetworkError(ChooseCityActivity.this);
            }
        });
    }

    @Override
    public void onInitFinished() {
    }

    @Override
    public void initListener() {
        // 列表项目点击
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List rows are shown in the same order as cities, so the position maps straight
                // to the city.
                CityIndexModel.DataBean city = cities.get(position);
                intent.putExtra("city", city.getName());
                intent.putExtra("cityCode", city.getId());
                // 必须在finish之前设置返回结果
                setResult(0, intent);
                // 返回
                finish();
            }
        });

        // 字母改变
        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onTouchStateChanged(int state) {
            }

            @Override
            public void onLetterChanged(String letter) {
                // 遍历所有头部，如果有相同的则设置列表的展示位置
                for (HeaderIndexModel sh : headerIndexes) {
                    if (letter.equals(sh.getHeader())) {
                        cityListView.setSelection(sh.getIndex());
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 点击返回图标关闭页面
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The super call still runs after finish() for every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 城市列表Adapter
     */
    public class CityAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;
        private ArrayList<CityIndexModel.DataBean> cities;

        public CityAdapter(Context context, ArrayList<CityIndexModel.DataBean> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                // A recycled convertView keeps its ViewHolder in the tag, so inflation and
                // findViewById happen only for new rows.
                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_choose_province);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(cities.get(position).getName());

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            String initials = cities.get(position).getInitials();
            // The header id is the char code of the first letter, e.g. "BJ" gives 'B' (66), so all
            // B cities share one header.
            return initials.subSequence(0, 1).charAt(0);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;

            if (convertView == null) {
                holder = new HeaderViewHolder();

                convertView = inflater.inflate(R.layout.item_choose_province_header, parent, false);
                holder.headerView = (TextView) convertView.findViewById(R.id.tv_choose_province_header);

                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            String initials = cities.get(position).getInitials();
            // The text is the full initials of the row at this position, not only its first
            // letter.
            holder.headerView.setText(initials);

            return convertView;
        }

        class ViewHolder {
            TextView nameView;// 名称
        }

        class HeaderViewHolder {
            TextView headerView;// 头部
        }
    }
}
