/*
 * Declares the operations the reader plugin expects on the UI side: building and finding views by
 * string id, menus, ads, cover images, bookmarks, page visibility and selection, theme and night
 * mode, reading progress, preferences, and event or statistics reporting. Only the contract is
 * given here. Most book-specific calls take a NovelBookInfo, and some pair a setter with a getter
 * under a string key, such as putExtra with getExtra.
 */
package reader.plugin.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;

import org.json.JSONObject;

import novel.reader.lite.bridge.callback.ChapterCallback;
import novel.reader.lite.bridge.callback.PageListener;
import novel.reader.lite.bridge.callback.ReaderCallback;

public interface ReaderUiCallbacks {

    void attachListener(NovelBookInfo info, ReaderListener listener);
    void bindView(String viewId, View view);
    View createAdView(String key, String label, String value);
    ReaderMenu createMenu(NovelBookInfo info);
    View createFooter(Context context, ReaderListener listener);
    View createMenuView(boolean selected);
    View createView(String viewId, Object data);
    void fillLayout(Context context, NovelBookInfo info, LinearLayout container);
    View findView(String viewId, String type);
    ImageView createCoverView(Context context);
    String buildReaderUrl(String key, String value);
    boolean canShowAd(Context context, NovelBookInfo info);
    String formatTime(long time);
    NovelBookInfo copyPosition(NovelBookInfo info);
    View.OnClickListener createClickListener(Context context, ReaderAction action, NovelBookInfo info, ReaderListener listener);
    boolean shouldShowDialog(Context context, NovelBookInfo info, boolean force);
    void initViews(Context context);
    boolean handleClick(Context context, NovelBookInfo info);
    boolean isAttached();
    boolean isEmpty();
    boolean isPauseDownload();
    boolean isInRange(float x, float y);
    boolean isPageIndexValid(int pageIndex, NovelBookInfo info);
    void onAttach(Context context);
    void onDataChanged(Object data);
    void onDetach(Context context);
    boolean isEnabled(String key);
    void onPageHidden(NovelBookInfo info);
    boolean hasPreference(String key);
    boolean isFullScreen();
    void onRestore(Context context, Bundle args);
    boolean hasContent();
    boolean hasFeature(String key);
    void loadImage(String url);
    void runWhen(boolean canRun, Runnable action);
    void logEvent(String viewId, String event);
    void logEventWithExtra(String viewId, String event, String extra);
    void putExtra(String key, Object value);
    void onPageShown(NovelBookInfo info);
    long getBookId();
    /**
     * Values go in and come out as Object under a String key, so callers cast the result to the
     * type they stored with putExtra.
     */
    Object getExtra(String key, Object defaultValue);
    void startActivityForResult(Context context, Intent intent, boolean clearTop);
    void setTag(String key, String value);
    void removeView(String viewId);
    void sendJsonEvent(Context context, String event, JSONObject data);
    void setFontSize(long fontSize);

    void recordStat(String key, long id, String event);
    String getCurrentText();
    void setBookmarkState(boolean isBookmarked, NovelBookInfo info);
    void setTitle(String title);
    void finishReader();
    void setPageListener(int pageIndex, PageListener listener);
    void setRange(long start, long end);
    void setVisible(boolean visible);
    void onBookmarkChanged(NovelBookInfo info);
    void setReadProgress(long progress, boolean smoothScroll);

    void onPageLoaded(NovelBookInfo info);
    void onPageUnloaded(NovelBookInfo info);
    void onPageRefresh(NovelBookInfo info);
    long getLastReadTime();
    boolean isPageVisible(NovelBookInfo info);
    void finish();
    void onPageSelected(NovelBookInfo info);
    void registerCallback(String callbackId, ReaderCallback callback);
    void setOrientation(int orientation);
    void setViewVisibility(View view, int visibility);
    boolean shouldLoadNewContent();
    void showToast(Context context, String message);
    boolean isSameValue(String left, String right);
    String getStringOrDefault(String key, String defaultValue);
    String getString(String key);
    void updateView(String viewId, View view);
    void updateBookmark(boolean isBookmarked, boolean updateFlag, String tag, NovelBookInfo info);
    void requestChapter(NovelBookInfo info, ChapterCallback callback);
    void showPageDialog(int pageIndex, PageListener listener, boolean clearTop);
    boolean isNightMode();
    int getColorForTheme(int theme);
    String getBookPath();
    PageInfo getPageView();
    void setAutoTurn(boolean autoTurn);
    void resetReader();
    /**
     * pageIndex is a long here and in reportReadEvent and isPageCached, while setPageListener,
     * showPageDialog and isPageIndexValid take an int page index.
     */
    void saveReadState(long pageIndex, boolean seekable, String position);
    void reportReadEvent(long pageIndex, NovelBookInfo info, String source, String event);
    boolean isReadable();
    JSONObject getExtraInfo();
    int getAnchorOffset();
    String getSourceName();
    int getChapterCount();
    String getBookTitle();
    /**
     * Takes both a key and a name for one int value, whereas putPreference takes only a key and a
     * String value.
     */
    void saveInt(String key, String name, int value);
    void putPreference(String key, String value);
    void setNightFlags(boolean nightMode, boolean refresh);
    void hideMenu();
    void showMenu();
    int getPageCountInView();
    boolean isPageCached(long pageIndex);
    void clearSelection();
    /**
     * All six leading parameters are Strings passed by position, so swapping two of them still
     * compiles. The extra map is a HashMap, so its entries carry no order.
     */
    void reportPageStats(String reportId, String readerType, String encoding, String bookId, String sourceType, String chapterId, HashMap<String, String> extra);

}
