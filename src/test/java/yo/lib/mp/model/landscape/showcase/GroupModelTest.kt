/*
 * Checks that GroupModel.read takes the group id, the server model and the parsed JSON from a
 * GroupEntity whose text uses unquoted keys. A read of broken JSON must throw and leave all three
 * values as they were.
 */
package yo.lib.mp.model.landscape.showcase

import jh.GroupEntity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class GroupModelTest {
    @Test
    fun readTakesEntityAndKeepsOldValuesOnBadJson() {
        val model = GroupModel()
        val server = ServerGroupModel()
        model.read(server, GroupEntity(5, "{id: 5, name: \"Winter\"}"))
        assertEquals(5L, model.groupId)
        assertSame(server, model.serverModel)
        val local = model.localModel
        assertEquals(Json.parseToJsonElement("{\"id\": 5, \"name\": \"Winter\"}"), local.json)

        try {
            model.read(ServerGroupModel(), GroupEntity(6, "{id: 6, name: "))
            fail("broken JSON was read")
        } catch (e: Exception) {
        }
        assertEquals(5L, model.groupId)
        assertSame(server, model.serverModel)
        assertSame(local, model.localModel)
    }
}
