/*
 * Serves image requests from bundled assets instead of the network. Any request whose URL contains
 * the fixed assets prefix gets a locally built 200 JPEG-typed response. Its body is
 * CategoryProvider.baseFileHeader followed by the bytes of the matching ".base" asset. All other
 * requests pass through unchanged.
 */
package com.lorvotia.offlinewallpapers

import java.io.ByteArrayOutputStream
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AssetsMockInterceptor : Interceptor {

    private val BUFFER_SIZE = 4096

    /**
     * The short-circuited response still carries the original request, a content-type header and
     * HTTP/1.0, so downstream code can treat it like a real reply.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
            if (chain.request().url.toString().contains("http://offlinewallpapers/assets.pl/items/")) {
                val mediaType = "image/jpeg".toMediaType()
                val imageString = chain.request().url.toString()
                Response.Builder()
                        .body(getWallpaperImage(imageString).toResponseBody(mediaType))
                        .code(200)
                        .addHeader("content-type", mediaType.toString())
                        .request(chain.request())
                        .message("Mock response from res/assets/")
                        .protocol(Protocol.HTTP_1_0).build()
            } else {
                chain.proceed(chain.request())
            }

    /**
     * Example: ".../assets.pl/items/abc" maps to the asset "items/abc.base". A missing asset makes
     * open() throw, and the error escapes intercept(). The name is found by stripping the prefix,
     * so this relies on the URL starting with that prefix.
     */
    private fun getWallpaperImage(url: String): ByteArray {
        val wallpaperName = url.removePrefix("http://offlinewallpapers/assets.pl/items/")
        val baseData = CategoryProvider.baseFileHeader
        // use{} closes the asset stream even if reading fails.
        return getAppComponent().appContext.assets.open("items/$wallpaperName.base").use { imageBase ->
            baseData + imageBase.toByteArray()
        }
    }

    /**
     * Copies the whole stream in BUFFER_SIZE chunks until read() returns -1. For example, a
     * 10000-byte asset is read as 4096, 4096 and 1808 bytes.
     */
    private fun InputStream.toByteArray(): ByteArray {
        val buffer = ByteArrayOutputStream()
        try {
            val data = ByteArray(BUFFER_SIZE)
            while (true) {
                val read = this.read(data)
                if (read == -1) {
                    break
                }
                buffer.write(data, 0, read)
            }

            return buffer.toByteArray()
        } finally {
            buffer.close()
        }

    }
}
