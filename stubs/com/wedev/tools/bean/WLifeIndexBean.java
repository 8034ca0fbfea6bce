package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WLifeIndexBean: one life index of one day. */
public class WLifeIndexBean {
    public String predictDate;
    public int indexTypeId;
    public String indexType;
    public String indexLevelDesc;
    /** The icon shown for the index; the app picks it, the service does not send it. */
    public int iconResId;

    public int getIconResId() {
        return iconResId;
    }
}
