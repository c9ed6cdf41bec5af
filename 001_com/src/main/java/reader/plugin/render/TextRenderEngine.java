/*
 * Builds and caches, per chapter index, the list of w pages laid out for one chapter.
 * loadPagesAsync answers from chapterPagesCache when it can. Otherwise it posts a
 * ChapterTextPagesTask, which calls loadChapterPages, stores a non-empty result in the cache and
 * notifies the PagesCallback. loadChapterPages checks the index, the app in ReaderAppHolder and
 * the session's book model, then hands a start cursor to buildPages, which lays out pages one
 * after another until a page's b satisfies n(). getInstance creates the singleton on first use.
 */
package reader.plugin.render;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import p.b.a.b.h.c_2;
import p.b.a.b.j.b_2;
import p.b.a.c.a.e_2;
import p.b.a.c.a.i_2;
import p.b.a.c.a.v;
import p.b.a.c.a.w;
import p.b.a.c.c.f_2;
import p.b.a.c.c.g_2;
import p.b.a.c.c.o_2;

import novel.reader.lite.bridge.callback.ReaderAppHolder;
import novel.reader.lite.bridge.log.ReaderLogger;
import novel.reader.lite.bridge.main.session.ReaderSession;
import novel.reader.lite.bridge.main.thread.MainThreadHandler;
import novel.reader.lite.bridge.perf.trace.PerfTrace;

import u2bc.u141d.u141d.u2bc.q_2;

public class TextRenderEngine {
	public static TextRenderEngine instance;
	public int startIndex = 1;

	/**
	 * Null until the first loadPagesAsync call. It maps a chapter index to that chapter's built
	 * page list and is filled by ChapterTextPagesTask. Being a ConcurrentHashMap, single get and
	 * put calls need no extra locking across threads.
	 */
	public ConcurrentHashMap<Integer, List<w>> chapterPagesCache = null;
	
	public static TextRenderEngine getInstance() {
		if(instance == null) {
			instance = new TextRenderEngine();
		}
		return instance;
	}
	
	
	/**
	 * Empties the map but keeps it, so later tasks can still store into it.
	 */
	public void clearCache() {
		if(this.chapterPagesCache != null) {
			this.chapterPagesCache.clear();
		}
	}

	/**
	 * Returns null for a negative index, a missing app, a missing or empty book model, a chapter
	 * in FAILED_NETWORK_DATA_ERROR state, a null start cursor, or any exception, which is logged.
	 * Every other chapter state goes on to layout.
	 */
	public final List<w> loadChapterPages(c_2 chapterSource,int chapterIndex) {
		try {
			if(chapterIndex < 0) {
				ReaderLogger.log("TextRenderEngine", "currentChapterIndex is invalid");
				return null;
			}
			//根据最新的模型信息获取pages信息
			q_2 fbReader = (q_2) ReaderAppHolder.app;
			if(fbReader == null) {
				ReaderLogger.log("TextRenderEngine", "fbReaderApp is invalid");
				return null;
			}

			o_2 bookReaderAdapter = ReaderSession.get().bookModel;
			if(bookReaderAdapter == null || bookReaderAdapter.e.size() == 0) {
				ReaderLogger.log("TextRenderEngine", "chapter content is empty");
				return null;
			}
			
			f_2 state = bookReaderAdapter.y(chapterIndex);
			if(state == f_2.FAILED_NETWORK_DATA_ERROR) {
				ReaderLogger.log("TextRenderEngine", "ChapterState is error");
				return null;
			}

			i_2 cursor = bookReaderAdapter.i(chapterIndex, o_2.w(0, 0, 0));

			if(cursor != null) {
				// buildPages reads page.f for the first page and chapterIndex for later ones. Both
				// are the same value because of this assignment.
				w textPage = new w();
				textPage.f = chapterIndex;
				return buildPages(chapterSource,fbReader.m0(), chapterIndex, textPage, cursor);
			}else {
				ReaderLogger.log("TextRenderEngine", "currentPageStartCursor is null");
			}
		}catch (Exception e){
			ReaderLogger.error("TextRenderEngine", e.getMessage());
		}
		return null;
	}
	
	
	/**
	 * Lays out pages in sequence with c, each starting at the previous page's b, and returns them
	 * in order. Any null argument returns null. The first page is always added, so a non-null
	 * result holds at least one page even when that page's b already satisfies n().
	 */
	public final List<w> buildPages(c_2 chapterSource,p.b.a.c.a.c_2 c,int chapterIndex,w page,i_2 cursor) {

		if (c == null || chapterSource == null || page == null||
				cursor == null) {
			return null;
		}
		// Called once, before the first V0 and t0, not once per page.
		c.i(chapterSource);
		List<w> list = new ArrayList<w>();
		page.a.l(cursor);
		c.V0(page);
		c.t0(page, page.a, page.b);
		o_2 bookReaderAdapter = ReaderSession.get().bookModel;
		// g is filled only when the page's a fails p() and a session model exists. Otherwise it
		// keeps whatever new w() gave it.
		if(!page.a.p() && bookReaderAdapter!=null) {
			page.g = bookReaderAdapter
					.g(page.f,page.a);
		}

		page.h = v.Ready;
		list.add(page);
		// keep laying out pages from the previous page's end until the chapter end
		while (!page.b.n()) {
			w nextPage = new w();
			nextPage.f = chapterIndex;
			nextPage.a.l(page.b);
			c.V0(nextPage);
			c.t0(nextPage, nextPage.a, nextPage.b);
			if(!nextPage.a.p() && bookReaderAdapter!=null) {
				nextPage.g = bookReaderAdapter
						.g(chapterIndex,nextPage.a);
			}

			nextPage.h = v.Ready;
			list.add(nextPage);
			page = nextPage;
		}

		return list;
	}

	/**
	 * 异步加载文本页列表
	 * @param chapterSource
	 * @param chapterIndex
	 * @param callback
	 */
	public void loadPagesAsync(c_2 chapterSource, int chapterIndex,
			PagesCallback callback) {
		// A cache hit returns through callback.onSuccess at once, inside this call. A miss posts a
		// ChapterTextPagesTask with zero delay, so the callback fires after this method returns.
		PerfTrace.begin("buildChapterTextPages");
		ReaderLogger.log("TextRenderEngine","buildChapterTextPages:"+chapterIndex);
		List<w> list = null;
		if(chapterPagesCache != null) {
			list = chapterPagesCache.get(chapterIndex);
		}else {
			chapterPagesCache = new ConcurrentHashMap<Integer, List<w>>();
		}

		// A cached list with a null callback does not return here. It falls through and posts a
		// task that rebuilds the chapter and overwrites the entry.
		if(list != null && callback!=null) {
			ReaderLogger.log("TextRenderEngine","match chapter pages cache, chapterindex:"+ chapterIndex);
			callback.onSuccess(list);
			return;
		}
		if(chapterPagesCache == null) {
			chapterPagesCache = new ConcurrentHashMap<Integer, List<w>>();
		}
		ChapterTextPagesTask task = new ChapterTextPagesTask(this,
			chapterSource, chapterIndex, callback);
		MainThreadHandler.postDelayed(task, 0L);
	}

	/**
	 * Returns true when viewer.f yields a model for the page, or when it yields none but page.b
	 * satisfies p(), in which case a placeholder g_2 stands in. Only whether a model exists
	 * matters, and the model is not kept. A null app, viewer or page gives false directly, while
	 * an exception or OutOfMemoryError gives false after a System.gc() request.
	 */
	public boolean checkPage(c_2 chapterSource,w page) {
		try {
			b_2 reader = (b_2) ReaderAppHolder.app;
			if(reader == null) {
				return false;
			}
			e_2 viewer = reader.c;
			if(viewer == null) {
				return false;
			}
	
			if(page==null) {
				return false;
			}
	
			g_2 pageModel = viewer.f(chapterSource,page);
			
			if(pageModel == null) {
				if(page.b.p()) {
					pageModel = new g_2(null,-1,
							o_2.w(0, 0, 0));
				}
			}
	
			if(pageModel == null) {
				return false;
			}
			return true;
		}catch (OutOfMemoryError e) {
			System.gc();
		}catch (Exception e) {
			System.gc();
		}
		return false;
	}
}
