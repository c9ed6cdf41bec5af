package com.zj.zjdsp.internal.resume;

/**
 * 断点续传失败的原因
 */
public enum ResumeError {
}
