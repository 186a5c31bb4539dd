package com.melnorex.money.reward.free.base.widget.dialog

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ss.baselib.base.widget.dialog.BaseDialog

abstract class BaseBindingDialog<Binding : ViewDataBinding>(context: Context) : BaseDialog(context) {

    lateinit var binding: Binding

    override fun setContentView(view: View) {
        super.setContentView(view)
        // binding exists only after this runs, and bind() returning null for a non-binding layout
        // makes the !! throw.
        binding = DataBindingUtil.bind<Binding>(view)!!
    }
}
