/*
 * Router-side injector that copies a string extra from the launching intent into a
 * ContentActivity's source field.
 */
package com.lorvaria.cleaner.content.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import unnamed.StringDecoder

class `ContentActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null;

	override fun inject(`object`: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
		val substitute = `object` as ContentActivity;
		// Falls back to the current source when the extras are missing or hold no string under the
		// key, so the field is never set to null.
		substitute.source = substitute.intent.getExtras()
				?.getString(StringDecoder.decode(""), substitute.source)
				?: substitute.source
	}
}
