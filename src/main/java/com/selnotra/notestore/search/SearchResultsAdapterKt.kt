package com.selnotra.notestore.search
