package jh

/**
 * A stored showcase group: its id and its JSON text.
 */
class GroupEntity(val id: Long, val json: String)
