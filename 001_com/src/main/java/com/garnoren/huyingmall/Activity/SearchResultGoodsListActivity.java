/*
 * Shows a product search screen that switches between a panel of saved search terms and a paged
 * two-column grid of results. init reads the saved terms from a private text file as a JSON list
 * and wires up the term chips, the search box and the grid; when the screen is opened with a
 * category id, it loads that category at once. A search, a tap on a saved term and each of the
 * four sort tabs all reset pageIndex to 1 and call loadGoods. loadGoods posts typeId, keyword, the
 * sort fields and the page to the goods service and fills the grid, and load-more requests advance
 * pageIndex until totalPages is reached. searchGoods also moves the keyword to the front of the
 * saved list and writes the list back to the same file.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultGoodsListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.tv_type_name1)
    TextView tvTypeName1;
    @BindView(R.id.iv_type_line1)
    ImageView ivTypeLine1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.tv_type_name2)
    TextView tvTypeName2;
    @BindView(R.id.iv_type_line2)
    ImageView ivTypeLine2;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.tv_type_name3)
    TextView tvTypeName3;
    @BindView(R.id.iv_type_line3)
    ImageView ivTypeLine3;
    @BindView(R.id.ll_type4)
    LinearLayout llType4;
    @BindView(R.id.tv_type_name4)
    TextView tvTypeName4;
    @BindView(R.id.iv_type_line4)
    ImageView ivTypeLine4;

    /**
     * Base name of the history file; ".txt" is appended at every use, so the file on disk is
     * homeSH.txt in the app's private files directory.
     */
    private static final String SEARCH_HISTORY_FILE_NAME = "homeSH";

    private HomeRecommendListAdapter recommendAdapter;
    /**
     * Reassigned from each successful response, so it holds only the latest page, not the whole
     * grid; the adapter keeps the accumulated rows.
     */
    private List<HomeRecommendListData> goodsList = new ArrayList<>();
    /**
     * One-based page sent as pageIndex; every new query resets it to 1, and only the load-more
     * listener raises it.
     */
    private int pageIndex = 1;
    /**
     * Derived from the total in the latest response; the load-more listener stops once pageIndex
     * reaches it.
     */
    private int totalPages;
    /**
     * Set by a failed request and cleared by a successful one; while set, the next load-more
     * retries the same page instead of advancing.
     */
    private boolean loadError = false;
    private String typeId;
    private String typeName;
    private String keyword;
    private String sortName = "zh";//商品排序规则
    private String sortType = "desc";//desc 降序   asc 升序

    private List<String> searchHistory = new ArrayList<>();
    private SearchResultListAdapter historyAdapter;
    /**
     * Scratch flags used while reordering the history in searchGoods; each is reset to false right
     * after use, so they carry nothing between searches.
     */
    boolean historyDuplicate = false;
    boolean resultDuplicate = false;
    /**
     * Category id from the launching intent, kept so that typing the category's own name back into
     * the box restores the category search.
     */
    private String initialTypeId;
    private boolean historyEnabled = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context, such as
     * the application context.
     */
    public static void start(Context context, String typeId, String typeName) {
        Intent starter = new Intent(context, SearchResultGoodsListActivity.class);
        starter.putExtra("TypeId", typeId);
        starter.putExtra("TypeName", typeName);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);
        // A non-blank TypeId opens straight into category results; without one the screen opens on
        // the history panel and waits for a search.
        typeId = getIntent().getStringExtra("TypeId");
        initialTypeId = typeId;
        typeName = getIntent().getStringExtra("TypeName");

        if (!AppUtils.isNullOrBlank(typeId)) {
            llSearchHistory.setVisibility(View.GONE);
            llSort.setVisibility(View.VISIBLE);
            rvResult.setVisibility(View.VISIBLE);
            loadGoods(true);
            // Making the box unfocusable means the first tap reaches onViewClicked, which turns
            // focus back on, shows the keyboard and switches to the history panel.
            etSearchContent.setFocusable(false);
        } else {
            etSearchContent.setText("");
            llSearchHistory.setVisibility(View.VISIBLE);
            llSort.setVisibility(View.GONE);
            rvResult.setVisibility(View.GONE);
        }

        // Creating an empty file when none exists lets the first read return an empty string; the
        // saved list then stays as the empty list set in its field.
        File file = getFileStreamPath(SEARCH_HISTORY_FILE_NAME + ".txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String tempData = readHistoryFile(SEARCH_HISTORY_FILE_NAME);
        if (!AppUtils.isNullOrBlank(tempData)) {
            // Replaces the field's list with the parsed one, so the history adapter built below
            // works on the loaded list directly.
            searchHistory = JSON.parseObject(tempData, new TypeReference<List<String>>() {
            });
        }

        rvSearchHistory.setLayoutManager(new FlexboxLayoutManager(this));
        historyAdapter = new SearchResultListAdapter(R.layout.item_search_history, searchHistory);
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped term becomes a plain keyword search: typeId is cleared so the category
                // no longer filters, and the term is not reordered in the saved list.
                String item = (String) adapter.getData().get(position);
                etSearchContent.setText(item);
                hideKeyboard();
                keyword = item;
                typeId = "";
                pageIndex = 1;
                loadGoods(true);
            }
        });


        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search; any other editor action returns
                // false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchGoods();
                    return true;
                }
                return false;
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is the number of characters inserted by the edit, so zero means a
                // deletion; deleting text brings the history panel back and hides results.
                if (count == 0) {
                    llSearchHistory.setVisibility(View.VISIBLE);
                    llSort.setVisibility(View.GONE);
                    rvResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        HashMap<String, Integer> splitMap = new HashMap<>();
        splitMap.put("top_decoration", 8);
        splitMap.put("bottom_decoration", 8);
        splitMap.put("left_decoration", 10);
        splitMap.put("right_decoration", 10);
        // Adds spacing around every result cell: 8 above and below, 10 on each side, in the units
        // RecyclerViewSpacesItemDecoration applies.
        rvResult.addItemDecoration(new RecyclerViewSpacesItemDecoration(splitMap));
        rvResult.setLayoutManager(gridLayoutManager);
        rvResult.setNestedScrollingEnabled(false);
        recommendAdapter = new HomeRecommendListAdapter(R.layout.item_search_result, goodsList);
        rvResult.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeRecommendListData data = (HomeRecommendListData) adapter.getData().get(position);
                String goodsId = data.getS_Id();
                // Opens the detail screen for the tapped product's id; the final false argument is
                // passed through as given.
                GoodsDetailActivity.start2(SearchResultGoodsListActivity.this, goodsId, false);
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total 23 gives totalPages 3, so after page 3 the adapter is told there
                // is no more data and stops asking.
                if (totalPages <= pageIndex) {
                    recommendAdapter.loadMoreEnd();                  //数据加载完毕
                } else {
                    // After a failure pageIndex stays put, so the retry asks for the page that
                    // failed rather than skipping it.
                    if (!loadError) {
                        pageIndex++;
                    }
                    loadGoods(false);
                }
            }
        }, rvResult);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.ll_type1, R.id.ll_type2, R.id.ll_type3,
            R.id.ll_type4, R.id.iv_clear_history, R.id.et_search_content
    })
    public void onViewClicked(View v) {
        // setCompoundDrawables draws with the bounds already set on the drawable, so the down
        // arrow is sized to its own minimum size once here and shared by every tab it is placed
        // on.
        Drawable down = getResources().getDrawable(R.mipmap.icon_down);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_search:
                searchGoods();
                break;
            case R.id.et_search_content:
                // Undoes the setFocusable(false) applied in init for category launches, so the box
                // can take typing after this tap.
                etSearchContent.setFocusable(true);
                etSearchContent.setFocusableInTouchMode(true);
                etSearchContent.requestFocus();
                etSearchContent.requestFocusFromTouch();
                showKeyboard();

                llSearchHistory.setVisibility(View.VISIBLE);
                llSort.setVisibility(View.GONE);
                rvResult.setVisibility(View.GONE);
                break;
            case R.id.ll_type1:
                ivTypeLine1.setImageResource(R.mipmap.line_selected);
                ivTypeLine2.setImageResource(0);
                ivTypeLine3.setImageResource(0);
                ivTypeLine4.setImageResource(0);
                tvTypeName2.setCompoundDrawables(null, null, down, null);
                tvTypeName3.setCompoundDrawables(null, null, down, null);
                tvTypeName4.setCompoundDrawables(null, null, down, null);
                // The first tab clears the other three underlines and arrows and sends sortName
                // "zh" with an empty sortType; its own arrow is not changed.
                sortType = "";
                sortName = "zh";
                pageIndex = 1;
                loadGoods(true);
                break;
            case R.id.ll_type2:
                // Each of the other tabs passes its own underline and label first, then the two
                // tabs to clear, then its sort key.
                selectSortType(down, ivTypeLine2, ivTypeLine3, ivTypeLine4, tvTypeName3, tvTypeName4, "xl",tvTypeName2);
                break;
            case R.id.ll_type3:
                selectSortType(down, ivTypeLine3, ivTypeLine2, ivTypeLine4, tvTypeName2, tvTypeName4, "jg",tvTypeName3);
                break;
            case R.id.ll_type4:
                selectSortType(down, ivTypeLine4, ivTypeLine2, ivTypeLine3, tvTypeName2, tvTypeName3, "hp",tvTypeName4);
                break;
            case R.id.iv_clear_history:
                showClearHistoryDialog();
                break;
        }
    }

    private void searchGoods() {
        // A blank keyword stops the search with a toast, leaving the current results, the history
        // and pageIndex untouched.
        keyword = etSearchContent.getText().toString().trim();
        if (AppUtils.isNullOrBlank(keyword)) {
            AppUtils.showToast("请输入搜索关键字");
            return;
        }
        pageIndex = 1;
        hideKeyboard();
        // Typing the category name that opened the screen switches back to the category search
        // with no keyword, and that name is never added to the history.
        if (keyword.equals(typeName)) {
            typeId = initialTypeId;
            keyword = "";
        } else {
            typeId = "";
            if (searchHistory != null) {
                // With fewer than 10 terms, an existing match is moved to the front and a new term
                // is inserted there, so the list grows by one at most; example: searching the term
                // at index 3 moves it to index 0 and the size is unchanged.
                if (searchHistory.size() < 10) {
                    for (int i = 0; i < searchHistory.size(); i++) {
                        if (searchHistory.get(i).equals(keyword)) {
                            historyDuplicate = true;
                            searchHistory.remove(i);
                            searchHistory.add(0, keyword);
                        }
                    }
                    if (!historyDuplicate) {
                        searchHistory.add(0, keyword);
                    }
                    historyDuplicate = false;
                } else {
                    // With 10 or more terms, a new term drops the one at index 9 before going to
                    // the front, so a list of exactly 10 stays at 10; a repeated term is only
                    // moved.
                    for (int i = 0; i < searchHistory.size(); i++) {
                        if (searchHistory.get(i).equals(keyword)) {
                            resultDuplicate = true;
                            searchHistory.remove(i);
                            searchHistory.add(0, keyword);
                        }
                    }
                    if (!resultDuplicate) {
                        searchHistory.remove(9);
                        searchHistory.add(0, keyword);
                    }
                    resultDuplicate = false;
                }
            } else {
                // A null list (for example when the stored JSON was a null value) starts a new
                // list holding just this keyword.
                searchHistory = new ArrayList<>();
                searchHistory.add(keyword);
            }

            historyAdapter.setNewData(searchHistory);
            // The whole list is written back as JSON on each new search, replacing the file's
            // contents, so the next launch sees the same order.
            String historyValue = JSON.toJSONString(searchHistory);
            writeHistoryFile(historyValue, SEARCH_HISTORY_FILE_NAME);
        }
        loadGoods(true);
    }

    private void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint)
                .setMessage("是否删除全部历史记录 ?")
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton(getApplicationContext().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Both the adapter and the field get a new empty list, and the
                                // file is overwritten with an empty string, which init treats as
                                // no history.
                                searchHistory = new ArrayList<>();
                                historyAdapter.setNewData(searchHistory);
                                writeHistoryFile("", SEARCH_HISTORY_FILE_NAME);
                            }
                        })
                .setNegativeButton(getApplicationContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void selectSortType(Drawable down, ImageView iv_line,
                                ImageView iv_line1, ImageView iv_line2,
                                TextView tv_name, TextView tv_name1,
                                String sort, TextView tv_sort) {
        // The tapped tab always gets the underline, and the first tab's underline is always
        // cleared, whichever tab this is.
        iv_line.setImageResource(R.mipmap.line_selected);
        ivTypeLine1.setImageResource(0);
        iv_line1.setImageResource(0);
        iv_line2.setImageResource(0);
        tv_name.setCompoundDrawables(null, null, down, null);
        tv_name1.setCompoundDrawables(null, null, down, null);
        // Tapping the tab already in use flips the order, and tapping a different tab starts at
        // "desc"; example: three taps on the third tab give "jg"/desc, then "jg"/asc with the up
        // arrow, then "jg"/desc again.
        if (sortName.equals(sort)) {
            if (sortType.equals("desc")) {
                sortType = "asc";
                Drawable up = getResources().getDrawable(R.mipmap.icon_up);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                tv_sort.setCompoundDrawables(null, null, up, null);
            } else {
                sortType = "desc";
                tv_sort.setCompoundDrawables(null, null, down, null);
            }
        } else {
            sortType = "desc";
            tv_sort.setCompoundDrawables(null, null, down, null);
        }
        // Written after the comparison above, so the toggle sees the previous key.
        sortName = sort;
        pageIndex = 1;
        loadGoods(true);
    }


    private void hideKeyboard() {
        // Only a view that currently holds focus can supply the window token needed to hide the
        // soft keyboard; with nothing focused this does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        // Relies on the box having been given focus just before, as the search-box click does;
        // with no focused view the keyboard is not shown.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Opens the file in private mode, which truncates it, so each call replaces the whole history;
     * returns false after logging any failure.
     */
    private boolean writeHistoryFile(String historyValue, String sharePreferenceFileName) {
        try (FileOutputStream fout = Application.getInstance().openFileOutput(sharePreferenceFileName + ".txt", Application.getInstance().MODE_PRIVATE)) {
            // getBytes uses the platform default charset, while readHistoryFile decodes as UTF-8.
            byte[] bytes = historyValue.getBytes();
            fout.write(bytes);
            fout.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
            return false;
        }
    }

    /**
     * Returns the whole file as text, or "" when the file can't be opened or read, so callers only
     * have to test for blank.
     */
    private String readHistoryFile(String sharePreferenceFileName) {
        String res = "";
        try (FileInputStream fin = Application.getInstance().openFileInput(sharePreferenceFileName + ".txt")) {
            // The buffer is sized from available() and filled by a single read call, which suits a
            // small local file.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return res;
    }

    private void loadGoods(final boolean refresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", "goods_list");
        // Only one of tid and keyword is set for a given query: category searches clear keyword
        // and keyword searches clear tid.
        paramsMap.put("tid", typeId);
        paramsMap.put("sortName", sortName);//商品排序规则
        paramsMap.put("sortType", sortType);//desc 降序   asc 升序
        paramsMap.put("keyword", keyword);
        paramsMap.put("pageSize", 10);
        paramsMap.put("pageIndex", pageIndex);
        // The keyword and page of this request are captured so that a late reply can be matched
        // against the screen's current state.
        final String requestKeyword = keyword;
        final int requestPage = pageIndex;
        HttpPostUtils.post2("getSearchData", "http://api.mall.example/goods.ashx", paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String what, String data) {
                // Drops a reply when the keyword or page has changed since it was sent, so an old
                // search can't overwrite newer results; a change of category or sort alone does
                // not drop it.
                if (!TextUtils.equals(requestKeyword, keyword) || requestPage != pageIndex) {
                    return;
                }
                loadError = false;
                // Called before parsing so the load-more spinner is released even when the page
                // comes back empty.
                recommendAdapter.loadMoreComplete();
                HomeRecommendListModel recommendPriceModel = JSON.parseObject(data, HomeRecommendListModel.class);
                goodsList = recommendPriceModel.getData();
                int total = recommendPriceModel.getTotal();
                // The 10 must match pageSize in loadGoods.
                double v = Math.ceil(total / 10.0);
                totalPages = AppUtils.roundToInt(v);
                if (goodsList == null || goodsList.size() == 0) {
                    // An empty first page clears the grid and shows an empty view with a not-found
                    // message; an empty later page adds nothing.
                    if (pageIndex == 1) {
                        goodsList = new ArrayList<>();
                        recommendAdapter.setNewData(goodsList);
                        View inflate = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
                        TextView tv_empty = inflate.findViewById(R.id.tv_empty);
                        tv_empty.setText("未找到产品");
                        recommendAdapter.setEmptyView(inflate);
                    }
                } else {
                    if (pageIndex == 1) {
                        // On page 1 a fresh query replaces the data with setNewData, which also
                        // resets the adapter's load-more state, while a load-more retry that lands
                        // on page 1 uses replaceData.
                        if (refresh) {
                            recommendAdapter.setNewData(goodsList);
                        } else {
                            recommendAdapter.replaceData(goodsList);
                        }
                    } else {
                        // Later pages are appended to the rows the adapter already holds.
                        recommendAdapter.addData(goodsList);
                    }
                }
                llSearchHistory.setVisibility(View.GONE);
                llSort.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String what, String error) {
                // A failure still switches to the results view, so the grid's load-more footer can
                // show the failure and offer a retry through the listener.
                llSearchHistory.setVisibility(View.GONE);
                llSort.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.VISIBLE);
                loadError = true;
                recommendAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound by the BindView fields above.
        return R.layout.activity_search_result_goods_list;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

}
