/*
 * Shows car brands grouped under their initials with sticky headers and a letter side bar, and
 * returns the chosen brand's id and name to the caller. initData uses the raw server JSON saved on
 * disk when it is under seven days old and parses cleanly; otherwise it calls loadBrandsRemote,
 * which fetches, saves and parses the same JSON. Both paths fill the shared brands list, with an
 * id-0 entry under "#" first, then set a BrandAdapter over it. They also record in headerIndexes
 * where each initials group starts. The side bar jumps to those positions, and a tap finishes with
 * the picked row's data.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.model.car.BrandModel;
import com.lanrolio.model.car.CarBrandModel;
import com.lanrolio.util.AppPaths;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.FileUtil;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChooseCarBrandActivity extends BaseActivity {

    private Toolbar toolbar;
    private StickyListHeadersListView listView;
    private LetterSideBar letterSideBar;
    private RelativeLayout loadingLayout;
    private ArrayList<BrandModel> brands = new ArrayList<>();
    /**
     * Initials of the previous row while headerIndexes is built; reset to "" together with both
     * lists so a rebuild starts a fresh group.
     */
    private String lastInitials = "";
    /**
     * One entry per run of equal initials, holding the letter and the list position where that run
     * starts.
     */
    private ArrayList<HeaderIndexModel> headerIndexes = new ArrayList<>();
    private CacheStore cache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_car_brand;
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("汽车品牌");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (StickyListHeadersListView) findViewById(R.id.slhl_car_brand);
        letterSideBar = (LetterSideBar) findViewById(R.id.lsb_car_brand);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);

    }

    @Override
    public void initData() {
        cache = CacheStore.getInstance(this, "carBrandCache");
        // Defaults to 0 when nothing was saved, so the first open always goes to the server.
        long lastLoad = cache.getLong("lastLoadDate", 0L);

        // 1000 * 60 * 60 * 24 * 7 is 604,800,000 ms, one week, which still fits in an int.
        if ((System.currentTimeMillis() - lastLoad) < (1000 * 60 * 60 * 24 * 7)) {
            String carbrandData = FileUtil.readFile(AppPaths.appDir + "/carbrand.json");
            // A missing or empty file falls back to the server even inside the week.
            if (TextUtils.isEmpty(carbrandData)) {
                loadBrandsRemote();
            } else {
                try {
                    CarBrandModel carBrandModel = new Gson().fromJson(carbrandData, CarBrandModel.class);
                    // Only code 1 fills the list; any other code shows the server's message and
                    // leaves the list empty.
                    if (carBrandModel.getCode() == 1) {
                        BrandModel brandModel = new BrandModel();
                        brandModel.setId(0);
                        brandModel.setName("不限");
                        brandModel.setInitials("#");
                        brands.add(brandModel);
                        for (CarBrandModel.DataBean cs : carBrandModel.getData()) {
                            int id = cs.getId();
                            String name = cs.getName();
                            String initials = cs.getInitials();

                            BrandModel brand = new BrandModel();
                            brand.setId(id);
                            brand.setName(name);
                            brand.setInitials(initials);

                            brands.add(brand);
                        }
                        BrandAdapter adapter = new BrandAdapter(this);
                        listView.setAdapter(adapter);

                        // A header is recorded where the initials differ from the previous row:
                        // for "#", "A", "A", "B" the entries are #→0, A→1, B→3. When the data is
                        // grouped by initials, each letter gets exactly one entry.
                        for (int i = 0; i < brands.size(); i++) {
                            String initials = brands.get(i).getInitials();
                            if (!lastInitials.equals(initials)) {
                                lastInitials = initials;

                                HeaderIndexModel headerIndexModel = new HeaderIndexModel();
                                headerIndexModel.setHeader(initials);
                                headerIndexModel.setIndex(i);
                                headerIndexes.add(headerIndexModel);
                            }
                        }
                    } else {
                        ToastUtils.show(this, carBrandModel.getMsg());
                    }
                    loadingLayout.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A parse failure discards any partial state, so the remote load appends to
                    // empty lists rather than to leftovers.
                    brands.clear();
                    headerIndexes.clear();
                    lastInitials = "";
                    loadBrandsRemote();
                }
            }
        } else {
            loadBrandsRemote();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes brands directly; row 0 is the "#" entry with id 0.
                intent.putExtra("brandId", brands.get(position).getId());
                intent.putExtra("brandName", brands.get(position).getName());
                // The result code is 0, the same value as Activity.RESULT_CANCELED, so a caller
                // tells a pick apart from the up arrow by the extras, not the code.
                setResult(0, intent);
                finish();
            }
        });
        letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
            @Override
            public void onIndexChanged(int currentIndex) {

            }

            @Override
            public void onLetterChanged(String letter) {
                // Every header is checked; a letter with no group leaves the list where it is.
                for (HeaderIndexModel headerIndex : headerIndexes) {
                    if (letter.equals(headerIndex.getHeader())) {
                        listView.setSelection(headerIndex.getIndex());
                    }
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }

    /**
     * 获取汽车品牌数据
     */
    private void loadBrandsRemote() {
        // Retrofit runs these callbacks on the main thread on Android, so the list and views are
        // updated inside them directly.
        ApiClient.getApiService().queryBrands().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The body is read as a string once, and the raw text is cached after it is
                    // parsed.
                    String jsonStr = response.body().string();

                    CarBrandModel carBrandModel = new Gson().fromJson(jsonStr, CarBrandModel.class);
                    if (carBrandModel.getCode() == 1) {
                        // File and timestamp are written only for a success code, so a non-success
                        // body is never read back and the next open tries the server again.
                        FileUtil.writeFile(AppPaths.appDir, AppPaths.appDir + "/carbrand.json", jsonStr);

                        cache.putLong("lastLoadDate", System.currentTimeMillis(), true);

                        BrandModel brandModel = new BrandModel();
                        brandModel.setId(0);
                        brandModel.setName("不限");
                        brandModel.setInitials("#");

                        brands.add(brandModel);
                        // Rows are built exactly as on the disk path, after the id-0 entry.
                        for (CarBrandModel.DataBean cs : carBrandModel.getData()) {
                            int id = cs.getId();
                            String name = cs.getName();
                            String initials = cs.getInitials();

                            BrandModel brand = new BrandModel();
                            brand.setId(id);
                            brand.setName(name);
                            brand.setInitials(initials);

                            brands.add(brand);
                        }

                        BrandAdapter adapter = new BrandAdapter(ChooseCarBrandActivity.this);
                        listView.setAdapter(adapter);

                        for (int i = 0; i < brands.size(); i++) {
                            String initials = brands.get(i).getInitials();
                            if (!lastInitials.equals(initials)) {
                                lastInitials = initials;

                                HeaderIndexModel headerIndexModel = new HeaderIndexModel();
                                headerIndexModel.setHeader(initials);
                                headerIndexModel.setIndex(i);
                                headerIndexes.add(headerIndexModel);
                            }
                        }
                    } else {
                        ToastUtils.show(ChooseCarBrandActivity.this, carBrandModel.getMsg());
                    }
                    loadingLayout.setVisibility(View.GONE);

                } catch (IOException ex) {
                    ex.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarBrandActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(ChooseCarBrandActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(ChooseCarBrandActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the outer brands list at each call, so it shows whatever the load paths added; item
     * and header views are reused through holders kept in each view's tag.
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
            // The row position doubles as the id, matching the index used in the item click
            // handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            if (convertView == null) {
                holder = new BrandViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_choose_province);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }
            holder.nameText.setText(brands.get(position).getName());

            return convertView;
        }

        class BrandViewHolder {
            TextView nameText;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_choose_province_header, parent, false);
                holder.headerText = (TextView) convertView.findViewById(R.id.tv_choose_province_header);

                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // The header shows the row's full initials string, while grouping uses only its first
            // character.
            String headerString = brands.get(position).getInitials();

            holder.headerText.setText(headerString);

            return convertView;
        }

        class HeaderViewHolder {
            TextView headerText;
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the char code of the first initial, so rows sharing that character
            // share one sticky header: "#" gives 35 and "A" gives 65.
            char firstLetter = brands.get(position).getInitials().subSequence(0, 1).charAt(0);
            return firstLetter;
        }


    }
}
