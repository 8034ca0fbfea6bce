package com.lorvaria.cleaner.content.activity

import android.os.Build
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
        ARouter.getInstance().inject(this)
        ContentLaunchActivity.start(this, fromSource)
        if (Build.BRAND == "unknownbrand" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onResume() {
        super.onResume()
        MainThreadExecutor.postDelayed({
            finish()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }, 200)
        if (Build.BRAND == "unknownbrand" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

}
