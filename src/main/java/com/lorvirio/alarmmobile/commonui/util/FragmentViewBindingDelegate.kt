/*
 * Supplies a property delegate that caches one binding per fragment view. It reuses the binding
 * while its root is the fragment's current view and builds a new one otherwise. An observer on the
 * view lifecycle clears the cache when that view is destroyed.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view with [bindingFactory] on first use and forgets the binding when the
 * view is destroyed, so a binding never outlives its view.
 */
fun <T : ViewBinding> Fragment.viewBinding(bindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, bindingFactory)

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The identity check against fragment.view catches a recreated view even before the old
        // binding has been cleared.
        binding?.let { if (it.root === fragment.view) return it }
        val view = fragment.requireView()
        return bindingFactory(view).also { newBinding ->
            binding = newBinding
            fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Clearing only its own binding stops an older view's observer from dropping a
                    // newer one.
                    if (binding === newBinding) binding = null
                }
            })
        }
    }
}
