/*
 * Holds the write keys and derives two endpoints from an environment prefix and a set of hosts:
 * the analytics batch endpoint and the ad-network endpoint. Instances come only from the Builder,
 * usually through create with a lambda that calls its setters, and any field left unset keeps its
 * Builder default. The environment prefix goes in front of the host name, so TEST and STAGING
 * reach prefixed hosts while PRODUCTION uses the host as given.
 */
package io.vallavik.sdk.internal

import androidx.annotation.Keep

@Keep
class Configuration private constructor(

        val writeKey: String,

        val writeKeyForAdNetwork: String?,

        env: Environment,

        networkConfig: NetworkConfig

) {

    companion object {
        inline fun create(build: Builder.() -> Unit): Configuration {
            return Builder()
                    .apply(build)
                    .build()
        }
    }

    @Keep
    enum class Environment(val prefix: String) {
        TEST("test-"),
        STAGING("staging-"),
        PRODUCTION("");
    }

    data class NetworkConfig(
            val adNetworkHost: String = "adnetwork-core.vallavik.io",
            val analyticsHost: String = "tags.vallavik.io",
            val analyticsVersion: String = "v1"
    )

    @Keep
    class Builder {
        private var environment: Environment = Environment.PRODUCTION

        private var writeKey: String = ""

        private var writeKeyForAdNetwork: String? = null

        private var networkConfig: NetworkConfig = NetworkConfig()

        fun build(): Configuration = Configuration(
                writeKey = writeKey,
                writeKeyForAdNetwork = writeKeyForAdNetwork,
                env = environment,
                networkConfig = networkConfig
        )

        fun setEnvironment(environment: Environment) = apply {
            this.environment = environment
        }

        fun setWriteKey(value: String): Builder = apply {
            this.writeKey = value
        }

        fun setWriteKeyForAdNetwork(value: String?): Builder = apply {
            this.writeKeyForAdNetwork = value
        }

        fun setNetworkConfig(networkConfig: NetworkConfig) = apply {
            this.networkConfig = networkConfig
        }

    }

    val batchEndpoint: String = let {
        val prefix = env.prefix
        val route = "${networkConfig.analyticsVersion}/b"

        "https://$prefix${networkConfig.analyticsHost}/$route"
    }

    val initContainerEndpoint: String = let {
        val prefix = env.prefix

        "https://$prefix${networkConfig.adNetworkHost}"
    }
}
