/*
 * Turns accelerometer-style readings into shake reports. Each event's vector length is divided by
 * Earth gravity to give g. The listener hears of it only when that value exceeds SHAKE_THRESHOLD
 * and more than SHAKE_INTERVAL_MS have passed since the last report.
 */
package com.talvemex.gamification.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Reports a shake when the acceleration passes SHAKE_THRESHOLD g, with its strength in g.
 */
class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null
    /**
     * Time of the last report in ms; starting at zero lets the first strong reading through.
     */
    private var lastShakeTime = 0L

    interface OnShakeListener {
        fun onShake(gForce: Float)
    }

    fun setOnShakeListener(listener: OnShakeListener) {
        this.listener = listener
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = System.currentTimeMillis()
        if (gForce > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now
            listener?.onShake(gForce)
        }
    }

    companion object {
        const val SHAKE_THRESHOLD = 2.7f
        const val SHAKE_INTERVAL_MS = 500
    }
}
