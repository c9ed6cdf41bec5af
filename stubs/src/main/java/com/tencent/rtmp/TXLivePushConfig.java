// Stand-in for LiteAV (com.tencent.rtmp): only the members this app calls.
package com.tencent.rtmp;

public class TXLivePushConfig {
}
