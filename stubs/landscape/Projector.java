// Stand-in for the landscape camera: a plain pinhole camera at height cameraHeight above the
// ground (world y grows downward), looking along +z with focal length focal; the horizon is at
// screen y horizonY and the view's centre at screen x centerX.
package landscape;

import vector.Vector2;
import vector.Vector3;

public class Projector {
    private final float focal;
    private final float centerX;
    private final float horizonY;
    private final float cameraHeight;

    public Projector(float focal, float centerX, float horizonY, float cameraHeight) {
        this.focal = focal;
        this.centerX = centerX;
        this.horizonY = horizonY;
        this.cameraHeight = cameraHeight;
    }

    public float getScaleAtZ(float z) {
        return focal / z;
    }

    public Vector2 worldToScreen(Vector3 world) {
        float[] v = world.components();
        return new Vector2(centerX + v[0] * getScaleAtZ(v[2]), horizonY + (v[1] + cameraHeight) * getScaleAtZ(v[2]));
    }

    /** Depth of the ground point seen at screen y. */
    public float screenYToWorldZ(float y) {
        return focal * cameraHeight / (y - horizonY);
    }

    public float screenXToWorldX(float x, float z) {
        return (x - centerX) / getScaleAtZ(z);
    }

    public float screenYToWorldY(float y, float z) {
        return (y - horizonY) / getScaleAtZ(z) - cameraHeight;
    }
}
