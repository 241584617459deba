// Stand-in for the Spine skeleton: the animation clock has no bones, so there is no pose to reset.
package rs.lib.mp.spine;

public class SpineSkeleton {
    public void setToSetupPose() {
    }
}
