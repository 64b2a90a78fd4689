/*
 * Lets the user pick one or more car series, grouped under brands, and hands the picks back to the
 * calling screen. initData fills the brand list either from a JSON file cached for under seven
 * days or, failing that, from an asynchronous server call that rewrites that file; both paths
 * build the flat brands list and the headerIndexes jump table that the letter side bar uses.
 * Clicking a brand rebuilds the shared series list from carBrandData, sorts and prefixes its
 * categories so each group gets its own sticky header, and slides the series panel in. Checking a
 * series row records it in selectedSeries under its series id. The done menu item returns that map
 * under the same "brandAndSeries" extra the screen was started with.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.BrandAndSeriesModel;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.model.car.BrandModel;
import com.lanrolio.model.car.CarBrandModel;
import com.lanrolio.model.car.SeriesModel;
import com.lanrolio.util.AppPaths;
import com.lanrolio.util.FileUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选取品牌和车系
 *
 * 注意：该类中的BrandModel和SeriesModel以及相应的adapter类适用于品牌车系
 */
public class ChooseCarBrandAndSeriesActivity extends BaseActivity {

    private Toolbar toolbar;
    private RelativeLayout loadingLayout;
    private StickyListHeadersListView brandListView;
    private StickyListHeadersListView seriesListView;
    private BrandAdapter brandAdapter;
    private SeriesAdapter seriesAdapter;

    /**
     * Raw parsed brands, each with its series; a brand click looks up its series here by brand
     * name.
     */
    private List<CarBrandModel.DataBean> carBrandData;//车辆品牌数据源
    /**
     * Flat list behind the brand list, in the order the data gives; header grouping and
     * headerIndexes assume brands with the same initials arrive next to each other.
     */
    private ArrayList<BrandModel> brands = new ArrayList<>();
    /**
     * Rebuilt on every brand click; SeriesAdapter holds this same list object, so clearing and
     * refilling it here is what the series list shows after notifyDataSetChanged.
     */
    private ArrayList<SeriesModel> series = new ArrayList<>();

    private LinearLayout seriesLayout;
    /**
     * Name of the last clicked brand, stamped onto every series the user checks afterwards.
     */
    private String selectedBrand;
    /**
     * Shared by two loops: brand header indexing sets it to the last initials seen, and the series
     * category prefixing in the brand click handler reads and updates it without resetting it
     * first.
     */
    private String lastInitials = "";
    /**
     * One entry per run of equal initials, holding the initials and the first brand index of that
     * run; for initials A, A, B the table is A→0, B→2.
     */
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();
    private LetterSideBar letterSideBar;

    /**
     * Picked series keyed by series id, so checking the same series twice keeps one entry.
     */
    private Map<Integer, BrandAndSeriesModel> selectedSeries = new HashMap<>();

    private CacheStore cache;

    /**
     * -1 means no brand highlighted; BrandAdapter.getView compares each position against it.
     */
    private int selectedBrandPosition = -1;//品牌ListView中被选中索引

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("品牌车系");
        setSupportActionBar(toolbar);
        // Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);

        brandListView = (StickyListHeadersListView) findViewById(R.id.slhl_brand);
        seriesListView = (StickyListHeadersListView) findViewById(R.id.slhl_series);
        seriesLayout = (LinearLayout) findViewById(R.id.ll_series);

        letterSideBar = (LetterSideBar) findViewById(R.id.lsb_brand);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_car_brand_and_series;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The map passed back in is what pre-checks series rows; getSerializableExtra gives
            // null when the extra is absent, which is why SeriesAdapter.getView tests for null.
            selectedSeries = (HashMap) intent.getSerializableExtra("brandAndSeries");
        }

        cache = CacheStore.getInstance(this, "carBrandCache");
        // A missing timestamp reads as 0, so the age check fails and a first run always goes to
        // the server; 604800000 ms is 7 × 24 × 3600 × 1000, one week.
        long lastLoadTime = cache.getLong("lastLoadDate", 0);
        // 本地缓存一周内有效
        if (System.currentTimeMillis() - lastLoadTime < 604800000) {
            String carBrandJson = FileUtil.readFile(AppPaths.appDir + "/carbrand.json");
            // An empty or unreadable cache file counts as no cache.
            if (TextUtils.isEmpty(carBrandJson)) {
                loadCarBrandsFromServer();
            } else {
                try {
                    CarBrandModel carBrand = new Gson().fromJson(carBrandJson, CarBrandModel.class);
                    // A code of 1 marks a successful payload; any other code shows the payload's
                    // message and leaves the brand list empty.
                    if (carBrand.getCode() == 1) {
                        carBrandData = carBrand.getData();
                        for (CarBrandModel.DataBean dataBean : carBrandData) {
                            int id = dataBean.getId();
                            String name = dataBean.getName();
                            String initials = dataBean.getInitials();

                            BrandModel model = new BrandModel();
                            model.setId(id);
                            model.setName(name);
                            model.setInitials(initials);
                            brands.add(model);
                        }

                        // The brand adapter is only created once brands is filled, so the list is
                        // never bound to a half-built list.
                        brandAdapter = new BrandAdapter(ChooseCarBrandAndSeriesActivity.this);
                        brandListView.setAdapter(brandAdapter);

                        // Records the first index of each run of equal initials so a side-bar
                        // letter can jump straight to it.
                        for (int i = 0; i < brands.size(); i++) {
                            String initials = brands.get(i).getInitials();
                            if (!lastInitials.equals(initials)) {
                                lastInitials = initials;
                                HeaderIndexModel model = new HeaderIndexModel();
                                model.setHeader(initials);
                                model.setIndex(i);
                                headerIndexes.add(model);
                            }
                        }
                    } else {
                        ToastUtils.show(this, carBrand.getMsg());
                    }
                    // Reached on both code branches, but not when parsing throws. An exception
                    // loads the brands from the server instead.
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Resets anything a partial parse may have added, and lastInitials back to "",
                    // so the server load starts from empty lists and records its first header.
                    brands.clear();
                    headerIndexes.clear();
                    lastInitials = "";
                    loadCarBrandsFromServer();
                }
            }
        } else {
            loadCarBrandsFromServer();
        }

        // Bound on every path, even while the server call is still pending; the list stays empty
        // until a brand is clicked.
        seriesAdapter = new SeriesAdapter(ChooseCarBrandAndSeriesActivity.this, series);
        seriesListView.setAdapter(seriesAdapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //更新品牌ListView的选中项
                selectedBrandPosition = position;
                // Forces every visible brand row to redraw so the highlight moves to the clicked
                // position.
                brandAdapter.notifyDataSetInvalidated();

                series.clear();

                selectedBrand = brands.get(position).getName();
                // 64 is the char just before 'A'; the prefix loop below bumps it to 65 ('A') for
                // the first new category.
                int ascii = 64;
                for (CarBrandModel.DataBean dataBean : carBrandData) {
                    String brandName = dataBean.getName();
                    // Brands are matched back to their raw data by name, not by id.
                    if (selectedBrand.equals(brandName)) {
                        List<CarBrandModel.DataBean.SonBean> son = dataBean.getSon();
                        for (CarBrandModel.DataBean.SonBean sonBean : son) {
                            String car = sonBean.getCar();
                            int seriesId = sonBean.getType().getId();
                            String name = sonBean.getType().getName();

                            SeriesModel model = new SeriesModel();
                            model.setId(seriesId);
                            model.setCategory(car);
                            model.setName(name);
                            series.add(model);
                        }

                        // Sorts by the raw category text so equal categories sit next to each
                        // other before they are prefixed.
                        Collections.sort(series, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByCategory((SeriesModel) o1, (SeriesModel) o2);
                            }

                            public int compareByCategory(SeriesModel s1, SeriesModel s2) {
                                return s1.getCategory().compareTo(s2.getCategory());
                            }
                        });

                        // 给每个分类加上一个字符前缀，作为分组头的id
                        for (SeriesModel model : series) {
                            String category = model.getCategory();
                            if (category.equals(lastInitials)) {
                                model.setCategory((char) ascii + category);
                            } else {
                                ascii = (char) ascii + 1;
                                lastInitials = category;
                                model.setCategory((char) ascii + category);
                            }
                        }


                        seriesAdapter.notifyDataSetChanged();
                        // Scrolls back to the top so a new brand's series don't open at the old
                        // scroll position.
                        seriesListView.setSelection(0);
                        seriesLayout.setVisibility(View.VISIBLE);
                        // makeInAnimation with false slides the panel in from the right.
                        seriesLayout.setAnimation(AnimationUtils.makeInAnimation(ChooseCarBrandAndSeriesActivity.this, false));
                    }
                }

            }
        });

        seriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        brandListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the brand list hides the series panel; returning false lets the
                // list still scroll and receive the click, whose handler shows the panel again.
                seriesLayout.setVisibility(View.GONE);
                return false;
            }
        });

        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Jumps to the first brand of the matching initials; if the same initials appear
                // in separate runs, the last matching entry is the one left selected.
                for (HeaderIndexModel model : headerIndexes) {
                    String header = model.getHeader();
                    if (letter.equals(header)) {
                        brandListView.setSelection(model.getIndex());
                    }
                }
            }

            @Override
            public void onLetterIndexChanged(int index) {

            }
        });
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void loadCarBrandsFromServer() {
        // Asynchronous call; the result is handled in the callback, after initData has already
        // returned.
        ApiClient.getApiService()
                .queryBrands()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // string() can throw IOException, caught below; a non-successful
                            // Retrofit response has a null body, which lands in the generic catch.
                            String carBrandJson = response.body().string();
                            // The raw body is written, and the timestamp set, only when the code
                            // is 1, so a failed response is not served from cache.
                            CarBrandModel carBrand = new Gson().fromJson(carBrandJson, CarBrandModel.class);
                            if (carBrand.getCode() == 1) {
                                // First argument is the directory, second the full file path that
                                // initData later reads.
                                FileUtil.writeFile(AppPaths.appDir, AppPaths.appDir + "/carbrand.json", carBrandJson);//本地缓存

                                // Refreshes the one-week cache window checked in initData.
                                cache.putLong("lastLoadDate", System.currentTimeMillis(), true);

                                // Same brand-list and header-index build as the cache path in
                                // initData.
                                carBrandData = carBrand.getData();
                                for (CarBrandModel.DataBean dataBean : carBrandData) {
                                    int id = dataBean.getId();
                                    String name = dataBean.getName();
                                    String initials = dataBean.getInitials();

                                    BrandModel model = new BrandModel();
                                    model.setId(id);
                                    model.setName(name);
                                    model.setInitials(initials);
                                    brands.add(model);
                                }

                                brandAdapter = new BrandAdapter(ChooseCarBrandAndSeriesActivity.this);
                                brandListView.setAdapter(brandAdapter);

                                for (int i = 0; i < brands.size(); i++) {
                                    String initials = brands.get(i).getInitials();
                                    if (!lastInitials.equals(initials)) {
                                        lastInitials = initials;
                                        HeaderIndexModel model = new HeaderIndexModel();
                                        model.setHeader(initials);
                                        model.setIndex(i);
                                        headerIndexes.add(model);
                                    }
                                }
                            } else {
                                ToastUtils.show(ChooseCarBrandAndSeriesActivity.this, carBrand.getMsg());
                            }

                            // Runs for both response codes so the loading overlay never stays up
                            // after a reply.
                            loadingLayout.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            loadingLayout.setVisibility(View.GONE);
                            ToastUtils.showNetworkError(ChooseCarBrandAndSeriesActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingLayout.setVisibility(View.GONE);
                            ToastUtils.showNetworkError(ChooseCarBrandAndSeriesActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failure: hide the overlay and tell the user.
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtils.showNetworkError(ChooseCarBrandAndSeriesActivity.this);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_brand_series, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_done:
                Intent intent = new Intent();
                // HashMap is Serializable, but the field is declared as Map, hence the cast; the
                // caller reads the result back under the same key it used to send the selection.
                intent.putExtra("brandAndSeries", (Serializable) selectedSeries);
                // The result code 0 is the same value as RESULT_CANCELED, so the selection travels
                // only in the extra.
                setResult(0, intent);
                finish();
                break;
            case android.R.id.home:
                // Back via the up arrow finishes without setting a result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class so it can read brands and selectedBrandPosition directly; brand rows reuse the
     * province item layout.
     */
    public class BrandAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;

        public BrandAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since brands has no stable id of its own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;

            if (convertView == null) {
                holder = new BrandViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_choose_province);
                holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }
            BrandModel model = brands.get(position);
            String title = model.getName();
            holder.title.setText(title);

            //点中某个品牌时，品牌ListView中该item背景色高亮
            if (position == selectedBrandPosition) {
                holder.background.setBackgroundColor(Color.parseColor("#C1EAD4"));
                holder.title.setTextColor(Color.WHITE);
            } else {
                holder.background.setBackgroundColor(Color.WHITE);
                holder.title.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            BrandHeaderViewHolder holder;
            if (convertView == null) {
                holder = new BrandHeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province_header, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_choose_province_header);
                convertView.setTag(holder);
            } else {
                holder = (BrandHeaderViewHolder) convertView.getTag();
            }
            // The header shows the full initials string, while grouping uses only its first
            // character.
            String headerTitle = brands.get(position).getInitials();
            holder.title.setText(headerTitle);

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Sticky headers group consecutive rows with equal ids; the first character of the
            // initials is the id, so initials must be non-empty.
            return brands.get(position).getInitials().subSequence(0, 1).charAt(0);
        }

        class BrandViewHolder {
            TextView title;
            LinearLayout background;//item背景颜色，用来标记用户在品牌ListView中选中的item
        }

        class BrandHeaderViewHolder {
            TextView title;
        }
    }

    /**
     * Shares the activity's series list and writes check state into selectedSeries.
     */
    public class SeriesAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;
        private ArrayList<SeriesModel> series;

        public SeriesAdapter(Context context, ArrayList<SeriesModel> series) {
            inflater = LayoutInflater.from(context);
            this.series = series;
        }

        @Override
        public int getCount() {
            return series.size();
        }

        @Override
        public Object getItem(int position) {
            return series.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeriesViewHolder holder;

            if (convertView == null) {
                holder = new SeriesViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_choose_province);
                holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.cb_car);
                convertView.setTag(holder);
            } else {
                holder = (SeriesViewHolder) convertView.getTag();
            }
            // Series rows always show the checkbox; brand rows use the same layout and leave it as
            // the layout sets it.
            holder.checkBox.setVisibility(View.VISIBLE);


            SeriesModel model = series.get(position);

            final int id = model.getId();
            final String name = model.getName();
            final String category = model.getCategory();

            holder.title.setText(name);

            // The listener is replaced before setChecked below, so resetting a recycled checkbox
            // fires for this row's id and cannot remove the series of the row that used the view
            // before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        BrandAndSeriesModel brandAndSeries = new BrandAndSeriesModel();
                        brandAndSeries.setBrand(selectedBrand);
                        brandAndSeries.setSeries(name);
                        brandAndSeries.setSeriesId(id);
                        // Drops the one-character group prefix so the stored category is the raw
                        // text from the data.
                        brandAndSeries.setSeriesCategory(category.substring(1, category.length()));
                        selectedSeries.put(id, brandAndSeries);
                    } else {
                        selectedSeries.remove(id);
                    }
                }
            });

            /**
             * 检查此车系是否在之前已经被选中过（再次打开选品牌车系页面的时候会用到）
             */
            if (selectedSeries != null && selectedSeries.containsKey(id)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            SeriesHeaderViewHolder holder;
            if (convertView == null) {
                holder = new SeriesHeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province_header, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_choose_province_header);
                convertView.setTag(holder);
            } else {
                holder = (SeriesHeaderViewHolder) convertView.getTag();
            }

            String headerText = series.get(position).getCategory();
            // Strips the group prefix added in the brand click handler, so "ASUV" shows as "SUV".
            headerText = headerText.substring(1, headerText.length());
            holder.title.setText(headerText);

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // The prefix character is the header id, so each category run gets a distinct id, such
            // as 65 for 'A'.
            return series.get(position).getCategory().subSequence(0, 1).charAt(0);
        }

        class SeriesViewHolder {
            TextView title;
            AppCompatCheckBox checkBox;
        }

        class SeriesHeaderViewHolder {
            TextView title;
        }

    }
}
