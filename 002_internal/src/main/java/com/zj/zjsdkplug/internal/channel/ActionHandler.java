/*
 * Runs a host action of a given type and returns a result code.
 */
package com.zj.zjsdkplug.internal.channel;

public interface ActionHandler {

    int handle(PluginHost host, int type, ActionArgs args);
}
