package com.lorvaria.wifi.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** ARouter's injector for SignalOptActivity's @Autowired fields (keyed by field name), as its compiler would write it. */
class `SignalOptActivity$$ARouter$$Autowired` : ISyringe {
	override fun inject(`object`: Any) {
		val substitute = `object` as SignalOptActivity
		substitute.guideMode = substitute.intent.getBooleanExtra("guideMode", substitute.guideMode)
		substitute.pageSource = substitute.intent.extras
				?.getString("pageSource", substitute.pageSource)
				?: substitute.pageSource
	}
}
