package app.village.creature

import landscape.LandscapeView
import mf.LandscapeModel

/**
 * What a street creature is given: the view it lives in and the landscape's model.
 */
class StreetCreatureContext(val landscapeView: LandscapeView, val landscapeModel: LandscapeModel)
