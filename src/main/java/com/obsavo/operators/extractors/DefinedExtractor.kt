package com.obsavo.operators.extractors

fun interface Extractor<T> {
    fun extract(source: Any?): T
}

object DefinedExtractor {
    /** An extractor that ignores its source and always gives [value]. */
    fun <T> defined(value: T): Extractor<T> = Extractor { value }
}
