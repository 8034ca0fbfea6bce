package com.telravik.tool.router.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A vendor push provider, found by its route. */
public interface IPushService extends IProvider {
    void initPush(Application application, boolean debug);
}
