/*
 * Property delegate that, after every assignment, calls each registered observer with the new
 * value in the order the observers were added.
 */
package com.twilio.live.player.internal

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PropertyObservable<T>(initialValue: T) : ObservableProperty<T>(initialValue) {
    /**
     * LinkedHashSet keeps insertion order, and adding the same lambda instance twice has no
     * effect.
     */
    private var observers: MutableSet<(T) -> Unit> = LinkedHashSet()

    fun addObserver(onChanged: (T) -> Unit) = observers.add(onChanged)

    fun removeObserver(onChanged: (T) -> Unit) = observers.remove(onChanged)

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        super.afterChange(property, oldValue, newValue)
        observers.forEach { it(newValue) }
    }

    val value by this
}
