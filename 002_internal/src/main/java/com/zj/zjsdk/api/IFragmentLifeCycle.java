package com.zj.zjsdk.api;

/**
 * A plug-in fragment that the host's fragment drives.
 */
public interface IFragmentLifeCycle {
}
