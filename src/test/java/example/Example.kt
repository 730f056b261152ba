/*
 * Runs each library feature once under Robolectric and prints what it gives. It builds a staging
 * configuration, writes a gzipped batch with that configuration's key and reads it back, and
 * prints the user agent. It then switches the fullscreen flag on a real activity and checks two
 * strings with isValidJSON.
 */
package example

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import app.batch.BatchWriter
import app.useragent.UserAgentProvider
import io.vallavik.sdk.extension.hideStatusBar
import io.vallavik.sdk.extension.isValidJSON
import io.vallavik.sdk.extension.showStatusBar
import io.vallavik.sdk.internal.Configuration
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library's start: uses each job once under Robolectric and prints what it gets. */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        // The block runs with the builder as receiver, and choosing STAGING sets the staging hosts
        // that the printed endpoints show.
        val config = Configuration.create {
            setWriteKey("example-key")
            setEnvironment(Configuration.Environment.STAGING)
        }
        println("endpoints: ${config.batchEndpoint} ${config.initContainerEndpoint}")

        val bytes = ByteArrayOutputStream()
        // The whole chain must end with close before the bytes are read, since gzip output is only
        // complete once the stream is closed.
        BatchWriter(config.writeKey, GZIPOutputStream(bytes)).writeHeader("android").startBatch()
            .emitPayload("""{"event":"open"}""").emitPayload("""{"event":"close"}""")
            .endBatch().finishRequest().close()
        println("batch: " + GZIPInputStream(bytes.toByteArray().inputStream()).reader().readText())

        println("user agent: " + UserAgentProvider.getInstance(RuntimeEnvironment.getApplication()).getUserAgent())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.hideStatusBar()
        // Masking with FLAG_FULLSCREEN keeps other window flags from changing the printed result.
        println("fullscreen after hide: ${activity.window.attributes.flags and FLAG_FULLSCREEN != 0}")
        activity.showStatusBar()
        println("fullscreen after show: ${activity.window.attributes.flags and FLAG_FULLSCREEN != 0}")

        // Prints true for the object and false for the array, since only a JSON object counts as
        // valid.
        println("""isValidJSON: {"a":1} ${"""{"a":1}""".isValidJSON()}, [1] ${"[1]".isValidJSON()}""")
    }
}
