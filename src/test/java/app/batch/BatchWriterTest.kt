/*
 * Tests BatchWriter's output by writing through gzip into memory, then unzipping and parsing the
 * JSON. A writer goes through writeHeader or beginWithoutType, then startBatch, one or more
 * emitPayload calls and endBatch, then finishRequest. The tests check the fields this writes and
 * that an empty batch is refused.
 */
package app.batch

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Instant
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.math.abs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchWriterTest {

    /**
     * Runs the given chain on a new writer, then finishes and closes it so the gzip data is
     * complete before it is decoded.
     */
    private fun request(write: (BatchWriter) -> BatchWriter): JSONObject {
        val bytes = ByteArrayOutputStream()
        write(BatchWriter("key", GZIPOutputStream(bytes))).finishRequest().close()
        return JSONObject(GZIPInputStream(bytes.toByteArray().inputStream()).reader().readText())
    }

    @Test
    fun writesAGzippedBatchRequest() {
        val json = request {
            it.writeHeader("android").startBatch().emitPayload("""{"e":"a"}""").emitPayload("""{"e":"b"}""").endBatch()
        }
        assertEquals("key", json.getString("writeKey"))
        assertEquals("android", json.getString("typeSDK"))
        assertEquals("""[{"e":"a"},{"e":"b"}]""", json.getJSONArray("batch").toString())
        val sentAt = json.getString("sentAt")
        assertTrue(sentAt.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
        // sentAt must be within a minute of now, so it is taken when the request is written.
        assertTrue(abs(Instant.parse(sentAt).epochSecond - Instant.now().epochSecond) < 60)

        // beginWithoutType leaves out the typeSDK field entirely.
        assertFalse(request { BatchWriter.beginWithoutType(it).startBatch().emitPayload("{}").endBatch() }.has("typeSDK"))
    }

    @Test
    fun endBatchRefusesAnEmptyBatch() {
        val writer = BatchWriter("key", GZIPOutputStream(ByteArrayOutputStream())).writeHeader(null)
        assertThrows(IOException::class.java) { writer.startBatch().endBatch() }
        // A batch with one payload ends normally, and after it a new empty batch still throws.
        writer.emitPayload("{}").endBatch()
        assertThrows(IOException::class.java) { writer.startBatch().endBatch() }
    }
}
