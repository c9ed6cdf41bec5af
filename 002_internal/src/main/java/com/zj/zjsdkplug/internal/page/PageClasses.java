/*
 * The activity PageLauncher starts; not final, so it can be reassigned.
 */
package com.zj.zjsdkplug.internal.page;

public class PageClasses {

    public static Class<?> hostActivityClass = PageActivity.class;
}
