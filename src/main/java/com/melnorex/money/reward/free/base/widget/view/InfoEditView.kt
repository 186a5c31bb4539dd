/*
 * A labelled text field: when inflated from XML it adds the view_edit layout as its only child and
 * shows the styled hint either as the field's placeholder or in a title label. Every edit is
 * copied into inputContent and passed to callBack. The child views are looked up only in
 * onFinishInflate, so until then the setters leave the views untouched. Focus changes move the
 * hint between the placeholder and the title, and setText also shows the title for non-empty
 * values.
 */
package com.melnorex.money.reward.free.base.widget.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.melnorex.money.reward.free.R

class InfoEditView : FrameLayout {

    var callBack: ((String) -> Unit)? = null

    private var hint: String? = null

    private var titleView: TextView? = null

    var editView: EditText? = null

    var inputContent: String = ""
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Index 0 of the InfoEditView styleable becomes the hint; without that attribute hint
        // stays null.
        context.obtainStyledAttributes(attrs, R.styleable.InfoEditView, defStyleAttr, 0)
            .also {
                hint = it.getString(0)
            }.recycle()
    }

    private fun bindViews(rootView: View) {
        editView = rootView.findViewById(R.id.et_view)
        titleView = rootView.findViewById(R.id.tv_name)
        titleView?.text = hint
        exampleView = rootView.findViewById(R.id.tv_example)
        editView?.apply {
            hint = this@InfoEditView.hint
            setOnFocusChangeListener { v, hasFocus ->
                onFocusChanged(this, v, hasFocus)
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable leaves inputContent unchanged, but callBack still fires with
                    // the previous value.
                    s?.let { str ->
                        str.toString()
                    }?.let { this@InfoEditView.inputContent = it }
                    callBack?.invoke(this@InfoEditView.inputContent)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
    }

    private fun onFocusChanged(applyView: EditText, view: View, hasFocus: Boolean) {
        // Gaining focus while the title is GONE moves the hint into the title and clears the
        // placeholder. Otherwise, if nothing has been typed and the title is showing, the title is
        // hidden and the placeholder restored, so a filled field keeps its title.
        if (hasFocus && titleView?.visibility == View.GONE) {
            titleView?.isVisible = true
            applyView.hint = ""
        } else if (inputContent.isEmpty() && titleView?.isVisible == true) {
            titleView?.isVisible = false
            applyView.hint = hint
        }
    }

    /**
     * onFinishInflate runs only for instances inflated from XML, so a view built with the
     * constructor alone never gets these children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = LayoutInflater.from(context).inflate(R.layout.view_edit, this, false)
            ?: return
        addView(content)
        bindViews(content)
    }

    private var exampleView: TextView? = null

    fun setEditFilter(f:Array<InputFilter>){
        this.editView?.filters = f
    }

    fun setExample(ex:String?){
        exampleView?.text = ex
        exampleView?.isVisible = true
    }

    fun setText(value: String) {
        if (value.isNotEmpty() == true) {
            titleView?.isVisible = true
        }
        editView?.setText(value)
        // These are also set directly, so inputContent and callBack update even when editView is
        // null.
        inputContent = value
        callBack?.invoke(value)
    }

}
