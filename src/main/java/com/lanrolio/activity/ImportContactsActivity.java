/*
 * Reads phone entries from the device contacts into two parallel lists: contacts holds name and
 * phone maps for upload, and rows holds the display text for a multiple-choice ListView. One index
 * links a row, its checked position and its map. Import collects the checked maps, posts them as
 * one list, and on a reply code of 1 posts RefreshEb(1) and finishes. Reading waits for the
 * contacts permission, and the load reruns through the annotation once the permission is granted.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 从通讯录导入客户：读取手机联系人，勾选后同步到客户库（Custom/sync），成功后通知客户列表刷新。
 */
public class ImportContactsActivity extends BaseActivity {

    private ListView listView;
    private TextView tipView;
    private TextView importView;
    /**
     * contacts and rows always have the same length and order. syncContacts maps checked ListView
     * positions back through this list.
     */
    private final List<Map<String, String>> contacts = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_contacts;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setTitle("从通讯录导入")
                .setLeftImage(R.mipmap.ic_left_back)
                .build();
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.contacts_lv);
        tipView = findViewById(R.id.status_tip_tv);
        importView = findViewById(R.id.import_tv);
        // The adapter wraps rows directly, so loadContacts refills that list in place and calls
        // notifyDataSetChanged instead of creating a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        importView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadContacts();
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.import_tv) {
            syncContacts();
        }
    }

    /**
     * Request code 1 ties this method to EasyPermissions. After a later grant, the library calls
     * it again and the load goes through.
     */
    @AfterPermissionGranted(1)
    private void loadContacts() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "导入客户需要以下权限:\n\nA: 读取通讯录", 1, perms);
            return;
        }
        // Both lists are cleared together to keep them aligned when the load reruns.
        contacts.clear();
        rows.clear();
        // Reads the phone-number table sorted by display name. Each number is its own row there,
        // so a contact with two numbers becomes two entries.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Entries without a name or with a blank number are skipped, so list positions
                // count only the kept entries.
                if (name == null || phone == null || phone.trim().isEmpty()) {
                    continue;
                }
                Map<String, String> contact = new HashMap<>();
                contact.put("name", name);
                // Keeps only digits and plus signs. For example, "(010) 123-45" becomes
                // "01012345".
                contact.put("phone", phone.replaceAll("[^0-9+]", ""));
                contacts.add(contact);
                rows.add(name + "  " + contact.get("phone"));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        // The text is set on every load but shown only when no entry was kept.
        tipView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        tipView.setText("通讯录中没有联系人");
    }

    private void syncContacts() {
        List<Map<String, String>> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walks the positions of contacts and asks the checked array about each one. get returns
        // false for positions never touched, and a null array counts as nothing picked.
        for (int i = 0; i < contacts.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(contacts.get(i));
            }
        }
        if (picked.isEmpty()) {
            ToastUtils.show(this, "请选择联系人");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The body has the form {"list":[{...},...]}, where each element carries the keys name and
        // phone.
        map.put("list", picked);
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        // Disabled while the request runs so repeated taps cannot send the same import twice. Both
        // callbacks enable it again.
        importView.setEnabled(false);
        ApiClient.getApiService().syncCustom(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                importView.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("code") == 1) {
                        ToastUtils.show(ImportContactsActivity.this, "导入成功");
                        // Subscribers receive RefreshEb(1) as the signal to reload. This is the
                        // only branch that closes the screen.
                        EventBus.getDefault().post(new RefreshEb(1));
                        finish();
                    } else {
                        ToastUtils.show(ImportContactsActivity.this, jsonObject.getString("msg"));
                    }
                } catch (IOException | JSONException | NullPointerException e) {
                    // A null body throws NullPointerException at string(), and a non-JSON or
                    // incomplete reply throws JSONException. Both end here as a data error.
                    ToastUtils.showDataError(ImportContactsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                importView.setEnabled(true);
                ToastUtils.showNetworkError(ImportContactsActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what lets the library rerun the annotated
        // loadContacts after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
