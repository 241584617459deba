package app.bench

/**
 * The stage a grandpa script plays on; it serves as the script's actor id.
 */
class Stage
