package com.selnotra.notestore.studio.data

data class Language(val id: Int, val name: String)
