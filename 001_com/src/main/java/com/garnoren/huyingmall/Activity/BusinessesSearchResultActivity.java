/*
 * Searches offline shops by keyword within a city passed in the starting intent and shows the
 * results page by page. It also keeps a search history, saved as a JSON string array in the app
 * file businessesSH.txt. init loads the history and sets up both lists with their click and
 * load-more listeners. A search from the button or a history entry resets to page 1 and calls
 * loadBusinesses, which posts the query and fills the adapter from the response. pageIndex,
 * pageCount, keyword and loading are shared between the listeners and the network callback, and a
 * response is dropped when the keyword or page has changed since its request was sent.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.OfflineBusinessesListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.net.HttpCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessesSearchResultActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    private OfflineBusinessesListAdapter businessesAdapter;
    private List<OfflineBusinessesListData> businesses = new ArrayList<>();
    /**
     * pageIndex is the 1-based page last requested; pageCount is derived from the server total at
     * 10 rows per page and stays 0 until the first response.
     */
    private int pageIndex = 1, pageCount;
    /**
     * Set to true only by a failed request, so the next load-more retries the same page instead of
     * advancing; a successful response resets it.
     */
    private boolean loading = false;
    private String keyword, city;
    /**
     * Most recent search first, capped at ten entries by onViewClicked; replaced by the parsed
     * list when the history file has content.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchResultListAdapter searchHistoryAdapter;
    /**
     * Scratch flags for the duplicate check in onViewClicked, reset to false after each use.
     */
    boolean foundInHistory, foundInFullHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void init() {
        super.init();

        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("搜索结果");

        // getFileStreamPath points at the same app-private file that openFileInput and
        // openFileOutput reach with the .txt suffix, so the file exists, possibly empty, before
        // the first read.
        File devicesFile = getFileStreamPath("businessesSH" + ".txt");
        if (!devicesFile.exists()) {//创建文件
            try {
                devicesFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty file yields an empty string, which keeps the initial empty list; otherwise the
        // parsed JSON array replaces it.
        String jsonOfSH = readFileContent("businessesSH");
        if (!AppUtils.isNullOrBlank(jsonOfSH)) {
            searchHistory = JSON.parseObject(jsonOfSH, new TypeReference<List<String>>() {
            });
        }

        rvSearchHistory.setLayoutManager(new FlexboxLayoutManager(this));
        // The adapter starts with the current searchHistory list; a later reassignment of that
        // field reaches it only through setNewData in onViewClicked.
        searchHistoryAdapter = new SearchResultListAdapter(R.layout.item_search_history, searchHistory);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Choosing a history entry runs a fresh search from page 1 without changing the
                // saved history order.
                String subject = (String) baseQuickAdapter.getData().get(i);
                etSearchContent.setText(subject);
                hideKeyboard();
                keyword = subject;
                pageIndex = 1;
                loadBusinesses(true);
                llSearchHistory.setVisibility(View.GONE);
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters inserted, so zero means text was only removed;
                // the history panel reappears then, while typing does not hide it.
                if (i2 == 0) {//删除文字时
                    llSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //接传递过来的数据
        Intent i = getIntent();
        // city is null when the extra is absent and is sent unchanged as s_city.
        city = i.getStringExtra("OfflineBusinessesTypeCity");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        // Spacing for RecyclerViewSpacesItemDecoration: 10 above and below each row and none at
        // the sides.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 10);//分割线
        map.put("bottom_decoration", 10);
        map.put("left_decoration", 0);
        map.put("right_decoration", 0);
        rvResult.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));

        rvResult.setLayoutManager(linearLayoutManager);
        rvResult.setNestedScrollingEnabled(false);
        businessesAdapter = new OfflineBusinessesListAdapter(R.layout.item_offlinebusinesses_list, businesses);
        rvResult.setAdapter(businessesAdapter);

        businessesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<OfflineBusinessesListData> entries = adapter.getData();
                String url = entries.get(position).getS_link();
                // A link containing http anywhere is opened as a web address; any other value is
                // passed on as an Action string.
                if (url.contains("http")) {//含http为网页地址，否则为Action
                    openUrlPage(url, "商家详情", true);
                } else {
                    openActionPage(url, "商家详情", true);
                }
            }
        });

        businessesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a total of 25 gives pageCount 3, so once pageIndex reaches 3 the
                // adapter is told there is no more data.
                if (pageCount <= pageIndex) {//如果当前页大于等总页
                    businessesAdapter.loadMoreEnd();//完成
                } else {
                    // After a failure, loading is true, so the page number is not advanced and
                    // loadBusinesses requests the failed page again.
                    if (!loading) {
                        pageIndex++;
                    }
                    loadBusinesses(false);
                }
            }
        }, rvResult);
    }

    /**
     * Builds the shop_list query for the current keyword, city and pageIndex at 10 rows per page;
     * isNew decides between setNewData and replaceData when page 1 comes back.
     */
    private void loadBusinesses(final boolean isNew) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "shop_list");
        map.put("s_city", city);
        // Type and area are sent empty and sort is a fixed label; only city, keyword and paging
        // vary between requests.
        map.put("s_typeid", "");
        map.put("s_area", "");
        map.put("sort", "智能排序");
        map.put("Keywords", keyword);

        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        // The keyword and page are captured so the callback can tell whether another search or
        // page was started after this request was sent.
        final String requestKeyword = keyword;
        final int requestPage = pageIndex;

        HttpPostUtils.post2("getShopListData", "https://api.mall.example/offline.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(String funName, String result) {
                // A stale response is ignored entirely, leaving loading and the load-more state as
                // they are for the newer request.
                if (!TextUtils.equals(requestKeyword, keyword) || requestPage != pageIndex) {
                    return;
                }
                loading = false;
                businessesAdapter.loadMoreComplete();

                OfflineBusinessesListModel m = JSON.parseObject(result, OfflineBusinessesListModel.class);
                // The businesses field is repointed to the response list, which is then handed to
                // the adapter.
                businesses = m.getData();

                int total = m.getTotal();
                // Total rows divided by 10, rounded up: 0 gives 0 pages, 10 gives 1 and 11 gives
                // 2; this must match pageSize above.
                pageCount = AppUtils.roundToInt(Math.ceil(total / 10.0));

                // A null or empty list on a later page changes no rows; loadMoreComplete above has
                // already ended the loading state.
                if (businesses != null && businesses.size() != 0) {
                    // Page 1 goes through setNewData for a new search and through replaceData otherwise. Later
                    // pages are appended.
                    if (pageIndex == 1) {
                        if (isNew) {
                            businessesAdapter.setNewData(businesses);
                        } else {
                            businessesAdapter.replaceData(businesses);
                        }
                    } else {
                        businessesAdapter.addData(businesses);
                    }
                } else if (pageIndex == 1) {
                    // Null or empty data on the first page clears the rows and shows an
                    // empty-state view.
                    businesses = new ArrayList<>();
                    businessesAdapter.setNewData(businesses);

                    // The empty-state view is inflated and set on the adapter again each time page
                    // 1 comes back empty.
                    View view0 = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
                    TextView tvEmpty = view0.findViewById(R.id.tv_empty);
                    tvEmpty.setText("当前暂无商家");
                    businessesAdapter.setEmptyView(view0);
                }
            }

            @Override
            public void onFailure(String funName, String errorMsg) {
                // Marking loading true here flags the failed page, so onLoadMoreRequested retries
                // it rather than skipping ahead.
                loading = true;
                businessesAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Unlike openUrlPage, this sends no IsUrl extra; the link goes to H5PageActivity under the
     * Action key.
     */
    private void openActionPage(String action, String title, boolean canPullDown) {
        Intent it = new Intent(this, H5PageActivity.class);
        it.putExtra("Action", action); //传递一个Action
        it.putExtra("Title", title);
        it.putExtra("CanPullDown", canPullDown);
        startActivity(it);
    }

    private void openUrlPage(String urlAddress, String title, boolean canPullDown) {
        Intent it = new Intent(this, H5PageActivity.class);
        it.putExtra("IsUrl", true); //传递一个IsUrl
        it.putExtra("UrlAddress", urlAddress); //传递一个UrlAddress
        it.putExtra("Title", title); //传递一个Title
        it.putExtra("CanPullDown", canPullDown); //传递一个CanPullDown
        startActivity(it);
    }

    /**
     * 读取本地文件
     */
    private String readFileContent(String FileName) {
        // This empty string is returned when opening or reading fails, including when the file is
        // missing; the error is only logged.
        String fileContent = "";
        try (FileInputStream fis = Application.getInstance().openFileInput(FileName + ".txt")) {
            // The buffer is sized by available(), filled by a single read and decoded as UTF-8.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fileContent = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return fileContent;
    }

    private boolean writeFileContent(String content, String FileName) {
        // Mode 0 is Context.MODE_PRIVATE, so each write replaces the file's content; any failure
        // is logged and false returned, and the caller ignores the result.
        try (FileOutputStream fout = Application.getInstance().openFileOutput(FileName + ".txt", 0)) {
            fout.write(content.getBytes());
            fout.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
        }
        return false;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @OnClick({R.id.top_left_iv, R.id.tv_search})
    public void onViewClicked(View view) {
        // The trimmed text is read on every click, the back button included, so keyword always
        // holds the field's value at the last click.
        keyword = etSearchContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_search:
                if (AppUtils.isNullOrBlank(keyword)) {
                    AppUtils.showToast("请输入搜索关键字");
                } else {
                    pageIndex = 1;
                    hideKeyboard();
                    // An existing keyword moves to the front; a new one is inserted at the front,
                    // and a full list of ten first drops its tenth entry. Example: history [a, b,
                    // c] with keyword b becomes [b, a, c].
                    if (searchHistory != null) {
                        if (searchHistory.size() < 10) {
                            for (int i = 0; i < searchHistory.size(); i++) {
                                if (searchHistory.get(i).equals(keyword)) {
                                    foundInHistory = true;
                                    searchHistory.remove(i);
                                    searchHistory.add(0, keyword);
                                }
                            }
                            if (!foundInHistory) {
                                searchHistory.add(0, keyword);
                            }
                            foundInHistory = false;
                        } else {
                            for (int i = 0; i < searchHistory.size(); i++) {
                                if (searchHistory.get(i).equals(keyword)) {
                                    foundInFullHistory = true;
                                    searchHistory.remove(i);
                                    searchHistory.add(0, keyword);
                                }
                            }
                            if (!foundInFullHistory) {
                                searchHistory.remove(9);
                                searchHistory.add(0, keyword);
                            }
                            foundInFullHistory = false;
                        }
                    } else {
                        // A null history is replaced by a new list holding only this keyword.
                        searchHistory = new ArrayList<>();
                        searchHistory.add(keyword);
                    }

                    llSearchHistory.setVisibility(View.GONE);
                    // The adapter receives the updated list, and the whole history is written back
                    // to businessesSH.txt as JSON on every search.
                    searchHistoryAdapter.setNewData(searchHistory);

                    String jsonSH = JSON.toJSONString(searchHistory);
                    writeFileContent(jsonSH, "businessesSH");

                    loadBusinesses(true);
                }
                break;
        }
    }
}
