/*
 * Fans each activity lifecycle, page turn, ad visibility and theme event out to the registered
 * LifecycleListeners, then writes one log line naming the event. Each dispatcher starts with its
 * own single ReadingTimeTracker, and getInstance creates the shared instance on first use.
 * Listeners run in list order and null entries are skipped. An exception from one listener stops
 * the remaining listeners and the log line for that event.
 */
package reader.plugin.render;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import novel.reader.lite.bridge.callback.LifecycleListener;
import novel.reader.lite.bridge.log.ReaderLogger;

public class ReaderLifecycleDispatcher implements LifecycleListener {

	/**
	 * A CopyOnWriteArrayList, so each loop walks a snapshot. A listener added while an event is
	 * being dispatched is not called for that event, and no ConcurrentModificationException is
	 * thrown.
	 */
	public List<LifecycleListener> listeners;
	/**
	 * A dispatcher built with new is not stored here, so it and the shared instance keep separate
	 * trackers.
	 */
	public static ReaderLifecycleDispatcher instance = null;

	public ReaderLifecycleDispatcher() {
		this.listeners = new CopyOnWriteArrayList<LifecycleListener>();
		// The tracker reports time only for a pause that follows a resume, so lifecycle calls must
		// arrive in that order for it to record anything.
		this.listeners.add(new ReadingTimeTracker());
	}

	public static ReaderLifecycleDispatcher getInstance() {
		if (instance == null) {
			instance = new ReaderLifecycleDispatcher();
		}
		return instance;
	}

	@Override
	public void onActivityCreate(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityCreate(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityCreate");
	}

	@Override
	public void onActivityStart(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityStart(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityStart");
	}

	@Override
	public void onActivityResume(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityResume(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityResume");
	}

	@Override
	public void onActivityPause(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityPause(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityPause");
	}

	@Override
	public void onActivityStop(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityStop(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityStop");
	}

	@Override
	public void onActivityDestroy(Context activity) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onActivityDestroy(activity);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onActivityDestroy");
	}

	/**
	 * ReadingTimeTracker acts on this only when the two chapter indices differ.
	 */
	@Override
	public void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex,
			int newChapterIndex) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onTurnPage(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
			}
		}
		// No separator follows oldPageIndex. A turn from page 2 to page 3 in chapter 1 logs
		// "onTurnPage, oldPageIndex2oldChapterIndex:1newPageIndex:3newChapterIndex:1".
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onTurnPage, oldPageIndex"+oldPageIndex+"oldChapterIndex:"+oldChapterIndex+
				"newPageIndex:"+newPageIndex+"newChapterIndex:"+newChapterIndex);
	}
	
	@Override
	public void onAdViewShowChange(String module,View adView,boolean show) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onAdViewShowChange(module, adView, show);
			}
		}

		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onAdViewShowChange:"+module+"-"+show);
	}

	@Override
	public void onThemeChange(int themeId) {
		for(LifecycleListener l : listeners) {
			if(l!= null) {
				l.onThemeChange(themeId);
			}
		}
		ReaderLogger.log("MainLiteReaderLifecycleDispatcher","onThemeChange:"+themeId);
	}

}
