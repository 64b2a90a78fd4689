/*
 * Shows the user's customer list grouped under sticky first-letter headers, with a letter side bar
 * for jumping between groups and, in browse mode, a search box plus add and import menu items.
 * Each load posts a JSON body (optionally holding a search keyword) to the customer-list API, then
 * refills dataList, normalizes the initials and rebuilds headerIndexList before notifying the
 * adapter. The side bar reads headerIndexList to choose a scroll position, and the adapter reads
 * the same dataList object for rows and headers. The sourceFlag extra decides whether tapping a
 * row opens that customer or hands it back over EventBus.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.model.CustomManageListModel;
import com.lanrolio.model.HeaderIndexModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.util.DateUtil;
import com.lanrolio.widget.LetterSideBar;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CustomManageActivity extends BaseActivity {
	/**
	 * The adapter is given this same list object, so clearing or refilling it here changes what
	 * the list shows as soon as notifyDataSetChanged runs.
	 */
	private ArrayList<CustomManageListModel.DataBean> dataList = new ArrayList<>();
	private CustomManageAdapter adapter;
	private Toolbar toolbar;
	private StickyListHeadersListView stickyListView;
	private LetterSideBar letterSideBar;
	private RelativeLayout loadingView;
	/**
	 * Replaced on every load and read again inside that load's callback to parse the response.
	 */
	private Gson gson;
	/**
	 * Latest text typed in the search box; it stays null until the user types, and loadCustomList
	 * then sends no filter.
	 */
	private String searchName;

	/**
	 * 0 显示菜单，点击查看客户/1 点击选择客户并通过EventBus回传
	 */
	private int sourceFlag;

	/**
	 * Reset to "" before each header pass, so the first row of every load starts a new group.
	 */
	private String lastInitials = "";//上次的首字母

	/**
	 * One entry per run of equal initials, holding the letter and the list position where the run
	 * starts; onLetterChanged scrolls to these positions.
	 */
	private ArrayList<HeaderIndexModel> headerIndexList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_custom_manage;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadCustomList(searchName);
	}

	@Override
	public void initView() {
		toolbar = findViewById(R.id.tb_common);
		toolbar.setTitle("客户管理");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		stickyListView = findViewById(R.id.slhl_custom);
		letterSideBar = findViewById(R.id.lsb_custom);
		loadingView = findViewById(R.id.rl_loading_dialog);
	}

	@Override
	public void initData() {
		// Falls back to browse mode (0) when there is no intent or the extra is absent.
		Intent intent = getIntent();
		if (intent != null) {
			sourceFlag = intent.getIntExtra("extra:flag", 0);
		}
		adapter = new CustomManageAdapter(this, dataList);
		stickyListView.setAdapter(adapter);
		loadCustomList(searchName);
	}

	@Override
	public void onInitFinished() {

	}

	@Override
	public void initListener() {
		letterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {

			@Override
			public void onLetterIndex(int index) {

			}

			@Override
			public void onLetterChanged(String letter) {
				// The loop does not stop at a match, so a letter with more than one run ends on
				// the last run's start; a letter with no entry leaves the list where it is.
				for (HeaderIndexModel headerIndexModel : headerIndexList) {
					if (letter.equals(headerIndexModel.getHeader())) {
						stickyListView.setSelection(headerIndexModel.getIndex());
					}
				}
			}
		});

		stickyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final CustomManageListModel.DataBean customInfo = dataList.get(position);
				// Pick mode posts the customer's id, name, sex and phone (after a leading 0) and
				// closes the screen; other flags open the customer with operation type
				// custom_look.
				if (sourceFlag == 1) {
					ContractInfoEb contractInfoEb = new ContractInfoEb(0,
							customInfo.getId(),
							customInfo.getName(),
							customInfo.getSex(),
							customInfo.getPhone());
					EventBus.getDefault().post(contractInfoEb);
					finish();
					return;
				}
				Intent intent = new Intent(CustomManageActivity.this, AddCustomActivity.class);
				intent.putExtra("extra:id", customInfo.getId());
				intent.putExtra("operationType", "custom_look");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onWidgetClick(View v) {

	}

	/**
	 * 加载客户列表
	 */
	private void loadCustomList(String queryName) {
		loadingView.setVisibility(View.VISIBLE);
		// The list is emptied right away and the adapter is notified at once.
		dataList.clear();
		adapter.notifyDataSetChanged();
		// With an empty or null keyword the map stays empty and Gson sends "{}", which asks for
		// the unfiltered list.
		Map<String, Object> map = new HashMap<>();
		if (!TextUtils.isEmpty(queryName)) {
			map.put("search_name", queryName);
		}

		gson = new Gson();
		// A null media type lets OkHttp encode the string as UTF-8 with no Content-Type taken from
		// the body.
		RequestBody body = RequestBody.create(null, gson.toJson(map));
		ApiClient.getApiService().getCustomLists(body).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// Non-2xx status or no body: the overlay is hidden and the list stays empty from
				// the clear above.
				if (!response.isSuccessful() || response.body() == null) {
					loadingView.setVisibility(View.GONE);
					ToastUtils.showNetworkError(CustomManageActivity.this);
					return;
				}
				try {
					String json = response.body().string();
					JSONObject jsonObject = new JSONObject(json);
					// Only code 1 fills the list; any other code shows the server's msg and leaves
					// the list empty.
					if (jsonObject.getInt("code") == 1) {
						CustomManageListModel listModel = gson.fromJson(json, CustomManageListModel.class);
						List<CustomManageListModel.DataBean> list = listModel.getData();
						dataList.clear();
						dataList.addAll(list);
						// matches needs the whole string to be one uppercase ASCII letter, so "K"
						// stays while "k", "" or "AB" all become "#".
						for (CustomManageListModel.DataBean customInfo : dataList) {//过滤首字母
							if (!customInfo.getInitials().matches("[A-Z]")) {
								customInfo.setInitials("#");
							}
						}

						headerIndexList.clear();
						lastInitials = "";
						// Runs are found by comparing each row with the previous one: initials A,
						// A, B, # give A at 0, B at 2 and # at 3. If the rows arrive ungrouped, a
						// letter gets one entry per run.
						for (int i = 0; i < dataList.size(); i++) {
							String initials = dataList.get(i).getInitials();
							if (!lastInitials.equals(initials)) {
								lastInitials = initials;
								HeaderIndexModel headerIndexModel = new HeaderIndexModel();
								headerIndexModel.setHeader(initials);
								headerIndexModel.setIndex(i);
								headerIndexList.add(headerIndexModel);
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(CustomManageActivity.this, jsonObject.getString("msg"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after success, after an error code and after either caught exception, so
				// the overlay is hidden on each of these paths.
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				loadingView.setVisibility(View.GONE);
				ToastUtils.showNetworkError(CustomManageActivity.this);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.m_add_custom:
				Intent intent = new Intent(this, AddCustomActivity.class);
				intent.putExtra("operationType", "custom_add");
				startActivity(intent);
				break;
			case R.id.m_import_contacts:
				startActivity(new Intent(this, ImportContactsActivity.class));
				break;
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		// Every item, handled or not, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Pick mode gets no menu at all, so add, import and search appear only when browsing.
		if (sourceFlag == 0) {
			getMenuInflater().inflate(R.menu.menu_custom_manage, menu);
			SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.m_search_custom));
			//将有状态的searchView美化
			tintSearchView(searchView);
			SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
			autoComplete.setTextColor(Color.WHITE);
			autoComplete.setTextSize(16);
			autoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Search runs on the keyboard's search action or IME_NULL and uses searchName
					// from the text listener, not v's text; pressing search on an empty box
					// reloads the full list.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_NULL) {
						loadCustomList(searchName);
						return true;
					}
					return false;
				}
			});
			searchView.setQueryHint("搜索客户姓名的关键字");
			// listening to search query text change
			setSearchQueryListener(searchView);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 搜索框美化
	 *
	 * @param searchView
	 */

	private void tintSearchView(SearchView searchView) {
		try {
			// Reads private fields of the support SearchView; the first missing field throws, and
			// the catch below skips every later step.
			Class<?> searchViewClass = Class.forName("android.support.v7.widget.SearchView");
			Field mSearchPlateField = searchViewClass.getDeclaredField("mSearchPlate");
			mSearchPlateField.setAccessible(true);
			View mSearchPlate = (View) mSearchPlateField.get(searchView);
			mSearchPlate.setBackgroundResource(R.color.titleCommon);

			Field mSearchSrcTextViewField = searchViewClass.getDeclaredField("mSearchSrcTextView");
			mSearchSrcTextViewField.setAccessible(true);
			TextView mSearchSrcTextView = (TextView) mSearchSrcTextViewField.get(searchView);
			mSearchSrcTextView.setBackgroundResource(R.color.titleCommon);

			Class<?>[] searchViewClasses = searchViewClass.getDeclaredClasses();
			for (Class cls : searchViewClasses) {
				String p = cls.toString();
				if (p.endsWith("android.support.v7.widget.SearchView$SearchAutoComplete")) {
					// Walks four superclasses up from SearchAutoComplete to reach the class that
					// declares the cursor drawable field, then sets that field on the text field
					// read above.
					Field mCursorDrawableResField = cls.getSuperclass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mCursorDrawableRes");
					mCursorDrawableResField.setAccessible(true);
					mCursorDrawableResField.set(mSearchSrcTextView, R.drawable.search_cousor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录SearchView中输入的搜索关键字
	 *
	 * @param searchView
	 */
	private void setSearchQueryListener(SearchView searchView) {
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to SearchView's default handling; the reload
				// itself comes from the editor-action listener.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Only records the text; no request is made per keystroke.
				searchName = newText;
				return false;
			}
		});
	}

	/**
	 * Serves rows and sticky headers from the activity's dataList and reads its initials to group
	 * rows.
	 */
	public class CustomManageAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		private LayoutInflater inflater;
		private ArrayList<CustomManageListModel.DataBean> items;

		public CustomManageAdapter(Context context, ArrayList<CustomManageListModel.DataBean> items) {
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
			// Ids are positions, so they change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder itemViewHolder;
			// Recycled rows reuse the holder stored in the tag instead of looking the children up
			// again.
			if (convertView == null) {
				itemViewHolder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.item_custom_list, parent, false);
				itemViewHolder.nameView = convertView.findViewById(R.id.tv_name);
				itemViewHolder.budgetView = convertView.findViewById(R.id.tv_budget);
				itemViewHolder.seriesView = convertView.findViewById(R.id.tv_series);
				itemViewHolder.createTimeView = convertView.findViewById(R.id.tv_create_time);
				convertView.setTag(itemViewHolder);
			} else {
				itemViewHolder = (ItemViewHolder) convertView.getTag();
			}
			CustomManageListModel.DataBean customInfo = items.get(position);
			itemViewHolder.nameView.setText(customInfo.getName());
			int budgetMin, budgetMax;
			budgetMin = customInfo.getBudget_min();
			budgetMax = customInfo.getBudget_max();
			// Both bounds 0 hides the line; 10 and 15 show "预算：10-15万元".
			if (budgetMin == 0 && budgetMax == 0) {
				itemViewHolder.budgetView.setVisibility(View.GONE);
			} else {
				itemViewHolder.budgetView.setVisibility(View.VISIBLE);
				itemViewHolder.budgetView.setText("预算：" + budgetMin + "-" + budgetMax + "万元");
			}
			// The cast comes before the multiply, so 1,500,000,000 seconds becomes
			// 1,500,000,000,000 ms in long arithmetic instead of overflowing int.
			itemViewHolder.createTimeView.setText(DateUtil.formatDate((long) customInfo.getCreate_time() * 1000) + " 创建");
			List<CustomManageListModel.DataBean.CarIntentionBean> carIntentionList = customInfo.getCar_intention();
			if (carIntentionList.size() == 0) {
				itemViewHolder.seriesView.setVisibility(View.GONE);
			} else {
				itemViewHolder.seriesView.setVisibility(View.VISIBLE);
				//组装车系
				StringBuffer carSeries = new StringBuffer();
				// Firm and series names are joined with no separator between entries.
				for (CustomManageListModel.DataBean.CarIntentionBean carIntentionBean : carIntentionList) {
					carSeries.append(carIntentionBean.getFirm_name() + carIntentionBean.getList_name());
				}
				itemViewHolder.seriesView.setText("意向车系：" + carSeries.toString());
			}
			return convertView;
		}


		@Override
		public long getHeaderId(int position) {
			// The header id is the code of the first character, for example "A" gives 65 and "#"
			// gives 35, and rows with the same code share one sticky header. loadCustomList makes
			// every initial non-empty, so subSequence(0, 1) always has a character here.
			return items.get(position).getInitials().subSequence(0, 1).charAt(0);
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			HeaderViewHolder headerViewHolder;
			if (convertView == null) {
				headerViewHolder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.item_choose_province_header, parent, false);
				headerViewHolder.headerView = convertView.findViewById(R.id.tv_choose_province_header);
				convertView.setTag(headerViewHolder);
			} else {
				headerViewHolder = (HeaderViewHolder) convertView.getTag();
			}
			headerViewHolder.headerView.setText(items.get(position).getInitials());
			return convertView;
		}

		class HeaderViewHolder {
			TextView headerView;
		}

		class ItemViewHolder {
			TextView nameView;
			TextView budgetView;
			TextView seriesView;
			TextView createTimeView;
		}
	}

}
