/*
 * Shows the full configuration sheet for one car model as a list with sticky section headers.
 * initData reads the model id and name from the launching Intent and requests the configuration.
 * On success it turns fifteen JSON sections into configItems, tagging each item with its section's
 * Chinese label. A lettering pass then puts a letter in front of every label; ConfigAdapter uses
 * that letter as the header id and removes it again for the header text. From initData until
 * onDestroy the activity is registered on EventBus, and a BrandEb event ends it with the chosen
 * model as its result.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.car.ConfigItemModel;
import com.lanrolio.model.eventbus.BrandEb;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * @desction: {车辆配置}
 */

public class CarConfigActivity extends BaseActivity {

    /**
     * Row at the top showing the current model; initListener makes a tap on it open the model
     * chooser.
     */
    private LinearLayout chooseCarTypeLayout;
    private TextView carTypeText;
    /**
     * List of config rows under sticky category headers; its adapter is set only after a
     * successful parse.
     */
    private StickyListHeadersListView carConfigList;
    /**
     * Loading overlay. It is hidden on every outcome of the request: success, error code, any
     * thrown exception and transport failure.
     */
    private RelativeLayout loadingLayout;

    private int carTypeId;//车型id
    private String carType;//车型
    private String gearboxValue;//变速箱
    private String displacementValue;//排量

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_config;
    }

    @Override
    public void initView() {
        new TitleBarBuilder(this).setTitle("车辆配置")
                .setLeftImage(R.mipmap.ic_left_back)
                .build();
        chooseCarTypeLayout = (LinearLayout) findViewById(R.id.ll_choose_car_type);
        carTypeText = (TextView) findViewById(R.id.tv_choose_car_type);
        carConfigList = (StickyListHeadersListView) findViewById(R.id.slhl_car_config);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; from here on any posted BrandEb ends this screen
        // through getBrandEB.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing extra gives id 0, which is still sent to the API as is.
        carTypeId = intent.getIntExtra("carTypeId", 0);
        carType = intent.getStringExtra("carType");
        // A missing carType extra gives null, which TextView shows as empty text.
        carTypeText.setText(carType);

        // Asynchronous request. On Android, Retrofit delivers onResponse and onFailure on the main
        // thread, which is why both callbacks can touch views directly.
        Call<ResponseBody> call = ApiClient.getApiService().getCarConfig(carTypeId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every exception from reading or parsing ends in one of the three catches below.
                // All three hide the overlay and show the same network-error toast.
                try {
                    // body() is null for a non-2xx HTTP response, so that case throws here and is
                    // handled by the last, generic catch.
                    String json = response.body().string();
                    JSONObject jsonObj = new JSONObject(json);
                    // Only code 1 builds the list; any other value shows the server's msg and
                    // leaves the list without an adapter. A missing code key throws JSONException.
                    int code = jsonObj.getInt("code");
                    if (code == 1) {
                        // Every section is read with getJSONArray, which throws if its key is
                        // missing or not an array. In that case the adapter is never set, and rows
                        // from earlier sections stay in configItems.
                        JSONObject dataObject = jsonObj.getJSONObject("data");
                        JSONArray basicArray = dataObject.getJSONArray("basic");
                        for (int i = 0; i < basicArray.length(); i++) {
                            JSONObject basicObject = basicArray.getJSONObject(i);
                            String name = basicObject.getString("name");
                            String enName = basicObject.getString("en_name");
                            String value = basicObject.getString("value");
                            // Exact label matches copy the displacement and gearbox values from
                            // the basic section into fields. Those entries are still added to the
                            // list like any other.
                            if ("排量(L)".equals(name)) {
                                displacementValue = value;
                            }
                            if ("变速箱".equals(name)) {
                                gearboxValue = value;
                            }
                            // Each section yields one ConfigItemModel per entry, in server order,
                            // labelled with that section's category. The list order is therefore
                            // the order of these loops.
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("基本参数");
                            configItems.add(configItemModel);
                        }
                        JSONArray bodyArray = dataObject.getJSONArray("body");
                        for (int i = 0; i < bodyArray.length(); i++) {
                            JSONObject jsonObject = bodyArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value;
                            // The body-colour entry holds an array rather than a string. Its
                            // entries are joined with a newline after each one, so ["red","white"]
                            // becomes "red\nwhite\n", with a trailing newline that the value view
                            // displays.
                            if ("车身颜色".equals(name)) {
                                JSONArray valueArray = jsonObject.getJSONArray("value");
                                StringBuffer sb = new StringBuffer();
                                for (int j = 0; j < valueArray.length(); j++) {
                                    String color = valueArray.getString(j);
                                    sb.append(color).append("\n");
                                }
                                value = sb.toString();
                            } else {
                                value = jsonObject.getString("value");
                            }
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("车身");
                            configItems.add(configItemModel);
                        }
                        // The remaining thirteen sections use the same name/en_name/value mapping
                        // with a plain string value. They differ only in JSON key and category
                        // label.
                        JSONArray engineArray = dataObject.getJSONArray("engine");
                        for (int i = 0; i < engineArray.length(); i++) {
                            JSONObject jsonObject = engineArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("发动机");
                            configItems.add(configItemModel);
                        }
                        JSONArray gearboxArray = dataObject.getJSONArray("gearbox");
                        for (int i = 0; i < gearboxArray.length(); i++) {
                            JSONObject jsonObject = gearboxArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("变速箱");
                            configItems.add(configItemModel);
                        }
                        JSONArray chassisArray = dataObject.getJSONArray("chassisbrake");
                        for (int i = 0; i < chassisArray.length(); i++) {
                            JSONObject jsonObject = chassisArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("底盘转向");
                            configItems.add(configItemModel);
                        }
                        JSONArray safeArray = dataObject.getJSONArray("safe");
                        for (int i = 0; i < safeArray.length(); i++) {
                            JSONObject jsonObject = safeArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("主/被动安全装备");
                            configItems.add(configItemModel);
                        }
                        JSONArray wheelArray = dataObject.getJSONArray("wheel");
                        for (int i = 0; i < wheelArray.length(); i++) {
                            JSONObject jsonObject = wheelArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("车轮制动");
                            configItems.add(configItemModel);
                        }
                        JSONArray auxiliaryArray = dataObject.getJSONArray("drivingauxiliary");
                        for (int i = 0; i < auxiliaryArray.length(); i++) {
                            JSONObject jsonObject = auxiliaryArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("辅助/操控配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray mirrorArray = dataObject.getJSONArray("doormirror");
                        for (int i = 0; i < mirrorArray.length(); i++) {
                            JSONObject jsonObject = mirrorArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("外部/防盗配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray lightArray = dataObject.getJSONArray("light");
                        for (int i = 0; i < lightArray.length(); i++) {
                            JSONObject jsonObject = lightArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("灯光配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray configArray = dataObject.getJSONArray("internalconfig");
                        for (int i = 0; i < configArray.length(); i++) {
                            JSONObject jsonObject = configArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("内部配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray seatArray = dataObject.getJSONArray("seat");
                        for (int i = 0; i < seatArray.length(); i++) {
                            JSONObject jsonObject = seatArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("座椅配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray mediaArray = dataObject.getJSONArray("entcom");
                        for (int i = 0; i < mediaArray.length(); i++) {
                            JSONObject jsonObject = mediaArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("多媒体配置");
                            configItems.add(configItemModel);
                        }
                        JSONArray airconditionerArray = dataObject.getJSONArray("aircondrefrigerator");
                        for (int i = 0; i < airconditionerArray.length(); i++) {
                            JSONObject jsonObject = airconditionerArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("空调/冰箱");
                            configItems.add(configItemModel);
                        }
                        // Last section read, so its items end the list and receive the final
                        // letter.
                        JSONArray actuaArray = dataObject.getJSONArray("actualtest");
                        for (int i = 0; i < actuaArray.length(); i++) {
                            JSONObject jsonObject = actuaArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String enName = jsonObject.getString("en_name");
                            String value = jsonObject.getString("value");
                            ConfigItemModel configItemModel = new ConfigItemModel();
                            configItemModel.setName(name);
                            configItemModel.setEn_name(enName);
                            configItemModel.setValue(value);
                            configItemModel.setConfigCategory("实验");
                            configItems.add(configItemModel);
                        }
                        // prefix each category with a letter (A, B, ...) so the adapter can group headers by it
                        int i = 64;
                        // i starts one below 'A' (65). The first item always differs from the
                        // empty lastCategory, so the first category present gets 'A'. Each later
                        // change of the unprefixed label moves to the next letter: with all
                        // fifteen sections non-empty the letters run A to O. An empty section adds
                        // no items and uses no letter.
                        for (ConfigItemModel itemModel : configItems) {
                            String configCategory = itemModel.getConfigCategory();
                            // The label is compared before it is prefixed, so lastCategory always
                            // holds a plain label and consecutive items of one section keep one
                            // letter.
                            if (configCategory.equals(lastCategory)){
                                itemModel.setConfigCategory((char)i+configCategory);
                            }else {
                                i++;
                                lastCategory = configCategory;
                                // char plus String concatenates, so when the basic section is
                                // non-empty, the body items become "B车身".
                                itemModel.setConfigCategory((char)i+configCategory);
                            }
                        }
                        // The adapter keeps the same list object as configItems, so the letters
                        // set above are what the header methods read.
                        ConfigAdapter adapter = new ConfigAdapter(CarConfigActivity.this, configItems);
                        carConfigList.setAdapter(adapter);
                    } else {
                        // msg is required here; if it is absent, getString throws and the user
                        // sees the network-error toast instead.
                        String msg = jsonObj.getString("msg");
                        ToastUtils.show(CarConfigActivity.this, msg);
                    }
                    // This sits inside the try, so it hides the loading overlay when parsing
                    // finishes without throwing, for both success and error codes. On a throw the
                    // catches below hide it and show an error.
                    loadingLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(CarConfigActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(CarConfigActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showNetworkError(CarConfigActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failure such as no connection or a timeout: no adapter is set, so the
                // list stays empty.
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.showNetworkError(CarConfigActivity.this);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        chooseCarTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen takes a new model only through getBrandEB, never through an activity
                // result of its own.
                openActivity(ChooseCarTypeActivity.class);
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * CarConfigActivity_ViewBinding calls this through a debouncing listener on left_iv. The id
     * check means only that view closes the screen.
     */
    @OnClick({R.id.left_iv})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus holds strong references to registered subscribers, so without this the
        // destroyed activity would stay reachable and keep receiving BrandEb events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BrandEb posted while this activity is registered closes it, handing the new model to a
     * caller that waits for a result. Delivery is on the main thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBrandEB(BrandEb eb) {
        // The result uses the same extra keys that initData reads, so a caller can pass them
        // straight into a new launch.
        setResult(RESULT_OK, new Intent().putExtra("carTypeId", eb.getId()).putExtra("carType", eb.getName()));
        finish();
    }

    /**
     * Plain label of the previous item during the lettering pass; starting empty makes the first
     * item open a new group.
     */
    private String lastCategory = "";
    /**
     * Filled by the response callback and handed to ConfigAdapter as its backing list.
     */
    private ArrayList<ConfigItemModel> configItems = new ArrayList<>();

    /**
     * Rows show name and value. StickyListHeadersListView starts a new header wherever getHeaderId
     * changes between neighbouring positions, so each lettered category gets one header.
     */
    public class ConfigAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private ArrayList<ConfigItemModel> items;
        private LayoutInflater inflater;

        public ConfigAdapter(Context context, ArrayList<ConfigItemModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a recycled row already carries its holder in its tag, so
            // findViewById runs only when a row is first inflated.
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.item_car_config, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_car_config_name);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_car_config_value);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Both texts are set on every call because a recycled row still shows the previous
            // item's values.
            holder.nameView.setText(items.get(position).getName());
            holder.valueView.setText(items.get(position).getValue());
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Headers are recycled the same way as rows, with their own holder type and layout.
            HeaderViewHolder holder = null;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_config_header, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_config_title);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            // drop the grouping letter in front of the category
            String title = items.get(position).getConfigCategory();
            // Relies on the lettering pass having added exactly one character; an unprefixed label
            // such as 车身 would show as 身.
            title = title.substring(1, title.length());
            holder.titleView.setText(title);

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            String configCategory = items.get(position).getConfigCategory();
            // The header id is the char code of the prefix letter, the same as charAt(0). For
            // example, 'A' gives 65 for every row of the first category, so rows of one category
            // share a header and neighbouring categories differ.
            return configCategory.subSequence(0, 1).charAt(0);
        }

        class ItemViewHolder {
            TextView nameView;
            TextView valueView;
        }

        class HeaderViewHolder {
            TextView titleView;
        }
    }
}
