/*
 * A memberless class; GroupModel keeps the instance handed to read.
 */
package yo.lib.mp.model.landscape.showcase

class ServerGroupModel
