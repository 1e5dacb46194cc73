package com.selnotra.notestore.studio.core

/** A one-shot value for LiveData: the first reader gets it, later readers get null. */
open class Event<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun consume(): T? = getContentIfNotHandled()

    fun peekContent(): T = content
}
