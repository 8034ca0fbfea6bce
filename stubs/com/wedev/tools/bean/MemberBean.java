package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.MemberBean: the user's membership. */
public class MemberBean {
    public boolean member;
    public long expireTime;
}
