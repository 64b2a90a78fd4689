/*
 * Two-step picker: a province list with a letter index, then a city panel for the tapped province.
 * loadProvinces fetches province options and parses the JSON into ProvinceInfo. It then sorts them
 * by pin, records header positions and attaches ProvinceListAdapter. Tapping a province records
 * its name, id and position, clears the shared cities list and calls loadCities. That reply fills
 * cities, tagging each with the province name, and slides in cityContainer; a reply for a province
 * that is no longer selected is dropped. Tapping a city returns both names and ids to the caller
 * and finishes.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 使用聚合接口选择城市
 */
public class ChooseCityFromJuHeActivity extends BaseActivity {

    private Toolbar toolbar;

    private RelativeLayout loadingView;// 加载中
    private StickyListHeadersListView provinceListView;// 省份列表
    private StickyListHeadersListView cityListView;// 城市列表
    private LinearLayout cityContainer;// 城市容器
    /**
     * Created only after provinces load; the province click listener that notifies it can fire
     * only once the list has this adapter.
     */
    private ProvinceListAdapter provinceAdapter;
    /**
     * Wraps the activity's own cities list, so clearing and refilling that list and then notifying
     * changes the panel.
     */
    private CityListAdapter cityAdapter;

    private LetterSideBar letterSideBar;// 字母索引条
    /**
     * Id of the latest tapped province; loadCities compares each reply against it.
     */
    private String selectedProvinceId;// 选中的省份ID
    private ArrayList<ProvinceInfo> provinces = new ArrayList<>();
    private ArrayList<CityInfo> cities = new ArrayList<>();
    /**
     * Compared against the full pin string here, so each distinct pin value gets its own header
     * entry.
     */
    private String lastInitials = "";// 上一个省份开头字母
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();// 每个头部的下标
    /**
     * -1 matches no row, so nothing is highlighted until a province is tapped.
     */
    private int selectedProvincePosition = -1;// 省选中的条目
    /**
     * Copied into every CityInfo and into the result; empty until a province is tapped.
     */
    private String selectedProvinceName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city_from_ju_he;
    }

    @Override
    public void initView() {
        // 初始化工具栏
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("选择城市");// 设置标题
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 添加默认的返回图标

        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
        // Alpha 0 makes the loading overlay fully transparent, so the lists stay visible behind
        // it.
        loadingView.setBackgroundColor(Color.parseColor("#00000000"));
        provinceListView = (StickyListHeadersListView) findViewById(R.id.slhl_province);
        cityListView = (StickyListHeadersListView) findViewById(R.id.slhl_city);
        cityContainer = (LinearLayout) findViewById(R.id.ll_city);

        letterSideBar = (LetterSideBar) findViewById(R.id.lsb_province);
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData() {
        // 根据接口获取省分列表数据
        loadProvinces();

        // 初始化城市列表
        cityAdapter = new CityListAdapter(this, cities);
        cityListView.setAdapter(cityAdapter);
    }

    @Override
    public void onInitFinished() {

    }

    @Override
    public void initListener() {
        // 列表项目点击
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProvinceName = provinces.get(position).getName();
                selectedProvinceId = provinces.get(position).getId();
                selectedProvincePosition = position;
                // Invalidating rebinds every visible row, so getView moves the highlight to the
                // new selectedProvincePosition.
                provinceAdapter.notifyDataSetInvalidated();

                // 清空城市列表
                cities.clear();
                // 加载城市数据
                loadCities(selectedProvinceId);
            }
        });

        // 如果点击的是省份列表就收起城市列表
        provinceListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the province list hides the city panel; returning false lets the
                // list still handle the touch, so an item click fires and may reopen the panel
                // once cities load.
                cityContainer.setVisibility(View.GONE);
                return false;
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();

                intent.putExtra("cityName", cities.get(position).getCityName());
                intent.putExtra("provinceName", selectedProvinceName);
                // Read from the field directly because CityInfo has no getter for it; a nested
                // class's private field is reachable from the outer class.
                intent.putExtra("cityID", cities.get(position).cityId);
                intent.putExtra("provinceID", selectedProvinceId);

                // 设置返回结果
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
                        provinceListView.setSelection(sh.getIndex());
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * 选择省份适配器
     */
    public class ProvinceListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;

        public ProvinceListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_choose_province);
                holder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
                holder.backgroundView = (LinearLayout) convertView.findViewById(R.id.ll_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(provinces.get(position).getName());
            // Both branches set colors because a recycled row would otherwise keep the highlight
            // from its previous position.
            if (position == selectedProvincePosition) {
                holder.backgroundView.setBackgroundColor(Color.parseColor("#81bbe8"));
                holder.nameView.setTextColor(Color.WHITE);
            } else {
                holder.backgroundView.setBackgroundColor(Color.WHITE);
                holder.nameView.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            String initials = provinces.get(position).getInitials();
            // The header id is the char code of the pin's first letter, so pins with the same
            // first letter share one sticky header.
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

            String initials = provinces.get(position).getInitials();
            // Shows the pin of the row at this position.
            holder.headerView.setText(initials);
            holder.headerView.setBackgroundColor(Color.parseColor("#EEEEEE"));

            return convertView;
        }

        class ViewHolder {
            TextView nameView;// 名称
            TextView lineView;// 分隔线
            LinearLayout backgroundView;
        }

        class HeaderViewHolder {
            TextView headerView;// 头部
        }
    }

    /**
     * 选择城市适配器
     */
    public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;
        private ArrayList<CityInfo> cities;

        public CityListAdapter(Context context, ArrayList<CityInfo> cities) {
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

                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_choose_province);
                holder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
                holder.backgroundView = (LinearLayout) convertView.findViewById(R.id.ll_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(cities.get(position).getCityName());
            // 城市列表设置分隔线颜色
            holder.lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            String initials = cities.get(position).getProvinceName();
            // Every city from one load carries the same province name, so the whole list sits
            // under a single header keyed by that name's first char.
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

            String initials = cities.get(position).getProvinceName();
            holder.headerView.setText(initials);
            // 城市列表设置背景颜色
            holder.headerView.setBackgroundColor(Color.parseColor("#DDDDDD"));

            return convertView;
        }

        class ViewHolder {
            TextView nameView;// 名称
            TextView lineView;// 分隔线
            LinearLayout backgroundView;
        }

        class HeaderViewHolder {
            TextView headerView;// 头部
        }
    }

    /**
     * 加载省份数据
     */
    private void loadProvinces() {
        // 显示加载框
        loadingView.setVisibility(View.VISIBLE);

        // Requests the "province" options with every other filter null; the body is a raw
        // ResponseBody, so the JSON is parsed by hand below.
        ApiClient.getApiService()
                .getUsedCarEvaluationOptions("province", null,
                        null,
                        null,
                        null,
                        null
                ).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 返回结果
                    String result = response.body().string();

                    JSONObject resultObject = new JSONObject(result);
                    // 返回的状态码
                    int code = resultObject.getInt("code");

                    // Code 1 means success; otherwise the server's msg is shown and the list is
                    // left without an adapter.
                    if (code == 1) {// 返回成功
                        JSONArray resultArray = resultObject.getJSONArray("data");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject provinceObject = resultArray.getJSONObject(i);
                            // 拼音首字母
                            String pin = provinceObject.getString("pin");
                            // 省份ID
                            String proID = provinceObject.getString("proID");
                            // 省份名称
                            String proName = provinceObject.getString("proName");

                            ProvinceInfo provinceInfo = new ProvinceInfo();
                            provinceInfo.setInitials(pin);
                            provinceInfo.setId(proID);
                            provinceInfo.setName(proName);

                            provinces.add(provinceInfo);
                        }

                        // 按首字母排序
                        Collections.sort(provinces, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareInitials((ProvinceInfo) o1, (ProvinceInfo) o2);
                            }

                            public int compareInitials(ProvinceInfo province1,
                                                       ProvinceInfo province2) {
                                return province1.getInitials().compareTo(province2.getInitials());
                            }
                        });

                        // Equal pins are adjacent after sorting, so each gets one entry. Example:
                        // "BJ","SC","SD" gives BJ at 0, SC at 1, SD at 2.
                        for (int i = 0; i < provinces.size(); i++) {
                            String initials = provinces.get(i).getInitials();
                            if (!lastInitials.equals(initials)) {
                                lastInitials = initials;
                                HeaderIndexModel headerIndex = new HeaderIndexModel();
                                headerIndex.setHeader(initials);
                                headerIndex.setIndex(i);
                                headerIndexes.add(headerIndex);
                            }
                        }

                        // 创建省份列表适配器
                        provinceAdapter = new ProvinceListAdapter(ChooseCityFromJuHeActivity.this);
                        provinceListView.setAdapter(provinceAdapter);
                    } else {
                        // 显示提示信息
                        ToastUtils.show(ChooseCityFromJuHeActivity.this, resultObject.getString("msg"));
                    }

                    // 加载结束
                    loadingView.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // 加载结束
                loadingView.setVisibility(View.GONE);
                // 显示提示信息
                ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
            }
        });
    }

    /**
     * 加载城市数据
     *
     * @param provinceId 省份ID
     */
    private void loadCities(String provinceId) {
        // 显示加载框
        loadingView.setVisibility(View.VISIBLE);
        // Captured so the reply can be checked against whichever province is selected when it
        // arrives.
        final String requestedProvinceId = provinceId;

        ApiClient.getApiService()
                .getUsedCarEvaluationOptions("city", provinceId,
                        null,
                        null,
                        null,
                        null
                ).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Drops a reply when another province was tapped while this request was in flight,
                // so its cities never reach the new list.
                if (!requestedProvinceId.equals(selectedProvinceId)) {
                    return;
                }
                try {
                    // 返回结果
                    String result = response.body().string();

                    JSONObject resultObject = new JSONObject(result);
                    // 返回的状态码
                    int code = resultObject.getInt("code");

                    if (code == 1) {// 返回成功
                        JSONArray resultArray = resultObject.getJSONArray("data");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject cityObject = resultArray.getJSONObject(i);
                            // 城市ID
                            String cityID = cityObject.getString("cityID");
                            // 城市名称
                            String cityName = cityObject.getString("cityName");

                            CityInfo cityInfo = new CityInfo();
                            // The guard above ensures selectedProvinceName still belongs to the
                            // requested province.
                            cityInfo.setProvinceName(selectedProvinceName);// 添加省分的名称
                            cityInfo.setCityId(cityID);
                            cityInfo.setCityName(cityName);

                            cities.add(cityInfo);
                        }

                        // 通知数据发生改变
                        cityAdapter.notifyDataSetChanged();
                        cityListView.setSelection(0);
                        cityContainer.setVisibility(View.VISIBLE);
                        // makeInAnimation with fromLeft false slides the panel in from the right
                        // edge.
                        cityContainer
                                .setAnimation(AnimationUtils.makeInAnimation(
                                        ChooseCityFromJuHeActivity.this, false));
                    } else {
                        // 显示提示信息
                        ToastUtils.show(ChooseCityFromJuHeActivity.this, resultObject.getString("msg"));
                    }

                    // 加载结束
                    loadingView.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // 加载结束
                loadingView.setVisibility(View.GONE);
                // 显示提示信息
                ToastUtils.showNetworkError(ChooseCityFromJuHeActivity.this);
            }
        });
    }

    /**
     * 选择城市适配器数据
     */
    public static class CityInfo {
        private String provinceName;// 省份名称
        private String cityId;// 城市ID
        private String cityName;// 城市名称

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * 选择省份适配器数据
     */
    public static class ProvinceInfo {
        /**
         * Pin value from the server; it serves as the sort key, the header id source and the
         * header text.
         */
        private String initials;// 开头的字母
        private String id;// 省份ID
        private String name;// 省份名称

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
