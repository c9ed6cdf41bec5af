/*
 * Connects the fields of SearchResultGoodsListActivity to views found under a source view, using
 * ButterKnife's Utils lookups. Clicks on eight views go to the activity's onViewClicked: the back,
 * clear-history, search-input and search-button views and the four type containers. The
 * constructor must run after the layout exists, because each required lookup throws when its id is
 * missing or the view has the wrong type. The eight clickable views are kept in private fields so
 * that unbind can null the activity's fields and remove those listeners; unbind may run only once.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class SearchResultGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is what makes a second unbind
   * call throw.
   */
  private SearchResultGoodsListActivity target;

  /**
   * Held only for views that get a click listener, so unbind can detach it later; views without a
   * listener are never stored here.
   */
  private View backView;

  private View clearHistoryView;

  private View searchContentView;

  private View searchView;

  private View type1View;

  private View type2View;

  private View type3View;

  private View type4View;

  @UiThread
  public SearchResultGoodsListActivity_ViewBinding(SearchResultGoodsListActivity target) {
    // Searches from the window's decor view, so this form works only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultGoodsListActivity_ViewBinding(final SearchResultGoodsListActivity target,
      View source) {
    this.target = target;

    View view;
    // For a clickable view, the lookup returns a plain View. That View is cast into the activity
    // field and also kept here, so the same reference later gets the listener. The quoted text
    // appears only in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Forwards to onViewClicked, which tells the views apart by id. The debouncing base class
    // ignores further clicks on any debounced view until the main thread has run once after the
    // previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onViewClicked'");
    target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent' and method 'onViewClicked'");
    target.etSearchContent = Utils.castView(view, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    searchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept here, so
    // unbind only nulls the activity's field for them.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    // Each of the four type groups binds a name text and a line image, then the clickable
    // container. Only the container is given a listener.
    target.tvTypeName1 = Utils.findRequiredViewAsType(source, R.id.tv_type_name1, "field 'tvTypeName1'", TextView.class);
    target.ivTypeLine1 = Utils.findRequiredViewAsType(source, R.id.iv_type_line1, "field 'ivTypeLine1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTypeName2 = Utils.findRequiredViewAsType(source, R.id.tv_type_name2, "field 'tvTypeName2'", TextView.class);
    target.ivTypeLine2 = Utils.findRequiredViewAsType(source, R.id.iv_type_line2, "field 'ivTypeLine2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTypeName3 = Utils.findRequiredViewAsType(source, R.id.tv_type_name3, "field 'tvTypeName3'", TextView.class);
    target.ivTypeLine3 = Utils.findRequiredViewAsType(source, R.id.iv_type_line3, "field 'ivTypeLine3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type3, "field 'llType3' and method 'onViewClicked'");
    target.llType3 = Utils.castView(view, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTypeName4 = Utils.findRequiredViewAsType(source, R.id.tv_type_name4, "field 'tvTypeName4'", TextView.class);
    target.ivTypeLine4 = Utils.findRequiredViewAsType(source, R.id.iv_type_line4, "field 'ivTypeLine4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type4, "field 'llType4' and method 'onViewClicked'");
    target.llType4 = Utils.castView(view, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    type4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a repeated call fail fast with IllegalStateException
    // instead of tearing down twice.
    SearchResultGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClearHistory = null;
    target.etSearchContent = null;
    target.tvSearch = null;
    target.rvResult = null;
    target.llSearchHistory = null;
    target.rvSearchHistory = null;
    target.tvTypeName1 = null;
    target.ivTypeLine1 = null;
    target.llType1 = null;
    target.tvTypeName2 = null;
    target.ivTypeLine2 = null;
    target.llType2 = null;
    target.tvTypeName3 = null;
    target.ivTypeLine3 = null;
    target.llType3 = null;
    target.tvTypeName4 = null;
    target.ivTypeLine4 = null;
    target.llType4 = null;
    target.llSort = null;

    // The listeners capture the activity, so removing them stops clicks from reaching it after
    // unbinding; each view field is then nulled.
    backView.setOnClickListener(null);
    backView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
    type4View.setOnClickListener(null);
    type4View = null;
  }
}
