/*
 * Fills ContentTransferActivity.fromSource from the intent's "from" extra; with no extras, or no
 * such key, the field keeps its current value.
 */
package com.lorvaria.cleaner.content.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `ContentTransferActivity$$ARouter$$Autowired` : ISyringe {

	override fun inject(`object`: Any) {
		val substitute = `object` as ContentTransferActivity
		substitute.fromSource = substitute.intent.getExtras()
				?.getString("from", substitute.fromSource)
				?: substitute.fromSource
	}
}
