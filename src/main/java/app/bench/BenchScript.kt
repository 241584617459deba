package app.bench

/**
 * What the door sees of the grandpa script.
 */
interface BenchScript {
    fun isSitting(): Boolean

    fun isWalking(): Boolean

    fun isStanding(): Boolean

    /**
     * In GrandpaCharacter this only queues command 2000; grandpa sits once that command runs.
     */
    fun sit()

    fun stand()
}
