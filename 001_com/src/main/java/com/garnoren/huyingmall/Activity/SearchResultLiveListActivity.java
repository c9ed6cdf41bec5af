/*
 * Runs a live-room search screen. The typed keyword goes to a server, and paged results show in a
 * two-column grid that loads more as the user scrolls. A newest-first keyword history is kept as a
 * JSON array in the private file liveSH.txt. init restores that history and wires the adapters and
 * listeners. search() updates and saves the history, then calls loadSearchData, which history taps
 * and the load-more listener also call. keyword, pageIndex, totalPages and loadFailed are shared
 * by these paths, and a reply whose keyword or page no longer matches the current ones is
 * discarded. The history panel and the result list are toggled so that one is shown while the
 * other is gone.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.garnoren.huyingmall.Adapter.LiveListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultLiveListActivity extends BaseActivity {

    private LiveListAdapter liveAdapter;
    /**
     * Page count from the last successful reply, ceil(total / 10), and 0 until then. The load-more
     * listener compares it with pageIndex to decide whether another page exists.
     */
    private int totalPages;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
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

    private List<LiveListData> liveList = new ArrayList<>();
    /**
     * 1-based page to request. Each new search resets it to 1, and only load-more advances it.
     */
    private int pageIndex = 1;
    /**
     * Keyword of the current search; replies for any other keyword are ignored.
     */
    private String keyword;

    /**
     * Set when the last request failed, so the next load-more retries the same page instead of
     * advancing.
     */
    private boolean loadFailed = false;
    private SearchResultListAdapter historyAdapter;
    /**
     * Recent keywords, newest first. Saved to liveSH.txt after every search() that passes the
     * blank check.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Scratch flags for search(). Each is reset to false right after use, so the next search
     * starts clean.
     */
    boolean foundInHistory = false;
    boolean foundInFullHistory = false;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_history, R.id.tv_search, R.id.et_search_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.et_search_content:
                // Tapping the input brings back the history panel and hides the results.
                llSearchHistory.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.iv_clear_history:
                showClearHistoryDialog();
                break;
        }
    }

    private void search() {
        // A blank or whitespace-only keyword only shows a toast; the page, history and results
        // stay as they are.
        keyword = etSearchContent.getText().toString().trim();
        if (AppUtils.isNullOrBlank(keyword)) {
            AppUtils.showToast("请输入搜索关键字");
            return;
        }
        pageIndex = 1;
        hideKeyboard();

        // Moves the keyword to the front of the history, adding it if absent. Below ten entries
        // the list grows by one. At ten or more, an absent keyword replaces index 9. Example: with
        // [a..j], keyword k drops j and gives [k, a..i], while keyword e gives [e, a, b, c, d,
        // f..j].
        if (searchHistory != null) {
            if (searchHistory.size() < 10) {
                // Removing at i and then inserting at 0 leaves later entries at their old indexes,
                // so the loop still checks the right elements after a move.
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
            // Starts a fresh history when the list is null.
            searchHistory = new ArrayList<>();
            searchHistory.add(keyword);
        }
        // Shows the updated history and saves it under the same file name that init reads back.
        historyAdapter.setNewData(searchHistory);
        writeHistoryFile(JSON.toJSONString(searchHistory), "liveSH");

        // Passing true makes page 1 replace the shown list through setNewData.
        loadSearchData(true);
    }

    //加载搜索直播间
    private void loadSearchData(boolean clearOld) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "live_list_search");
        params.put("keyword", keyword);
        // This pageSize of 10 must agree with the divisor used for totalPages below.
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);
        // Snapshot of this request's keyword and page. onSuccess compares it so that a reply
        // arriving after a newer search or page change is dropped.
        final String requestKeyword = keyword;
        final int requestPage = pageIndex;

        HttpPostUtils.post2("getSearchData", "http://api.shop.example/live.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String code, String response) {
                if (!requestKeyword.equals(keyword) || requestPage != pageIndex) {
                    return;
                }
                loadFailed = false;
                // Ends the adapter's loading state before the new data is applied.
                liveAdapter.loadMoreComplete();

                LiveListModel Model = JSON.parseObject(response, LiveListModel.class);
                liveList = Model.getData();
                // Example: a total of 23 gives ceil(2.3) = 3 pages. A total of 0 gives 0, so the
                // next load-more ends at once.
                totalPages = AppUtils.roundToInt(Math.ceil(Model.getTotal() / 10.0));
                if (liveList != null && liveList.size() != 0) {
                    // Page 1 replaces the shown items and later pages append. Page 1 with clearOld
                    // false arises only when load-more retries a failed first page, and it uses
                    // replaceData.
                    if (pageIndex == 1) {
                        if (clearOld) {
                            liveAdapter.setNewData(liveList);
                        } else {
                            liveAdapter.replaceData(liveList);
                        }
                    } else {
                        liveAdapter.addData(liveList);
                    }
                } else {
                    // An empty first page clears the list and shows an empty-state view with a
                    // not-found message. An empty later page leaves the list as it is.
                    if (pageIndex == 1) {
                        liveList = new ArrayList<>();
                        liveAdapter.setNewData(liveList);
                        View view = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);//获得布局对象view
                        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
                        tvEmpty.setText("未找到直播间");
                        liveAdapter.setEmptyView(view);
                    }
                }
                // After a matching reply, the history panel is hidden and the results are shown.
                llSearchHistory.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                llSearchHistory.setVisibility(View.GONE);
                rvResult.setVisibility(View.VISIBLE);
                // Marks the failure so the next load-more request repeats this page.
                loadFailed = true;
                liveAdapter.loadMoreFail();
            }
        });
    }

    private void showClearHistoryDialog() {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框标题
        builder.setTitle(R.string.hint)//提示
                .setMessage("是否删除全部历史记录 ?")
                .setIcon(R.mipmap.ic_logo)
                //添加确定按钮点击事件
                .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming swaps in a new empty list and blanks the file; init treats
                        // blank content as no history.
                        searchHistory = new ArrayList<>();
                        historyAdapter.setNewData(searchHistory);
                        writeHistoryFile("", "liveSH");
                    }
                })
                //添加返回按钮点击事件
                .setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create() //创建对话框
                .show(); //显示对话框
    }

    //读取历史记录
    private String readHistoryFile(String fileName) {
        // Returns the whole file as UTF-8 text, or an empty string on any exception, which init
        // treats as no saved history.
        String result = "";
        try (FileInputStream inputStream = Application.getInstance().openFileInput(fileName + ".txt")) {
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            result = new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return result;
    }

    //写入历史记录
    private boolean writeHistoryFile(String content, String fileName) {
        //获取fileOutputStream对象
        try (FileOutputStream fileOutputStream = Application.getInstance().openFileOutput(fileName + ".txt", MODE_PRIVATE)) {
            //将数据写入
            fileOutputStream.write(content.getBytes());

            //清空缓存
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
        }
        return false;
    }

    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);

        // getFileStreamPath points to the same private directory that openFileInput uses. Creating
        // an empty file here lets the first read find empty content instead of raising
        // FileNotFoundException.
        File scrapFile = getFileStreamPath("liveSH" + ".txt");
        if (!scrapFile.exists()) {
            try {
                scrapFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String result = readHistoryFile("liveSH");
        // Only non-blank content is parsed; otherwise the field keeps its initial empty list.
        if (!AppUtils.isNullOrBlank(result)) {
            searchHistory = JSON.parseObject(result, new TypeReference<List<String>>() {
            });
        }
        rvSearchHistory.setLayoutManager(new FlexboxLayoutManager(this));
        historyAdapter = new SearchResultListAdapter(R.layout.item_search_history, searchHistory);
        rvSearchHistory.setAdapter(historyAdapter);
        // Picking a history entry fills the input and searches that keyword from page 1. It does
        // not go through search(), so the history order and the file stay unchanged.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> goodsList = adapter.getData();
                String selectItem = goodsList.get(position);
                etSearchContent.setText(selectItem);
                hideKeyboard();
                keyword = selectItem;
                pageIndex = 1;
                loadSearchData(true);
            }
        });

        //-------------以上为搜索历史-------------

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search and consumes the event; other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so 0 means a pure deletion. Any
                // backspace therefore shows the history panel again.
                if (count == 0) {
                    llSearchHistory.setVisibility(View.VISIBLE);
                    rvResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Results show in two columns. The spacing values are keyed by side and passed to the
        // decoration as given.
        GridLayoutManager goodsManager = new GridLayoutManager(getApplicationContext(), 2);
        HashMap<String, Integer> decorationMap = new HashMap<String, Integer>();
        decorationMap.put("top_decoration", 8); //top的间距
        decorationMap.put("bottom_decoration", 8);//底部间距
        decorationMap.put("left_decoration", 10);//左边间距
        decorationMap.put("right_decoration", 10); //右边间距
        rvResult.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));
        rvResult.setLayoutManager(goodsManager);
        rvResult.setNestedScrollingEnabled(false);
        liveAdapter = new LiveListAdapter(R.layout.item_newlive_anchor, liveList);
        rvResult.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveListData> liveList = adapter.getData();
                Intent intent = new Intent(SearchResultLiveListActivity.this, LiveActivity.class);
                // The tapped item is passed as a Serializable extra under the key LiveListData;
                // the cast requires LiveListData to implement Serializable.
                intent.putExtra("LiveListData", (Serializable) liveList.get(position));
                startActivity(intent);
            }
        });
        liveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops when the known page count is reached; with 3 pages, a request made on page
                // 3 ends loading. After a failure the page is not advanced, so the same page is
                // fetched again.
                if (totalPages <= pageIndex) {
                    liveAdapter.loadMoreEnd();
                } else {
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    loadSearchData(false);
                }
            }
        }, rvResult);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; then there is nothing to
        // hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also hides the keyboard when the screen is destroyed through a path other than the back
        // button.
        hideKeyboard();
    }
}
