package com.telravik.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base of the view-binding activities: injects the routed extras, binds the layout, then runs the hooks in order:
 * readIntent, initView, setupRecycler, initData, processEntry, loadAds (the list is set up before the data
 * fills it).
 */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
        private set

    abstract fun createViewBinding(inflater: LayoutInflater): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = createViewBinding(layoutInflater) as VB
        setContentView(binding.root)
        readIntent()
        initView()
        setupRecycler()
        initData()
        processEntry()
        loadAds()
    }

    open fun readIntent() {}

    open fun initView() {}

    open fun initData() {}

    open fun setupRecycler() {}

    open fun processEntry() {}

    open fun loadAds() {}
}
