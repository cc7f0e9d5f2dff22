package com.alvotia.internal

/** LazyStringProvider's name for the path-file reader that StringSource2 hands it, which is FileReader2. */
typealias FileReader = FileReader2

/** LazyStringProvider reads through the reader it holds; FileReader2 reads the file statically. */
internal fun FileReader2.readPathFile() = FileReader2.readPathFile()
