/*
 * Lets the user pick a passenger car in three cascading steps (brand, then series, then model) and
 * returns the chosen model's name and id to the calling screen. Each step calls the same options
 * endpoint with a different kind argument and parses the JSON into one of the shared lists brands,
 * series or carTypes, which the matching sticky-header adapter reads directly. Brands load once at
 * start; a brand click fetches its series into a slide-in panel, and a series click fetches its
 * models into a second panel. Series and model headers carry a one-character prefix that groups
 * rows by header id and is stripped again for display. The letter side bar jumps through an index
 * built from each run of equal brand pinyin.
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
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 从聚合接口获取车型
 */
public class ChooseCarTypeFromJuHeActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private Toolbar toolbar;

    /**
     * 加载层
     */
    private RelativeLayout loadingLayout;

    /**
     * 品牌listview
     */
    private StickyListHeadersListView brandList;

    /**
     * Filled in A to Z key order by loadBrands and never cleared, so the order here is the order
     * BrandAdapter shows and the index positions recorded in headerIndexes.
     */
    private ArrayList<BrandItem> brands = new ArrayList<>();

    /**
     * Shared by all three loaders: it holds the last header value seen by whichever loader ran
     * most recently, and later loaders compare their first header against that leftover value.
     */
    private String lastHeader = "";

    /**
     * 字母索引
     */
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();

    /**
     * Position of the highlighted brand row; -1 means no row is highlighted.
     */
    private int selectedBrand = -1;

    /**
     * 字母索引栏
     */
    private LetterSideBar letterSideBar;

    /**
     * Stays null until the first successful brand response creates it, so brand rows and clicks
     * exist only after that point.
     */
    private BrandAdapter brandAdapter;

    /**
     * 车系listview
     */
    private StickyListHeadersListView seriesList;

    /**
     * The same list object is handed to SeriesAdapter, so clearing and refilling it here changes
     * what the adapter shows without reassigning anything.
     */
    private ArrayList<SeriesItem> series = new ArrayList<>();

    private SeriesAdapter seriesAdapter;

    /**
     * Position of the highlighted series row; reset to -1 whenever a new brand is picked so the
     * old highlight does not land on a row of the new brand.
     */
    private int selectedSeries = -1;

    /**
     * 车系
     */
    private LinearLayout seriesLayout;

    /**
     * 车型
     */
    private LinearLayout typeLayout;

    /**
     * 具体车型列表
     */
    private StickyListHeadersListView typeList;

    /**
     * Shared by reference with CarTypeAdapter, like series; cleared only when a series is clicked.
     */
    private ArrayList<CarItem> carTypes = new ArrayList<>();

    /**
     * Created in initData over carTypes, so it exists before any model data arrives.
     */
    private CarTypeAdapter typeAdapter;

    @Override
    public void onInitFinished() {

    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("选择车型");
        // The toolbar must be installed as the action bar before getSupportActionBar is used,
        // otherwise that call has no bar to return.
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 加载层
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
        // A fully transparent background, so the loading layer shows its indicator without dimming
        // the lists underneath.
        loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));

        brandList = (StickyListHeadersListView) findViewById(R.id.slhl_brand);
        seriesList = (StickyListHeadersListView) findViewById(R.id.slhl_series);
        typeList = (StickyListHeadersListView) findViewById(R.id.slhl_type);
        seriesLayout = (LinearLayout) findViewById(R.id.ll_series);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);

        letterSideBar = (LetterSideBar) findViewById(R.id.lsb_brand);
    }

    @Override
    public void initData() {
        // The brand request is queued asynchronously, so the series and model adapters below are
        // attached before any brand data returns.
        loadBrands();

        // Needs seriesList from initView; the adapter starts over the empty series list and fills
        // in when loadSeries notifies it.
        seriesAdapter = new SeriesAdapter(this, series);
        seriesList.setAdapter(seriesAdapter);

        typeAdapter = new CarTypeAdapter(this, carTypes);
        typeList.setAdapter(typeAdapter);
    }

    @Override
    public void initListener() {
        // A brand click resets the series highlight, repaints the brand list to move the
        // highlight, empties the series data and starts a series request for that brand id; the
        // series panel is redrawn only when loadSeries' response notifies its adapter.
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String brandId = brands.get(i).getId();
                selectedSeries = -1;
                selectedBrand = i;
                // notifyDataSetInvalidated forces every visible row to rebind, which is how
                // getView picks up the new selectedBrand colour.
                brandAdapter.notifyDataSetInvalidated();
                series.clear();
                loadSeries(brandId);
            }
        });

        // A series click highlights the row, then empties carTypes and requests the models for
        // that series id.
        seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedSeries = i;
                seriesAdapter.notifyDataSetInvalidated();
                // seriesId is read straight from the field because SeriesItem has no getter for
                // it; access is allowed because both classes are nested in this activity.
                String seriesId = series.get(i).seriesId;
                carTypes.clear();
                loadCarTypes(seriesId);
            }
        });

        // A model click returns its name under "car" and its id under "carId" and closes the
        // screen.
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("car", carTypes.get(i).getCarName());
                intent.putExtra("carId", carTypes.get(i).getCarId());
                // The result code passed is 0, the value of Activity.RESULT_CANCELED, so a caller
                // must look at the extras rather than test for RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });

        // Touching the brand list hides both panels to its right; returning false lets the list
        // still scroll and report item clicks.
        brandList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seriesLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);
                return false;
            }
        });

        // Touching the series list hides only the model panel, keeping the series panel open;
        // false again leaves normal list handling in place.
        seriesList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                typeLayout.setVisibility(View.GONE);
                return false;
            }
        });

        // 字母索引选择监听
        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The loop does not stop at the first match, so if the same header appeared in two
                // separate runs the last matching index wins; a letter with no entry leaves the
                // list where it is.
                for (HeaderIndexModel headerIndexModel : headerIndexes) {
                    if (letter.equals(headerIndexModel.getHeader())) {
                        // The index is a row position in brands recorded by loadBrands, so
                        // setSelection scrolls the brand list to the first brand of that run.
                        brandList.setSelection(headerIndexModel.getIndex());
                    }
                }
            }

            // Left empty; only letter changes move the list.
            @Override
            public void onPositionChanged(int position) {

            }
        });
    }

    /**
     * 加载品牌列表
     */
    private void loadBrands() {
        // Shown before the request and hidden on every exit path of the callback: success, error
        // code, parse or read exception, and transport failure.
        loadingLayout.setVisibility(View.VISIBLE);
        // The first argument picks which option list the endpoint returns: "brand" here, "series"
        // in loadSeries and "car" in loadCarTypes, each passing only the one filter it needs.
        retrofit2.Call<ResponseBody> call = ApiClient.getApiService().getUsedCarEvaluationOptions("brand", null, "passenger", null, null, null);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body at once; if Retrofit gives a null body for a
                    // non-success HTTP status, the resulting NullPointerException falls into the
                    // generic catch below and shows the network error toast.
                    String responseBody = response.body().string();
                    // 解析json
                    JSONObject all = new JSONObject(responseBody);
                    int code = all.getInt("code");
                    if (code == 1) {
                        // 请求成功
                        JSONObject data = all.getJSONObject("data");
                        // Looks up keys named by single uppercase letters 65 to 90; any letter key
                        // missing from data is skipped, and keys outside that range are never
                        // read.
                        for (int i = 65; i <= 90; i++) {
                            // 按字母 A-Z 获取数组
                            if (data.has((char) i + "")) {
                                JSONArray itemArray = data.getJSONArray((char) i + "");
                                for (int j = 0 ; j < itemArray.length() ; j++) {
                                    // 获取每个品牌
                                    JSONObject itemObject = itemArray.getJSONObject(j);
                                    String id = itemObject.getString("id");
                                    String bigBrandName = itemObject.getString("big_ppname");
                                    String pinyin = itemObject.getString("pin");

                                    BrandItem brandItem = new BrandItem();
                                    brandItem.setId(id);
                                    brandItem.setBigBrandName(bigBrandName);
                                    brandItem.setPinyin(pinyin);
                                    // Appended rather than replaced, so calling loadBrands a
                                    // second time would duplicate every brand.
                                    brands.add(brandItem);
                                }
                            }
                        }

                        // The adapter is created only here, after brands is filled, so the list is
                        // built once from complete data.
                        brandAdapter = new BrandAdapter(ChooseCarTypeFromJuHeActivity.this);
                        brandList.setAdapter(brandAdapter);

                        // Records the row index where each new pinyin value starts; with pinyin A,
                        // A, B the index gets A at 0 and B at 2. Only changes between neighbours
                        // count, so the result depends on the server listing brands grouped by
                        // pinyin.
                        for (int i = 0; i < brands.size(); i ++) {
                            String pinyin = brands.get(i).getPinyin();
                            if (!lastHeader.equals(pinyin)) {
                                lastHeader = pinyin;
                                HeaderIndexModel headerIndexModel = new HeaderIndexModel();
                                headerIndexModel.setHeader(pinyin);
                                headerIndexModel.setIndex(i);
                                headerIndexes.add(headerIndexModel);
                            }
                        }
                    } else {
                        // 请求失败，显示错误信息
                        String msg = all.getString("msg");
                        // A non-1 code leaves brands empty and the brand adapter unset, so the
                        // brand list stays blank.
                        ToastUtils.show(ChooseCarTypeFromJuHeActivity.this, msg);
                    }

                    // The loading layer is hidden for both success and error codes. When parsing
                    // throws, the catch blocks hide it and show an error.
                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    // Read failures and JSON errors reach the user as the same network error
                    // toast.
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Called for transport failures such as no connection or a timeout, before any
                // body exists.
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
            }
        });
    }

    /**
     * 加载车系
     */
    private void loadSeries(String brandId) {
        // Each brand click starts a new request; nothing cancels an earlier one still in flight.
        loadingLayout.setVisibility(View.VISIBLE);
        // Only the brand id is passed, so the response lists series for that brand.
        retrofit2.Call<ResponseBody> call = ApiClient.getApiService().getUsedCarEvaluationOptions("series", null, null, brandId, null, null);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseBody = response.body().string();
                    // 解析json
                    JSONObject all = new JSONObject(responseBody);
                    int code = all.getInt("code");
                    if (code == 1) {
                        // 请求成功
                        JSONObject data = all.getJSONObject("data");
                        // This local name shadows the brands field; only the JSON array is read
                        // here and the brand list is untouched.
                        JSONArray brands = data.getJSONArray("pinpai_list");
                        for (int i = 0 ; i < brands.length() ; i ++) {
                            JSONObject brand = brands.getJSONObject(i);
                            String brandName = brand.getString("ppname");
                            // 车系
                            JSONArray serieces = brand.getJSONArray("xilie");
                            for (int j = 0 ; j < serieces.length() ; j ++) {
                                    JSONObject seriesJO = serieces.getJSONObject(j);
                                    String seriesId = seriesJO.getString("xlid");
                                    String seriesName = seriesJO.getString("xlname");

                                    SeriesItem seriesItem = new SeriesItem();
                                    // The brand name from the response becomes the raw header; the
                                    // loop below rewrites it with a group prefix.
                                    seriesItem.setHeader(brandName);
                                    seriesItem.setSeriesId(seriesId);
                                    seriesItem.setSeriesName(seriesName);
                                    series.add(seriesItem);
                            }
                        }


                        // The prefix starts one below 'A' and advances for each new header, so the
                        // first group gets 'A', the next 'B', and so on. Example: headers Audi,
                        // Audi, BMW become "AAudi", "AAudi", "BBMW". If the first header equals
                        // the value left in lastHeader by an earlier load, it keeps '@' without
                        // advancing.
                        char lastSymbol = '@';
                        for (SeriesItem seriesItem : series) {
                            String header = seriesItem.getHeader();
                            if (header.equals(lastHeader)) {
                                header = lastSymbol + header;
                            } else {
                                // Advancing a char past 'Z' still gives distinct characters, so
                                // groups beyond 26 keep separate header ids.
                                lastSymbol += 1;
                                header = lastSymbol + header;
                                lastHeader = seriesItem.getHeader();
                            }

                            seriesItem.setHeader(header);
                        }

                        // The series list was cleared in the click listener but not redrawn; this
                        // notify is the first refresh after new data.
                        seriesAdapter.notifyDataSetChanged();
                        // Scrolls back to the top so a previous brand's scroll position does not
                        // carry over.
                        seriesList.setSelection(0);
                        seriesLayout.setVisibility(View.VISIBLE);
                        // The panel slides in after it is made visible; makeInAnimation with false
                        // animates from the right.
                        seriesLayout.setAnimation(AnimationUtils.makeInAnimation(ChooseCarTypeFromJuHeActivity.this, false));
                    } else {
                        // 请求失败，显示错误信息
                        String msg = all.getString("msg");
                        ToastUtils.show(ChooseCarTypeFromJuHeActivity.this, msg);
                    }

                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
            }
        });
    }

    /**
     * 加载车型
     */
    private void loadCarTypes(String seriesId) {
        // Like loadSeries, an earlier request is not cancelled, and its results would be appended
        // to the same carTypes list.
        loadingLayout.setVisibility(View.VISIBLE);
        // Only the series id is passed, so the response lists models for that series.
        retrofit2.Call<ResponseBody> call = ApiClient.getApiService().getUsedCarEvaluationOptions("car", null, null, null, seriesId, null);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseBody = response.body().string();
                    // 解析json
                    JSONObject all = new JSONObject(responseBody);
                    int code = all.getInt("code");
                    if (code == 1) {
                        // 请求成功
                        JSONObject data = all.getJSONObject("data");
                        // The model groups sit in a second "data" array nested inside the outer
                        // data object, one entry per model year.
                        JSONArray innerData = data.getJSONArray("data");
                        for (int i = 0 ; i < innerData.length() ; i ++) {
                            JSONObject innerDataObj = innerData.getJSONObject(i);
                            String year = innerDataObj.getString("pyear");
                            JSONArray carArr = innerDataObj.getJSONArray("chexing_list");
                            for (int j = 0 ; j < carArr.length() ; j ++) {
                                JSONObject carObj = carArr.getJSONObject(j);
                                String carId = carObj.getString("id");
                                String carName = carObj.getString("cxname");

                                CarItem carItem = new CarItem();
                                // The year becomes the raw header, prefixed below exactly as
                                // series headers are; e.g. 2019, 2019, 2020 become "A2019",
                                // "A2019", "B2020" when lastHeader starts elsewhere.
                                carItem.setHeader(year);
                                carItem.setCarId(carId);
                                carItem.setCarName(carName);
                                carTypes.add(carItem);
                            }
                        }

                        char lastSymbol = '@';
                        for (CarItem carItem : carTypes) {
                            String header = carItem.getHeader();
                            if (header.equals(lastHeader)) {
                                header = lastSymbol + header;
                            } else {
                                lastSymbol += 1;
                                header = lastSymbol + header;
                                lastHeader = carItem.getHeader();
                            }

                            carItem.setHeader(header);
                        }

                        // The panel is shown even when the list is empty, and the toast below then
                        // explains the empty panel.
                        typeAdapter.notifyDataSetChanged();
                        typeList.setSelection(0);
                        typeLayout.setVisibility(View.VISIBLE);
                        typeLayout.setAnimation(AnimationUtils.makeInAnimation(ChooseCarTypeFromJuHeActivity.this, false));
                        // An empty list after a success code means the series has no models.
                        if (carTypes.size() == 0) {
                            ToastUtils.show(ChooseCarTypeFromJuHeActivity.this, "暂无该车型");
                        }
                    } else {
                        // 请求失败，显示错误信息
                        String msg = all.getString("msg");
                        ToastUtils.show(ChooseCarTypeFromJuHeActivity.this, msg);
                    }

                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarTypeFromJuHeActivity.this);
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // The superclass still runs after finish() for the home item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_car_type_from_ju_he;
    }

    /**
     * 品牌adapter
     */
    public class BrandAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;

        /**
         * Reads the outer brands field directly rather than holding its own list, so it always
         * shows the activity's current brands.
         */
        public BrandAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int i) {
            return brands.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id because the JSON ids are strings.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                // Rows are inflated once and reused through the ViewHolder tag, so every bind must
                // set both highlighted and plain colours to avoid leaking a recycled row's look.
                view = inflater.inflate(R.layout.item_choose_province, viewGroup, false);
                holder.label = (TextView) view.findViewById(R.id.tv_choose_province);
                holder.divider = (TextView) view.findViewById(R.id.tv_line);
                holder.background = (LinearLayout) view.findViewById(R.id.ll_bg);

                view.setTag(holder);
            } else {
                holder = ( ViewHolder ) view.getTag();
            }

            holder.label.setText(brands.get(i).getBigBrandName());

            // Compares the row position with selectedBrand, which the brand click listener updates
            // before invalidating the list.
            if (i == selectedBrand) {
                holder.background.setBackgroundColor(Color.parseColor("#81bbe8"));
                holder.label.setTextColor(Color.WHITE);
            } else {
                holder.background.setBackgroundColor(Color.WHITE);
                holder.label.setTextColor(Color.parseColor("#666666"));
            }

            return view;
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {
            HeaderHolder headerHolder;
            if (view == null) {
                headerHolder = new HeaderHolder();
                view = inflater.inflate(R.layout.item_choose_province_header, viewGroup, false);
                headerHolder.headerLabel = (TextView) view.findViewById(R.id.tv_choose_province_header);

                view.setTag(headerHolder);
            } else {
                headerHolder = ( HeaderHolder ) view.getTag();
            }

            // Shows the full pinyin value, while getHeaderId groups rows by its first character
            // only.
            String header = brands.get(i).getPinyin();
            headerHolder.headerLabel.setText(header);
            headerHolder.headerLabel.setBackgroundColor(Color.parseColor("#EEEEEE"));

            return view;
        }

        @Override
        public long getHeaderId(int i) {
            // Groups by the first character's code: pinyin "B" gives id 66, so rows whose pinyin
            // starts with the same letter share one sticky header. An empty pinyin would throw
            // here.
            return brands.get(i).getPinyin().subSequence(0, 1).charAt(0);
        }

        class ViewHolder {
            TextView label;
            TextView divider;
            LinearLayout background;
        }

        class HeaderHolder {
            TextView headerLabel;
        }
    }

    /**
     * 车系adapter
     */
    public class SeriesAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;

        private ArrayList<SeriesItem> items;

        /**
         * Keeps the caller's list by reference, which initData passes as the shared series list.
         */
        public SeriesAdapter(Context context, ArrayList<SeriesItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                view = inflater.inflate(R.layout.item_choose_province, viewGroup, false);
                holder.label = (TextView) view.findViewById(R.id.tv_choose_province);
                holder.divider = (TextView) view.findViewById(R.id.tv_line);
                holder.background = (LinearLayout) view.findViewById(R.id.ll_bg);

                view.setTag(holder);
            } else {
                holder = ( ViewHolder ) view.getTag();
            }

            holder.label.setText(items.get(i).getSeriesName());
            // The divider colour is set on every bind, since its layout is shared with the brand
            // rows, which leave it unchanged.
            holder.divider.setBackgroundColor(Color.parseColor("#DDDDDD"));

            // Same both-branches colouring as BrandAdapter, so recycled rows lose any old
            // highlight.
            if (i == selectedSeries) {
                holder.background.setBackgroundColor(Color.parseColor("#81bbe8"));
                holder.label.setTextColor(Color.WHITE);
            } else {
                holder.background.setBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.label.setTextColor(Color.parseColor("#666666"));
            }

            return view;
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {
            HeaderHolder headerHolder;
            if (view == null) {
                headerHolder = new HeaderHolder();
                view = inflater.inflate(R.layout.item_choose_province_header, viewGroup, false);
                headerHolder.headerLabel = (TextView) view.findViewById(R.id.tv_choose_province_header);

                view.setTag(headerHolder);
            } else {
                headerHolder = ( HeaderHolder ) view.getTag();
            }

            String header = items.get(i).getHeader();
            // Drops the one-character group prefix added by loadSeries, so "AAudi" displays as
            // "Audi".
            header = header.substring(1, header.length());
            headerHolder.headerLabel.setText(header);
            headerHolder.headerLabel.setBackgroundColor(Color.parseColor("#DDDDDD"));

            return view;
        }

        @Override
        public long getHeaderId(int i) {
            // The prefix character is the header id: rows from "AAudi" get 65 and rows from "BBMW"
            // get 66, so each brand group gets its own sticky header even when two names would
            // start with the same letter.
            return items.get(i).getHeader().subSequence(0, 1).charAt(0);
        }

        class ViewHolder {
            TextView label;
            TextView divider;
            LinearLayout background;
        }

        class HeaderHolder {
            TextView headerLabel;
        }
    }

    /**
     * 车型adapter
     */
    public class CarTypeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;

        private ArrayList<CarItem> items;

        /**
         * Keeps the caller's list by reference, which initData passes as the shared carTypes list.
         */
        public CarTypeAdapter(Context context, ArrayList<CarItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                // Uses the same row layout as the other lists but does not bind the background
                // view, so model rows have no selection highlight.
                view = inflater.inflate(R.layout.item_choose_province, viewGroup, false);
                holder.label = (TextView) view.findViewById(R.id.tv_choose_province);
                holder.divider = (TextView) view.findViewById(R.id.tv_line);

                view.setTag(holder);
            } else {
                holder = ( ViewHolder ) view.getTag();
            }

            // Set on every bind because recycled rows are shared through the same layout.
            holder.divider.setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.label.setText(items.get(i).getCarName());

            return view;
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {
            HeaderHolder headerHolder;
            if (view == null) {
                headerHolder = new HeaderHolder();
                view = inflater.inflate(R.layout.item_choose_province_header, viewGroup, false);
                headerHolder.headerLabel = (TextView) view.findViewById(R.id.tv_choose_province_header);

                view.setTag(headerHolder);
            } else {
                headerHolder = ( HeaderHolder ) view.getTag();
            }

            String header = items.get(i).getHeader();
            // Removes the group prefix added by loadCarTypes, so "B2020" displays as "2020".
            header = header.substring(1, header.length());
            headerHolder.headerLabel.setText(header);
            headerHolder.headerLabel.setBackgroundColor(Color.parseColor("#CCCCCC"));

            return view;
        }

        @Override
        public long getHeaderId(int i) {
            // The prefix character separates the year groups, so each year gets its own sticky
            // header.
            return items.get(i).getHeader().subSequence(0, 1).charAt(0);
        }

        class ViewHolder {
            TextView label;
            TextView divider;
        }

        class HeaderHolder {
            TextView headerLabel;
        }
    }

    /**
     * Holds one brand from the brand response: id is sent back to fetch series, bigBrandName is
     * the row text, and pinyin supplies the sticky header and letter index.
     */
    public static class BrandItem {
        private String id;

        private String bigBrandName;

        private String pinyin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBigBrandName() {
            return bigBrandName;
        }

        public void setBigBrandName(String bigBrandName) {
            this.bigBrandName = bigBrandName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }

    /**
     * Holds one series row; header holds the brand name and, after loadSeries' second loop, a
     * leading group character that adapters strip for display.
     */
    public static class SeriesItem {
        private String header;

        private String seriesId;

        private String seriesName;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        /**
         * There is no matching getter; the series click listener reads seriesId as a field.
         */
        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }

    /**
     * Holds one model row; carName and carId are what the model click returns to the caller, and
     * header is the model year with a leading group character.
     */
    public static class CarItem {
        private String header;

        private String carId;

        private String carName;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }
    }
}
