package io.vallavik.sdk.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigurationTest {

    @Test
    fun createKeepsTheBlockSettingsAndPrefixesBothHosts() {
        val staging = Configuration.create {
            setWriteKey("k")
            setEnvironment(Configuration.Environment.STAGING)
        }
        assertEquals("k", staging.writeKey)
        assertEquals("https://staging-tags.vallavik.io/v1/b", staging.batchEndpoint)
        assertEquals("https://staging-adnetwork-core.vallavik.io", staging.initContainerEndpoint)

        val own = Configuration.create {
            // The first host ends up in initContainerEndpoint, and the second, with v2, in
            // batchEndpoint.
            setNetworkConfig(Configuration.NetworkConfig("ads.example.org", "stats.example.org", "v2"))
        }
        assertEquals("https://stats.example.org/v2/b", own.batchEndpoint)
        assertEquals("https://ads.example.org", own.initContainerEndpoint)
    }
}
