package app.common

import android.content.Context
import java.io.InputStream
import java.util.Locale

/** The device's language as the consent server reads it ("en-US"). */
@Suppress("UNUSED_PARAMETER")
fun getLanguage(context: Context): String = Locale.getDefault().toLanguageTag()

/** The whole of [input] as UTF-8 text; the stream is closed. */
fun readString(input: InputStream): String = input.bufferedReader().use { it.readText() }
