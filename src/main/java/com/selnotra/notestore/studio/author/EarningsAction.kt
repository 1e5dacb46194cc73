package com.selnotra.notestore.studio.author

/** The confirmed cancel of a withdrawal request: FragmentAction's kind 1. */
typealias EarningsAction = FragmentAction
