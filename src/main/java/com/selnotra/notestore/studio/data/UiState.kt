package com.selnotra.notestore.studio.data

sealed class UiState<out T> {
    /**
     * Gives null for both Loading and Error, so a null here does not tell them apart.
     */
    fun dataOrNull(): T? = (this as? Data<T>)?.value

    object Loading : UiState<Nothing>()
    data class Data<T>(@JvmField val value: T) : UiState<T>()
    /**
     * offline marks failures from lack of connectivity so the UI can word them differently.
     */
    data class Error(@JvmField val offline: Boolean, @JvmField val message: String?) : UiState<Nothing>()
}
