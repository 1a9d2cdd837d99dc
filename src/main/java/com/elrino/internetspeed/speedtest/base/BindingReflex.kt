/*
 * Builds a ViewBinding by reflection from a class's generic superclass: it finds the first type
 * argument that implements ViewBinding and calls that class's static inflate method. One overload
 * takes only a LayoutInflater and checks just the direct superclass. The other also passes a
 * container and attach flag, and climbs the superclass chain until a binding type argument turns
 * up.
 */
package com.elrino.internetspeed.speedtest.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object BindingReflex {
    fun <V : ViewBinding> reflexViewBinding(aClass: Class<*>, from: LayoutInflater?): V {
        var error: Throwable? = null
        try {
            (aClass.genericSuperclass as ParameterizedType).actualTypeArguments.forEach {
                val cls = (it as? Class<*>)
                if (cls?.let { it1 -> ViewBinding::class.java.isAssignableFrom(it1) } == true) {
                    try {
                        // The first type argument whose inflate call succeeds is returned at once;
                        // a failed one is remembered and the next argument is tried.
                        return (cls.getMethod("inflate", LayoutInflater::class.java)
                            .invoke(null, from) as V).also {
                            error?.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        error = e
                    }
                }
            }
        } catch (e: Exception) {
            error = e
        }
        error?.printStackTrace()
        throw error ?: Throwable(error as Throwable?)
    }

    fun <V : ViewBinding> reflexViewBinding(
        aClass: Class<*>,
        from: LayoutInflater?,
        container: ViewGroup?,
        attachToParent: Boolean
    ): V {

        try {
            // A superclass without type arguments gives null types, which skips the search and
            // ends in the RuntimeException below.
            val types = (aClass.genericSuperclass!! as? ParameterizedType)?.actualTypeArguments

            if (types != null) {
                types.filterIsInstance<Class<*>>().firstOrNull {
                    ViewBinding::class.java.isAssignableFrom(it)
                }?.let { bindingClass ->
                    val method = bindingClass.getDeclaredMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType
                    )

                    @Suppress("UNCHECKED_CAST")
                    return method.invoke(null, from, container, attachToParent) as V
                }

                // No binding type argument here, look further up the hierarchy
                return reflexViewBinding(aClass.superclass, from, container, attachToParent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        throw RuntimeException("Error binding")
    }
}
