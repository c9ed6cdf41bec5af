/*
 * Per-advert behaviour switches. Advert always assigns a new instance with these defaults.
 */
package com.zj.zjdsp.internal.advert;

import java.io.Serializable;

public class AdPolicy implements Serializable {
    public boolean debugMode = false;
    public boolean showAdMark = true;
    public int refreshSeconds = 15;
    public boolean allowClick = true;
    public boolean allowClose = true;
    public boolean boost = false;
    public boolean showConfirmDialog = true;
}
