/*
 * Adds no behavior of its own to BaseActivity; onCreate only delegates, so subclasses keep the
 * same inflation, bar setup and initView-then-initData order.
 */
package com.melnorex.money.reward.free.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Extends {@link BaseActivity} without additional behavior.
 */
public abstract class BaseBarActivity<Binding extends ViewDataBinding>
        extends BaseActivity<Binding> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
