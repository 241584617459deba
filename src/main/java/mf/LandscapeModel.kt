package mf

class LandscapeModel {
    /** The landscape's scale, NaN when unknown. */
    var scale: Float = Float.NaN
}
