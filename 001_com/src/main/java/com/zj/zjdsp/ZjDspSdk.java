package com.zj.zjdsp;

/**
 * The ZJ DSP ad SDK; its name tags the SDK's log lines.
 */
public class ZjDspSdk {
}
