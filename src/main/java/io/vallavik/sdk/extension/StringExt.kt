/*
 * True only for text that parses as a JSON object, so "[1]" gives false.
 */
package io.vallavik.sdk.extension

import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

@Keep
fun String.isValidJSON() = try {
    JSONObject(this)
    true
} catch (e: JSONException) {
    false
}
