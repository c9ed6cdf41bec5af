package com.baidu.searchbox.reader;

import reader.plugin.api.ReaderUiCallbacks;

/** The reader API that the plug-in calls by name (ReaderMethodDispatcher): each call goes to the host's ReaderUiCallbacks. */
public abstract class ReaderPluginApi implements ReaderUiCallbacks {
    /** Handed in by the host when it loads the plug-in. */
    public static ReaderUiCallbacks host;

    public static ReaderUiCallbacks getInstance() {
        return host;
    }
}
