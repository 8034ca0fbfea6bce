/*
 * Fills CommonPermissionActivity's fields from its launching intent, each under a key equal to the
 * field's name. Wherever the extra is absent, the field keeps its current value.
 */
package com.lanbefen.permission.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** What arouter-compiler generates for CommonPermissionActivity's @Autowired fields (keys = field names). */
class `CommonPermissionActivity$$ARouter$$Autowired` : ISyringe {
	override fun inject(`object`: Any) {
		val substitute = `object` as CommonPermissionActivity
		val intent = substitute.intent
		// extras is null when the intent carries none; each string read then falls back to the
		// field's current value through the ?: chain.
		val extras = intent.extras
		// Boolean and int extras are read from the intent itself, which returns the given default,
		// here the current value, when the key is missing.
		substitute.skipRationale = intent.getBooleanExtra("skipRationale", substitute.skipRationale)
		substitute.finishOnDenied = intent.getBooleanExtra("finishOnDenied", substitute.finishOnDenied)
		substitute.resultAction = extras?.getString("resultAction", substitute.resultAction) ?: substitute.resultAction
		substitute.permissionType = intent.getIntExtra("permissionType", substitute.permissionType)
		substitute.title = extras?.getString("title", substitute.title) ?: substitute.title
		substitute.message = extras?.getString("message", substitute.message) ?: substitute.message
		substitute.dialogTitle = extras?.getString("dialogTitle", substitute.dialogTitle) ?: substitute.dialogTitle
		substitute.tips = extras?.getString("tips", substitute.tips) ?: substitute.tips
		substitute.customTip = extras?.getString("customTip", substitute.customTip) ?: substitute.customTip
	}
}
