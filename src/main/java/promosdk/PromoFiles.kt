package promosdk

import lanvitec.LanviTecModule

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.logging.Level

/** The cross-promo module's log channel. */
private val log = LanviTecModule.instance.logger

/** The campaigns' files, fetched once and kept in [dir] under their URL's digest. */
class PromoFiles(private val dir: File, private val client: OkHttpClient) {

    fun file(url: String): File =
        File(dir, BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16))

    /** Fetches the [urls] not stored yet and drops the files of any other URL. */
    fun update(urls: Collection<String>) {
        dir.mkdirs()
        val keep = urls.map { file(it) }.toSet()
        dir.listFiles()?.filter { it !in keep }?.forEach { it.delete() }
        for (url in urls) {
            val file = file(url)
            if (file.exists()) continue
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        log.warning("Can't cache $url: code ${response.code}")
                        return@use
                    }
                    val part = File(dir, file.name + ".part")
                    part.outputStream().use { body.byteStream().copyTo(it) }
                    part.renameTo(file)
                }
            } catch (e: Exception) {
                log.log(Level.WARNING, "Can't cache $url", e)
            }
        }
    }
}
