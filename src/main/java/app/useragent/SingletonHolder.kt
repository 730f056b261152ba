/*
 * Builds one shared instance from the first argument given and ignores later arguments; the
 * volatile field and second null check under the lock stop two concurrent first calls from both
 * creating one.
 */
package app.useragent

/**
 * Creates one instance on the first call to getInstance and hands out that same one after it.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
