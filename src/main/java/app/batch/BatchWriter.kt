/*
 * Streams one gzip-compressed JSON request body: a root object with writeKey, an optional typeSDK,
 * a "batch" array of payloads and a final sentAt. The calls must run in this order: writeHeader
 * (or beginWithoutType), startBatch, emitPayload at least once, endBatch, finishRequest, then
 * close. hasPayload is the state these calls share, and it decides when a payload needs a comma
 * before it.
 */
package app.batch

import android.util.JsonWriter
import java.io.BufferedWriter
import java.io.Closeable
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Date
import java.util.zip.GZIPOutputStream
import util.DateUtils

class BatchWriter(writeKeyPlatform: String, stream: GZIPOutputStream) : Closeable {

    companion object {
        /**
         * Shortcut for writeHeader(null), so the header carries no typeSDK field.
         */
        fun beginWithoutType(writer: BatchWriter): BatchWriter {
            return writer.writeHeader(null)
        }
    }

    private val bufferedWriter = BufferedWriter(OutputStreamWriter(stream))
    private val jsonWriter = JsonWriter(bufferedWriter)

    private val writeKey = writeKeyPlatform

    // Set by the code that emits payloads into the batch array
    @JvmField
    var hasPayload = false

    fun writeHeader(type: String?): BatchWriter = apply {
        jsonWriter.beginObject()

        jsonWriter.name("writeKey")
            .value(writeKey)

        if (type != null) {
            jsonWriter.name("typeSDK")
                .value(type)
        }
    }

    fun startBatch(): BatchWriter = apply {
        jsonWriter.name("batch")
            .beginArray()

        // Reset so the first emitted payload gets no leading comma.
        hasPayload = false
    }

    /**
     * Writes one payload, a JSON object given as text, into the open batch array.
     */
    fun emitPayload(payload: String): BatchWriter = apply {
        // Payload text bypasses jsonWriter and goes straight to bufferedWriter, so each payload
        // after the first gets a comma written by hand.
        if (hasPayload) {
            bufferedWriter.write(",")
        }
        bufferedWriter.write(payload)
        hasPayload = true
    }

    fun endBatch(): BatchWriter = apply {
        // An empty batch array is refused with an IOException rather than closed.
        if (hasPayload) {
            jsonWriter.endArray()
        } else {
            throw IOException("At least one payload must be provided.")
        }
    }

    fun finishRequest(): BatchWriter = apply {
        val sentAt = Date()
        val formattedSentAtTime = try {
            DateUtils
                .formatter
                .format(sentAt)
        } catch (e: Exception) {
            ""
        }

        jsonWriter.name("sentAt")
            .value(formattedSentAtTime)
            .endObject()
    }

    @Throws(IOException::class)
    override fun close() {
        jsonWriter.close()
    }

}
