package com.lanbefen.greatweather.page.bean;

/** A member role in the role list: its avatar (a drawable id), its name, and isSelect != 0 when it is the chosen one. */
public class FamilyBean {
    public int thumbSrc;
    public String familyName;
    public int isSelect;

    public FamilyBean(int thumbSrc, String familyName) {
        this.thumbSrc = thumbSrc;
        this.familyName = familyName;
    }
}
