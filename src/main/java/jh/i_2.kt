package jh

/**
 * A stored showcase group: a() its id, b() its JSON text.
 */
class i_2(private val id: Long, private val json: String) {
    fun a(): Long = id

    fun b(): String = json
}
