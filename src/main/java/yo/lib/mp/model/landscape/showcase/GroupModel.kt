/*
 * Restores a showcase group from a stored entity by parsing its JSON into the local model, then
 * recording its id and server model.
 */
package yo.lib.mp.model.landscape.showcase

import g7.f_2
import jh.GroupEntity
import rs.lib.mp.json.JsonParser

class GroupModel {
    var groupId: Long = 0
    /**
     * lateinit: reading this before read() has been called throws an exception.
     */
    lateinit var serverModel: ServerGroupModel
    var localModel = LocalGroupModel()

    fun read(serverModel: ServerGroupModel, entity: GroupEntity) {
        f_2.a()
        val json = JsonParser.parse(entity.json)
        localModel = LocalGroupModel.fromJson(json)
        groupId = entity.id
        this.serverModel = serverModel
    }
}
