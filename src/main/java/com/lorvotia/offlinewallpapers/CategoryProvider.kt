/*
 * Holds the byte prefix that AssetsMockInterceptor puts before every asset body, plus the
 * process-wide current list category.
 */
package com.lorvotia.offlinewallpapers

object CategoryProvider {
    val baseFileHeader: ByteArray = byteArrayOf(
            0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(),
            0x00.toByte(), 0x10.toByte(), 0x4A.toByte(), 0x46.toByte(),
            0x49.toByte(), 0x46.toByte(), 0x00.toByte(), 0x01.toByte(),
            0x01.toByte(), 0x01.toByte(), 0x01.toByte())

    /**
     * Starts as ListMode.New and is global across the process. The private setter means changes
     * only happen through changeCurrentCategory.
     */
    var currentCategory = ListMode.New
        private set

    fun changeCurrentCategory(newCategory: ListMode) {
        currentCategory = newCategory
    }
}
