/*
 * Lets the user drill from car brand to series to model type in three sticky-header columns, then
 * hands the chosen type back to the caller. Brands come from a JSON file on disk when the last
 * server download is under seven days old, and from the server otherwise. Both paths fill the
 * shared brands list and the headerIndexes table that the letter side bar scrolls by. A brand tap
 * builds the series column from the stored brand data, a series tap fetches types for that series
 * id, and a type tap posts an event, sets the result and finishes. Each adapter reads one of the
 * activity's lists in place, so the lists are cleared, refilled and the adapter notified, never
 * replaced.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.model.car.BrandModel;
import com.lanrolio.model.car.CarBrandModel;
import com.lanrolio.model.car.CarTypeModel;
import com.lanrolio.model.car.SeriesModel;
import com.lanrolio.model.car.TypeModel;
import com.lanrolio.model.eventbus.BrandEb;
import com.lanrolio.util.AppPaths;
import com.lanrolio.util.FileUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 选择车型
 */

public class ChooseCarTypeActivity extends BaseActivity {

    /**
     * Overlay shown while brands or types load; every branch of both network callbacks hides it
     * again, including failures.
     */
    private RelativeLayout loadingLayout;
    private StickyListHeadersListView brandList;
    private StickyListHeadersListView seriesList;
    private StickyListHeadersListView typeList;
    private LetterSideBar letterSideBar;
    private LinearLayout seriesContainer;
    private LinearLayout typeContainer;

    /**
     * Raw brand entries with their nested series, kept after the brand column is built because a
     * brand tap looks up that brand's series here by name.
     */
    private List<CarBrandModel.DataBean> brandData;
    /**
     * One entry per run of equal initials, mapping the header text to the position of the run's
     * first brand, filled in brand-list order.
     */
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();

    private BrandAdapter brandAdapter;
    private SeriesAdapter seriesAdapter;
    private TypeAdapter typeAdapter;
    private CacheStore cache;

    /**
     * Row lists behind the three columns. The series and type adapters hold these same list
     * objects and the brand adapter reads brands directly, so they must be changed in place, not
     * reassigned.
     */
    private ArrayList<BrandModel> brands = new ArrayList<>();
    private ArrayList<SeriesModel> series = new ArrayList<>();
    private ArrayList<TypeModel> types = new ArrayList<>();

    /**
     * Previous group key while building headers. The brand header pass leaves the last brand's
     * initials here, and the series prefix pass in the brand listener reads and overwrites it from
     * whatever value is left.
     */
    private String lastInitials = "";

    /**
     * 选择的品牌索引
     */
    private int selectedBrandIndex = -1;
    /**
     * 选择的车系索引
     */
    private int selectedSeriesIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_car_type;
    }

    @Override
    public void initView() {
        new TitleBarBuilder(this).setTitle(R.string.brand_models).setLeftImage(R.mipmap.ic_left_back).build();
        loadingLayout = findViewById(R.id.rl_loading_dialog);
        // Makes the overlay background fully transparent and shows it at once, since brand data is
        // loaded right after in initData.
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        loadingLayout.setVisibility(View.VISIBLE);
        brandList = findViewById(R.id.slhl_brand);
        seriesList = findViewById(R.id.slhl_series);
        typeList = findViewById(R.id.slhl_type);
        seriesContainer = findViewById(R.id.ll_series);
        typeContainer = findViewById(R.id.ll_type);
        letterSideBar = findViewById(R.id.lsb_brand);
    }

    @Override
    public void onInitFinished() {
    }

    @Override
    public void initData() {
        cache = CacheStore.getInstance(this, "carBrandCache");
        // A missing lastLoadDate defaults to 0, so the age check below fails and the first run
        // always downloads.
        long lastLoadDate = cache.getLong("lastLoadDate", 0);
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, seven days, and still fits in an int. Within
        // that window the file written by loadBrandsFromServer is reused; an empty or unparsable
        // file falls back to the server.
        if (System.currentTimeMillis() - lastLoadDate < 7 * 24 * 60 * 60 * 1000) {
            String json = FileUtil.readFile(AppPaths.appDir + "/carbrand.json");
            if (TextUtils.isEmpty(json)) {
                loadBrandsFromServer();
            } else {
                try {
                    // A null model or any parse error lands in the catch below, which resets state
                    // and downloads instead.
                    CarBrandModel model = new Gson().fromJson(json, CarBrandModel.class);
                    if (model.getCode() == 1) {
                        brandData = model.getData();

                        // Copies each entry's id, name and initials into a BrandModel in file
                        // order; the header pass below assumes brands arrive grouped by initials.
                        for (CarBrandModel.DataBean dataBean : brandData) {
                            int id = dataBean.getId();
                            String name = dataBean.getName();
                            String initials = dataBean.getInitials();

                            BrandModel brand = new BrandModel();
                            brand.setId(id);
                            brand.setName(name);
                            brand.setInitials(initials);
                            brands.add(brand);
                        }

                        // The adapter reads brands directly, so it is created only after the list
                        // is filled; the brand click listener relies on brandAdapter being set
                        // once rows exist.
                        brandAdapter = new BrandAdapter(this);
                        brandList.setAdapter(brandAdapter);

                        // Records where each new run of initials starts: initials A, A, B, C, C
                        // give headers A at 0, B at 2 and C at 3. Only consecutive repeats are
                        // skipped, so a letter that reappears later gets a second entry.
                        for (int i = 0; i < brands.size(); i++) {
                            BrandModel brand = brands.get(i);
                            String currentInitials = brand.getInitials();
                            if (lastInitials.equals(currentInitials)) continue;
                            lastInitials = currentInitials;
                            HeaderIndexModel headerIndexModel = new HeaderIndexModel();
                            headerIndexModel.setHeader(currentInitials);
                            headerIndexModel.setIndex(i);
                            headerIndexes.add(headerIndexModel);
                        }
                    } else {
                        // With a code other than 1 the server message is shown and the brand
                        // column gets no adapter, so it stays empty.
                        ToastUtils.show(this, model.getMsg());
                    }
                    // The loading layer is hidden here only if parsing finishes. An exception loads
                    // the brands from the server instead.
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Drops anything appended before the failure so the server load fills empty
                    // lists and its header pass starts from an empty lastInitials.
                    brands.clear();
                    headerIndexes.clear();
                    lastInitials = "";
                    loadBrandsFromServer();
                }
            }
        } else {
            loadBrandsFromServer();
        }

        // The series and type adapters are attached on every path, including while a server brand
        // request is still pending.
        seriesAdapter = new SeriesAdapter(this, series);
        seriesList.setAdapter(seriesAdapter);

        typeAdapter = new TypeAdapter(this, types);
        typeList.setAdapter(typeAdapter);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the series highlight and redraws the brand column so getView sees the new
                // selectedBrandIndex.
                selectedSeriesIndex = -1;
                selectedBrandIndex = position;
                brandAdapter.notifyDataSetInvalidated();
                // Emptied before refilling; if no brandData entry has this name, the list stays
                // empty and the series column is neither notified nor shown.
                series.clear();
                BrandModel brand = brands.get(position);
                String brandName = brand.getName();

                // Header code for series groups, raised before each new category, so with a
                // differing lastInitials the groups get 65, 66, 67 in sort order. If the first
                // category equals the value left in lastInitials, that group keeps 64.
                int category = 64;
                // The loop variable shadows the field only inside the body; the collection
                // iterated is the field. Brands are matched by name, and the sort, prefix pass and
                // display run once per matching entry.
                for (CarBrandModel.DataBean brandData : brandData) {
                    if (!brandName.equals(brandData.getName())) continue;
                    List<CarBrandModel.DataBean.SonBean> son = brandData.getSon();
                    for (CarBrandModel.DataBean.SonBean sonBean : son) {
                        // Each son entry gives a category string and a series id and name; that id
                        // is what a series tap passes to loadCarTypes.
                        String car = sonBean.getCar();
                        int seriesId = sonBean.getType().getId();
                        String name = sonBean.getType().getName();

                        SeriesModel seriesModel = new SeriesModel();
                        seriesModel.setId(seriesId);
                        seriesModel.setCategory(car);
                        seriesModel.setName(name);

                        series.add(seriesModel);
                    }

                    // Sorting by raw category text puts equal categories next to each other, which
                    // the prefix pass below depends on; Collections.sort is stable, so rows keep
                    // their data order inside a category.
                    Collections.sort(series, new Comparator<SeriesModel>() {

                        @Override
                        public int compare(SeriesModel left, SeriesModel right) {
                            return compareByCategory(left, right);
                        }

                        public int compareByCategory(SeriesModel left, SeriesModel right) {
                            return left.getCategory().compareTo(right.getCategory());
                        }
                    });

                    // Prefix each category with a letter so that equal categories share one header id
                    for (SeriesModel seriesModel : series) {
                        // Example: sorted categories X, X, Y become (char) 65 + X, (char) 65 + X,
                        // (char) 66 + Y. SeriesModel objects are rebuilt on every tap, so a
                        // category is never prefixed twice.
                        String theCategory = seriesModel.getCategory();
                        String newCategory = "";
                        if (theCategory.equals(lastInitials)) {
                            newCategory = (char) category + theCategory;
                        } else {
                            category++;
                            category = (char) category;
                            lastInitials = theCategory;
                            newCategory = (char) category + theCategory;
                        }
                        seriesModel.setCategory(newCategory);
                    }

                    // Refreshes the series column, scrolls it to the top and slides it in;
                    // makeInAnimation with false enters from the right.
                    seriesAdapter.notifyDataSetChanged();
                    seriesList.setSelection(0);
                    seriesContainer.setVisibility(View.VISIBLE);
                    Animation makeInAnimation = AnimationUtils.makeInAnimation(ChooseCarTypeActivity.this, false);
                    seriesContainer.setAnimation(makeInAnimation);
                }
            }
        });

        seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before the request so the tapped row is marked while types
                // load.
                selectedSeriesIndex = position;
                seriesAdapter.notifyDataSetInvalidated();
                SeriesModel selectedSeries = series.get(position);
                int seriesId = selectedSeries.getId();

                // Emptied here because the response only appends to types.
                types.clear();
                loadCarTypes(seriesId);
            }
        });

        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the chosen type id and name to subscribers through EventBus and to callers
                // that wait for a result, then closes the picker.
                EventBus.getDefault().post(new BrandEb(types.get(position).getId(), types.get(position).getName()));
                setResult(RESULT_OK, new Intent().putExtra("carTypeId", types.get(position).getId()).putExtra("carType", types.get(position).getName()));
                finish();
            }
        });

        // Any touch on the brand column, including the start of a tap, hides both other columns.
        // Returning false leaves the event to the list, so a tap's click then shows the series
        // column again.
        brandList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seriesContainer.setVisibility(View.GONE);
                typeContainer.setVisibility(View.GONE);
                return false;
            }
        });

        // A touch on the series column hides only the type column; the following click may show it
        // again with fresh data.
        seriesList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                typeContainer.setVisibility(View.GONE);
                return false;
            }
        });

        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterIndexChanged(int index) {

            }

            @Override
            public void onLetterChanged(String letter) {
                // Scans every entry without stopping, so a letter with more than one entry ends at
                // the last one, and a letter with none leaves the list where it is.
                for (HeaderIndexModel headerIndex : headerIndexes) {
                    if (letter.equals(headerIndex.getHeader())) {
                        brandList.setSelection(headerIndex.getIndex());
                    }
                }
            }
        });
    }

    @Override
    @OnClick(R.id.left_iv)
    public void onClick(View view) {
        // Reached through the generated binding for left_iv; the id check makes any other view
        // passed in a no-op.
        if (view.getId() == R.id.left_iv) {
            finish();
        }
    }

    /**
     * Shows the overlay and requests brands asynchronously. The response is appended to brands and
     * headerIndexes, so both must be empty first, as they are on the paths in initData that call
     * this.
     */
    private void loadBrandsFromServer() {
        loadingLayout.setVisibility(View.VISIBLE);

        ApiClient.getApiService().queryBrands().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On a non-2xx status, body() is null. The resulting exception lands in the
                    // catch below, which hides the loading layer.
                    String json = response.body().string();

                    CarBrandModel model = new Gson().fromJson(json, CarBrandModel.class);
                    if (model.getCode() == 1) {
                        // The raw body is written only once its code is 1, so only brand data is
                        // reused for seven days.
                        FileUtil.writeFile(AppPaths.appDir, AppPaths.appDir + "/carbrand.json", json);
                        // Stamped only after the file is written, so the next initData within
                        // seven days reads this file.
                        cache.putLong("lastLoadDate", System.currentTimeMillis(), true);
                        brandData= model.getData();

                        // Same conversion and header pass as in initData; the two must stay in
                        // step for cached and downloaded brands to look alike.
                        for (CarBrandModel.DataBean dataBean : brandData) {
                            int id = dataBean.getId();
                            String name = dataBean.getName();
                            String initials = dataBean.getInitials();

                            BrandModel brand = new BrandModel();
                            brand.setId(id);
                            brand.setName(name);
                            brand.setInitials(initials);
                            brands.add(brand);
                        }

                        brandAdapter = new BrandAdapter(ChooseCarTypeActivity.this);
                        brandList.setAdapter(brandAdapter);

                        for (int i = 0; i < brands.size(); i++) {
                            BrandModel brand = brands.get(i);
                            String currentInitials = brand.getInitials();
                            if (lastInitials.equals(currentInitials)) continue;
                            lastInitials = currentInitials;
                            HeaderIndexModel headerIndexModel = new HeaderIndexModel();
                            headerIndexModel.setHeader(currentInitials);
                            headerIndexModel.setIndex(i);
                            headerIndexes.add(headerIndexModel);
                        }
                    } else {
                        ToastUtils.show(ChooseCarTypeActivity.this, model.getMsg());
                    }
                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
            }
        });
    }

    /**
     * Fetches the model types of the series with this id and appends them to types, which the
     * series click emptied.
     */
    private void loadCarTypes(int type) {
        loadingLayout.setVisibility(View.VISIBLE);

        ApiClient.getApiService().getSeriesNames(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String json = response.body().string();
                    CarTypeModel model = new Gson().fromJson(json, CarTypeModel.class);
                    if (model.getCode() == 1) {
                        List<CarTypeModel.DataBean> carTypeData = model.getData();

                        // Field meanings shift here: the type's display name comes from
                        // seriesName, its id from carId, and its seriesName field holds brandName,
                        // which TypeAdapter groups by.
                        for (CarTypeModel.DataBean carTypeDatum : carTypeData) {
                            String seriesName = carTypeDatum.getSeriesName();
                            int carId = carTypeDatum.getCarId();
                            String brandName = carTypeDatum.getBrandName();

                            TypeModel type = new TypeModel();
                            type.setName(seriesName);
                            type.setId(carId);
                            type.setSeriesName(brandName);

                            types.add(type);
                        }

                        // The column is shown even with zero rows, and the toast below then
                        // explains the empty list.
                        typeAdapter.notifyDataSetChanged();
                        typeList.setSelection(0);
                        typeContainer.setVisibility(View.VISIBLE);
                        Animation makeInAnimation = AnimationUtils.makeInAnimation(ChooseCarTypeActivity.this, false);
                        typeContainer.setAnimation(makeInAnimation);

                        if (types.size() == 0) ToastUtils.show(ChooseCarTypeActivity.this, "暂无该车型");
                    } else {
                        ToastUtils.show(ChooseCarTypeActivity.this, model.getMsg());
                    }
                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarTypeActivity.this);
            }
        });
    }

    /**
     * Reads the activity's brands list and selectedBrandIndex directly, so each new instance needs
     * only a context.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandItemHolder holder;
            // A recycled row keeps its holder in the view tag, so view lookups run only when a row
            // is first inflated.
            if (convertView == null) {
                holder = new BrandItemHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province, parent, false);
                holder.nameView =  convertView
                        .findViewById(R.id.tv_choose_province);
                holder.dividerView =  convertView
                        .findViewById(R.id.tv_line);
                holder.backgroundView= convertView
                        .findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (BrandItemHolder) convertView.getTag();
            }
            holder.nameView.setText(brands.get(position).getName());
            // Both branches set colors because a recycled row may still carry the highlight from
            // another position.
            if (position == selectedBrandIndex) {
                holder.backgroundView.setBackgroundColor(getResources().getColor(R.color.lgreen_transparent));
                holder.nameView.setTextColor(Color.WHITE);
            } else {
                holder.backgroundView.setBackgroundColor(Color.WHITE);
                holder.nameView.setTextColor(Color.parseColor("#666666"));
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            BrandHeaderHolder holder;
            if (convertView == null) {
                holder = new BrandHeaderHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province_header, parent, false);
                holder.titleView = convertView
                                .findViewById(R.id.tv_choose_province_header);
                convertView.setTag(holder);
            } else {
                holder = (BrandHeaderHolder) convertView.getTag();
            }
            // Header text is the full initials string, while grouping in getHeaderId uses only its
            // first char.
            String headerTitle = brands.get(position).getInitials();
            holder.titleView.setText(headerTitle);
            holder.titleView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Header id is the char code of the first initial, e.g. initials "B" give 66; an empty
            // initials string throws from subSequence.
            return brands.get(position).getInitials().subSequence(0, 1).charAt(0);
        }

        class BrandItemHolder {
            TextView nameView;
            TextView dividerView;
            LinearLayout backgroundView;
        }

        class BrandHeaderHolder {
            TextView titleView;
        }
    }

    /**
     * Holds the activity's series list object itself, so the clear, refill and notify in the brand
     * listener are what update this column.
     */
    public class SeriesAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;
        private ArrayList<SeriesModel> seriesList;
        public SeriesAdapter(Context context, ArrayList<SeriesModel> series) {
            inflater = LayoutInflater.from(context);
            seriesList = series;
        }

        @Override
        public int getCount() {
            return seriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return seriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeriesItemHolder holder;
            if (convertView == null) {
                holder = new SeriesItemHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province, parent,
                        false);
                holder.nameView = convertView
                                .findViewById(R.id.tv_choose_province);
                holder.dividerView = convertView
                                .findViewById(R.id.tv_line);
                holder.backgroundView = convertView
                        .findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (SeriesItemHolder) convertView.getTag();
            }
            holder.nameView.setText(seriesList.get(position).getName());
            holder.dividerView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            // Same highlight rule as the brand column, with its own unselected colors, reapplied
            // on every bind for recycled rows.
            if (position == selectedSeriesIndex) {
                holder.backgroundView.setBackgroundColor(getResources().getColor(R.color.lgreen_transparent));
                holder.nameView.setTextColor(Color.WHITE);
            } else {
                holder.backgroundView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.nameView.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            SeriesHeaderHolder holder;
            if (convertView == null) {
                holder = new SeriesHeaderHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province_header, parent,
                        false);
                holder.titleView = convertView
                                .findViewById(R.id.tv_choose_province_header);
                convertView.setTag(holder);
            } else {
                holder = (SeriesHeaderHolder) convertView.getTag();
            }
            // Drops the one-char group prefix added in the brand listener: a category stored as
            // the prefix char followed by "SUV" shows as "SUV".
            String category = seriesList.get(position).getCategory();
            String headerTitle = category.substring(1, category.length());
            holder.titleView.setText(headerTitle);
            holder.titleView.setBackgroundColor(Color.parseColor("#DDDDDD"));

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Returns the prefix char, such as 65 or 66, so each category run gets its own header
            // id even when two categories start with the same letter.
            return seriesList.get(position).getCategory().subSequence(0, 1).charAt(0);
        }

        class SeriesItemHolder {
            TextView nameView;
            TextView dividerView;
            LinearLayout backgroundView;
        }

        class SeriesHeaderHolder {
            TextView titleView;
        }
    }

    /**
     * Shares the activity's types list like the series adapter, but has no background view or
     * selection highlight, since a tap on a type finishes the activity.
     */
    public class TypeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;
        private ArrayList<TypeModel> types;
        public TypeAdapter(Context context, ArrayList<TypeModel> types) {
            inflater = LayoutInflater.from(context);
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeItemHolder holder;
            if (convertView == null) {
                holder = new TypeItemHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province, parent,
                        false);
                holder.nameView = convertView
                        .findViewById(R.id.tv_choose_province);
                holder.dividerView = convertView
                        .findViewById(R.id.tv_line);
                convertView.setTag(holder);
            } else {
                holder = (TypeItemHolder) convertView.getTag();
            }
            holder.dividerView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.nameView.setText(types.get(position).getName());
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TypeHeaderHolder holder;
            if (convertView == null) {
                holder = new TypeHeaderHolder();
                // 获取View对象
                convertView = inflater.inflate(
                        R.layout.item_choose_province_header, parent,
                        false);
                holder.titleView = convertView
                        .findViewById(R.id.tv_choose_province_header);
                convertView.setTag(holder);
            } else {
                holder = (TypeHeaderHolder) convertView.getTag();
            }
            // seriesName here holds the brand name copied in loadCarTypes.
            String seriesName = types.get(position).getSeriesName();
            holder.titleView.setText(seriesName);
            holder.titleView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Groups by the first char of that brand name; an empty name throws from subSequence.
            return types.get(position).getSeriesName().subSequence(0, 1).charAt(0);
        }

        class TypeItemHolder {
            TextView nameView;
            TextView dividerView;
        }

        class TypeHeaderHolder {
            TextView titleView;
        }
    }
}
