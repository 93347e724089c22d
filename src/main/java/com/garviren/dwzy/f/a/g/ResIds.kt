/*
 * Holds seven integer IDs, each picked once when the object initialises: the DEV_ constant when
 * BuildVariant.isDebug is true, otherwise the RELEASE_ constant. Each ID comes from a
 * DEV_/RELEASE_ pair, so changing one ID means editing both constants of its pair. The @JvmField
 * annotations let Java callers read the values as plain static fields.
 */
package com.garviren.dwzy.f.a.g

import com.garviren.dwzy.feature.ad.BuildVariant

object ResIds {
    private const val DEV_RES_ID_ONE = 1002562
    private const val RELEASE_RES_ID_ONE = 1003073
    @JvmField
    val resIdOne: Int = if (BuildVariant.isDebug) DEV_RES_ID_ONE else RELEASE_RES_ID_ONE

    private const val DEV_RES_ID_TWO = 1002563
    private const val RELEASE_RES_ID_TWO = 1003074
    @JvmField
    val resIdTwo: Int = if (BuildVariant.isDebug) DEV_RES_ID_TWO else RELEASE_RES_ID_TWO

    private const val DEV_RES_ID_THREE = 1002564
    private const val RELEASE_RES_ID_THREE = 1003075
    @JvmField
    val resIdThree: Int = if (BuildVariant.isDebug) DEV_RES_ID_THREE else RELEASE_RES_ID_THREE

    private const val DEV_RES_ID_FOUR = 1002565
    private const val RELEASE_RES_ID_FOUR = 1003076
    @JvmField
    val resIdFour: Int = if (BuildVariant.isDebug) DEV_RES_ID_FOUR else RELEASE_RES_ID_FOUR

    private const val DEV_RES_ID_FIVE = 1002566
    private const val RELEASE_RES_ID_FIVE = 1003077
    @JvmField
    var resIdFive: Int = if (BuildVariant.isDebug) DEV_RES_ID_FIVE else RELEASE_RES_ID_FIVE

    private const val DEV_RES_ID_SIX = 1002567
    private const val RELEASE_RES_ID_SIX = 1003078
    @JvmField
    val resIdSix: Int = if (BuildVariant.isDebug) DEV_RES_ID_SIX else RELEASE_RES_ID_SIX

    private const val DEV_RES_ID_SEVEN = 1002568
    private const val RELEASE_RES_ID_SEVEN = 1003079
    @JvmField
    val resIdSeven: Int = if (BuildVariant.isDebug) DEV_RES_ID_SEVEN else RELEASE_RES_ID_SEVEN
}
