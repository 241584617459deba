/*
 * Builds the app's built-in landscape records from eleven embedded description texts and registers
 * them. Calling load() runs each text through NativeLandscapeDescription.createInfo(), adjusts the
 * trial settings for two ids, and puts the result into LandscapeInfoCollection, in array order.
 * Nothing reaches the collection until load() runs. The texts are not strict JSON: most keys are
 * unquoted, most numbers are quoted strings, and the about values hold raw line breaks inside
 * their quotes. An edit should keep to the same form the other entries use.
 */
package yo.lib.mp.model.landscape

/**
 * As a Kotlin object this is a single shared instance, and the DESCRIPTIONS array is built once,
 * on first access to the object, not once per load() call.
 */
object NativeLandscapeInfos {
    /**
     * Being const, the value is inlined into each caller at compile time, so a change takes effect
     * only where callers are recompiled. It is a relative path with no leading or trailing slash.
     */
    const val ASSETS_SHARE_PATH = "landscape/share"
    /**
     * Compile-time Boolean constant, so callers that branch on it can have the dead branch
     * removed. It refers to the second entry, the one named Experiment, whose propertiesUi items
     * are the only ones in this file flagged "development": "true".
     */
    const val IS_VILLAGE2_ALPHA = true

    /**
     * Array order is the order in which load() registers the infos. Each entry gives width and
     * height plus a horizonLevel measured inside that height, for example Village's 785 of 960. A
     * portrait block holds a pivot and an undisclosedSize, and only Experiment and Ocean add a
     * landscape block. Pivot x is often half the width (Town 893 of 1786, Station 900 of 1800),
     * but Village uses 420 of 960. Sky has no horizonLevel and no portrait block. Ocean uses
     * horizonLevel 0 and yMaxPan 150 within height 200. Experiment's yMinPan 780 equals its
     * landscape pivot y. Only Ocean's water block writes numbers unquoted.
     */
    private val DESCRIPTIONS = arrayOf(
        NativeLandscapeDescription("{name:\"Village\", type:\"plugin\", id:\"com.yowindow.village\",\n" +
                "   width:\"960\", height:\"960\", horizonLevel:\"785\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"420\",\n" +
                "\t\t\ty:\"960\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"540\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t},\n" +
                "about:\"(C) Example Studio\n" +
                "Art: Mark Stone\n" +
                "Programming: John Doe\"" +
                "\n" +
                "}"),
        NativeLandscapeDescription(
            "{\n" +
                "    name:\"Experiment\", \n" +
                "    type:\"plugin\", \n" +
                "    id:\"com.yowindow.village2\",\n" +
                "    width:\"960\", \n" +
                "    height:\"960\", \n" +
                "    horizonLevel:\"610\",\n" +
                "    yMinPan:\"780\",\n" +
                "    \"overlayCopyrightBar\": \"true\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"460\",\n" +
                "\t\t\ty:\"760\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"350\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t},\n" +
                "    landscape:{\n" +
                "\t\tpivot: {\n" +
                "\t\t\tx: \"480\",\n" +
                "\t\t\ty:\"780\"\n" +
                "        },\n" +
                "        undisclosedSize: {\n" +
                "            width:\"960\",\n" +
                "            height:\"0\"\n" +
                "        }\n" +
                "    },\n" +
                "        \"propertiesUi\": [\n" +
                "            {\n" +
                "                \"type\": \"checkBox\",\n" +
                "                \"id\": \"navGraph\",\n" +
                "                \"label\": \"Navigation graph\",\n" +
                "                \"default\": \"false\",\n" +
                "                \"development\": \"true\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"type\": \"checkBox\",\n" +
                "                \"id\": \"showMoodIndicator\",\n" +
                "                \"label\": \"Mood indicator\",\n" +
                "                \"default\": \"false\",\n" +
                "                \"development\": \"true\"\n" +
                "            }\n" +
                "        ]\n" +
                "        ,\n" +
                "        \"actions\": [\n" +
                "            \"#a\",\n" +
                "            \"#b\",\n" +
                "            \"snowman\",\n" +
                "            \"skating\",\n" +
                "            \"ski\",\n" +
                "            \"cup\",\n" +
                "            \"book\",\n" +
                "            \"sleigh\",\n" +
                "            \"tractor\",\n" +
                "            \"balalayka\",\n" +
                "            \"guitar\",\n" +
                "            \"artist\",\n" +
                "            \"bench\",\n" +
                "            \"dog\",\n" +
                "            \"dog_play\",\n" +
                "            \"cow\",\n" +
                "            \"horse\",\n" +
                "            \"cat\",\n" +
                "            \"tamburin\",\n" +
                "            \"cart\",\n" +
                "            \"fish\",\n" +
                "            \"bucket\",\n" +
                "            \"workout\",\n" +
                "            \"yoga\",\n" +
                "            \"tree\",\n" +
                "            \"mushroom\",\n" +
                "            \"house\",\n" +
                "            \"thinking\",\n" +
                "            \"sunbathe\",\n" +
                "            \"swim\",\n" +
                "            \"duck\",\n" +
                "            \"spade\",\n" +
                "            \"scythe\",\n" +
                "            \"axe\"\n" +
                "        ],\n" +
                "\n" +
                "about:\"(C) Example Studio\n" +
                "Art: Mark Stone, Jane Roe\n" +
                "Programming: John Doe\"\n" +
                "}"
        ),
        NativeLandscapeDescription("{name: \"Town\", type: \"plugin\", id: \"com.yowindow.town\",\n" +
                "   width: \"1786\", height: \"1200\", horizonLevel: \"840\",\n" +
                "   hudConflictLevel : \"731\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Anna Brook, Mark Stone, Peter Vale, Jane Roe\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"893\",\n" +
                "\t\t\ty:\"1200\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"800\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}"),
        NativeLandscapeDescription("{name: \"Americana\", type: \"plugin\", id: \"com.yowindow.americana\",\n" +
                "   width: \"1800\", height: \"1200\", horizonLevel: \"815\",\n" +
                "   hudConflictLevel : \"731\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Art: Laura Field, Victor K. Hale\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"900\",\n" +
                "\t\t\ty:\"1200\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"800\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}"),
        NativeLandscapeDescription("{name: \"Station\", type: \"plugin\", id: \"com.yowindow.station\",\n" +
                "   width: \"1800\", height: \"1200\", horizonLevel: \"860\",\n" +
                "   hudConflictLevel : \"740\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Laura Field, Victor K. Hale\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"900\",\n" +
                "\t\t\ty:\"1200\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"800\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}"),
        NativeLandscapeDescription("{name: \"Valley\", type: \"plugin\", id: \"com.yowindow.valley\",\n" +
                "   width: \"1280\", height: \"960\", horizonLevel: \"750\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Mark Stone, Tom Reed\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"570\",\n" +
                "\t\t\ty:\"960\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"640\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n}"
        ),
        NativeLandscapeDescription("{name: \"Seaside\", type: \"plugin\", id: \"com.yowindow.seaside\",\n" +
                "    width: \"960\", height: \"960\", horizonLevel: \"715\",\n" +
                "    about: \"(C) Example Studio\n" +
                "Art: Tom Reed, Mark Stone\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"480\",\n" +
                "\t\t\ty:\"960\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"640\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n}"
        ),
        NativeLandscapeDescription("{name: \"Airport\", type: \"plugin\", id: \"com.yowindow.airport\",\n" +
                "   width: \"1600\", height: \"960\", horizonLevel: \"806\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Anna Brook, Mark Stone\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"800\",\n" +
                "\t\t\ty:\"960\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"640\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}"),
        NativeLandscapeDescription("{name: \"Pagoda\", type: \"plugin\", id: \"com.yowindow.oriental\",\n" +
                "   width: \"1280\", height: \"960\", horizonLevel: \"795\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Anna Brook, Mark Stone\n" +
                "Programming: John Doe\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"680\",\n" +
                "\t\t\ty:\"960\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"800\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t}\n}"
        ),
        NativeLandscapeDescription("\n" +
                "{\n" +
                "    name:\"Ocean\", \n" +
                "    type:\"plugin\", \n" +
                "    id:\"com.yowindow.ocean\",\n" +
                "    width:\"960\", \n" +
                "    height:\"200\", \n" +
                "    horizonLevel:\"0\",\n" +
                "    yMaxPan:\"150\",\n" +
                "    about:\"(C) Example Studio\",\n" +
                "\tportrait:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"480\",\n" +
                "\t\t\ty:\"200\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"400\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t},\n" +
                "\tlandscape:{\n" +
                "\t\tpivot:{\n" +
                "\t\t\tx:\"480\",\n" +
                "\t\t\ty:\"200\"\n" +
                "\t\t},\n" +
                "\t\tundisclosedSize: {\n" +
                "\t\t\twidth:\"960\",\n" +
                "\t\t\theight:\"0\"\n" +
                "\t\t}\n" +
                "\t},\n" +
                "    \"water\": {\n" +
                "        \"type\": \"ocean\",\n" +
                "        \"horizonLevel\": 0,\n" +
                "        \"cameraAltitudeMeters\": 10,\n" +
                "        \"cameraFieldOfViewDegrees\": 70,\n" +
                "        \"reflectionShift\": 0.0,\n" +
                "        \"oceanFlowDirectionDegrees\" : 0,\n" +
                "        \"color\":\"#0d6ea6\"\n" +
                "    },\n" +
                "    \"propertiesUi\": [\n" +
                "        {\n" +
                "            \"type\": \"checkBox\",\n" +
                "            \"id\": \"fishAndShips\",\n" +
                "            \"label\": \"Fish and ships\",\n" +
                "            \"default\": \"true\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"type\": \"checkBox\",\n" +
                "            \"id\": \"sand\",\n" +
                "            \"label\": \"Sand\",\n" +
                "            \"default\": \"true\"\n" +
                "        }\n" +
                "        ,\n" +
                "        {\n" +
                "            \"type\": \"checkBox\",\n" +
                "            \"id\": \"ice\",\n" +
                "            \"label\": \"Ice\",\n" +
                "            \"default\": \"false\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"surpriseMenuUi\": [\n" +
                "        {\n" +
                "            \"id\": \"titanic\",\n" +
                "            \"label\": \"Titanic\",\n" +
                "            \"emoji\": \"\uD83D\uDEF3\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"yellowSubmarine\",\n" +
                "            \"label\": \"Yellow submarine\",\n" +
                "            \"emoji\": \"\uD83C\uDF3C\"\n" +
                "        }\n" +
                "    ]\n" +
                "    \n" +
                "}"),
        NativeLandscapeDescription(
            "{name: \"Sky\", type: \"plugin\", id: \"com.yowindow.sky\",\n" +
                "        width: \"1280\", height: \"1280\",\n" +
                "       \"overlayCopyrightBar\": \"true\",\n" +
                "   about: \"(C) Example Studio\n" +
                "Art: Mark Stone\n" +
                "Programming: John Doe\"\n" +
                "}"
        )
    )

    /**
     * Runs once per description. Each call creates new info objects and puts them into the
     * collection again. The collection alone decides what happens to ids that were already
     * registered.
     */
    fun load() {
        for (description in DESCRIPTIONS) {
            // createInfo() produces all the fields read from the text, so the trial settings below
            // override whatever the text or createInfo set for those two ids.
            val info = description.createInfo()
            // The id match is exact and case-sensitive against the id written in the Station text,
            // so renaming that id in DESCRIPTIONS without changing it here would silently drop the
            // 7-day trial.
            if ("com.yowindow.station" == info.getId()) {
                // Station gets a trial day count of 7 and no rewarded trial. Every other entry
                // except Ocean keeps the values that createInfo() produced.
                info.setTrialDaysCounter(7)
                info.setRewardedTrial(false)
            }
            // Ocean gets the same two settings as Station in a separate check. An id can equal at
            // most one of the two literals, so no info is changed twice.
            if ("com.yowindow.ocean" == info.getId()) {
                info.setTrialDaysCounter(7)
                info.setRewardedTrial(false)
            }
            // Registration comes after the trial fields are set, so the collection never holds an
            // info that is not yet adjusted.
            LandscapeInfoCollection.put(info)
        }
    }
}
