/*
 * Builds a ViewModelProvider.Factory from the given initializers through
 * ViewModelProvider.Factory.from.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer

inline fun viewModelFactory(vararg initializers: ViewModelInitializer<*>) = ViewModelProvider.Factory.from(*initializers)
