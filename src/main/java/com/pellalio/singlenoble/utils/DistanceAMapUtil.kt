/*
 * Computes the straight-line distance from the location held in Constants.aMapLocation to a given
 * point and formats it as a short metres or kilometres string. A single instance is created lazily
 * and shared by all callers.
 */
package com.pellalio.singlenoble.utils

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.pellalio.singlenoble.base.Constants
import java.text.DecimalFormat

class DistanceAMapUtil private constructor() {
    companion object {
        private var instance: DistanceAMapUtil? = null
        /**
         * Uses double-checked creation: the outer null test skips the lock once the instance
         * exists, and the inner test inside the class lock stops two racing threads from both
         * constructing one.
         */
        fun getInstance(): DistanceAMapUtil {
            if (instance == null) {
                synchronized(DistanceAMapUtil::class.java) {
                    if (instance == null) {
                        instance =
                                DistanceAMapUtil()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Requires Constants.aMapLocation to be set, because the !! operator throws
     * NullPointerException when it is null.
     */
    fun getDistance(lat: Double, lng: Double): String {
        val distance = AMapUtils.calculateLineDistance(
            LatLng(
                Constants.aMapLocation!!.latitude,
                Constants.aMapLocation!!.longitude
            ),
            LatLng(
                lat,
                lng
            )
        )

        var isKm = false
        var value = distance
        // For example, 12345.6 m becomes 12.3456 and formats as "12.3km", and exactly 1000 m gives
        // "1.0km". A value of 999.7 m stays in metres, and toInt truncates it to "999m".
        if (value >= 1000) {
            isKm = true
            value /= 1000
        }
        return if (isKm) {
            DecimalFormat(".0").format(value) + "km"
        } else {
            "${value.toInt()}m"
        }

    }
}
