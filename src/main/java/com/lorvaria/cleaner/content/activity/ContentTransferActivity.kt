/*
 * Route target that takes the "from" argument ARouter injects and passes it to
 * ContentLaunchActivity.start. It then finishes itself 200 ms after each resume.
 */
package com.lorvaria.cleaner.content.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.JvmField
import unnamed.MainThreadExecutor

/**
 * 内容跳转页
 * 负责板块内容跳转
 */
@Route(path = "/content2/ContentTransferActivity")
class ContentTransferActivity : AppCompatActivity() {

    @Autowired(name = "from")
    @JvmField var fromSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the start call, or fromSource is still "" when it is passed on.
        ARouter.getInstance().inject(this)
        ContentLaunchActivity.start(this, fromSource)
    }

    override fun onResume() {
        super.onResume()
        // The delayed finish runs on every resume, 200 ms after it.
        MainThreadExecutor.postDelayed({
            finish()
        }, 200)
    }

}
