/*
 * Empty reason type passed with a feed ad's exposure-failure report.
 */
package com.zj.zjdsp.ad.assist;

public class AdExposureFailedReason {
}
