/*
 * Base activity that builds its view binding by reflection and sets the binding's root as content,
 * then calls initView and after it initData. It can also start an activity with optional extras.
 * It wraps a Serializable in a Bundle keyed by the object's class name, and getDataSerializable
 * reads the value back with that name as key.
 */
package com.elrino.internetspeed.speedtest.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.melnovio.mod.base.WorkingActivity
import java.io.Serializable

abstract class BaseActivity<VB : ViewBinding> : WorkingActivity() {
    lateinit var binding: VB

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before setContentView, initView and initData, which may read it.
        // Reading a lateinit field before this line throws.
        binding = BindingReflex.reflexViewBinding(javaClass, layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    fun openActivity(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    fun pushSerializable(obj: Serializable): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(obj.javaClass.name, obj)
        return bundle
    }

    fun getDataSerializable(key: String): Serializable? = intent.getSerializableExtra(key)
}
