/*
 * Watches the phone's position against the account's fences and reports each crossing to the
 * server. startMonitoring fetches the fences with GetAllFences, then registers one GPS listener.
 * Each fix is tested against every fence, and a fence whose inside/outside state changed becomes
 * an onFenceCrossed call. That call queues FenceCrossed and passes the reply to the registered
 * delegates. The fence list, the set of fences the phone is inside and a generation counter are
 * shared between these steps. stopMonitoring removes the listener and bumps the generation, and
 * both entry points stop early while the adapter says geofences are off.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.singleton

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one geo-services manager: when the phone crosses one of its fences it sends
 * FenceCrossed (with the geo password) and hands the reply to the delegates that declare it
 * relevant.
 */
object GeoServicesManager : IGeoServicesManager {

    /** FenceCrossed's direction values. */
    const val DIRECTION_ENTER = 1
    const val DIRECTION_EXIT = 2

    /**
     * Copy-on-write, so delegates added or removed during a callback don't disturb an iteration in
     * progress. addIfAbsent keeps each delegate registered only once.
     */
    private val delegates = CopyOnWriteArrayList<GeoFenceDelegate>()

    /**
     * Looked up again on each use rather than kept.
     */
    private val application get() = AppInstanceHolder().appInstance

    override fun addGeoFenceDelegate(delegate: GeoFenceDelegate) {
        delegates.addIfAbsent(delegate)
    }

    override fun removeGeoFenceDelegate(delegate: GeoFenceDelegate) {
        delegates.remove(delegate)
    }

    /**
     * A new adapter on each call. It keeps nothing but the shared preferences, so each one reads
     * the current flag and password.
     */
    override fun getGeoServicesAdapter() = GeoServicesAdapter(application.context)

    /**
     * Reports that the phone, at [location], entered or left ([direction]) the fence [fenceId].
     * Nothing is sent while the phone's geofences are off.
     */
    fun onFenceCrossed(fenceId: Long, direction: Int, location: Location, fenceType: Int = -1) {
        val adapter = getGeoServicesAdapter()
        // Checked on every crossing, so turning geofences off stops reports even while the
        // location listener is still registered.
        if (!adapter.geoFenceIsEnabled) return
        // The crossing time is the fix's own timestamp. The final Date() in the request data is
        // the time the report was built.
        val crossingTime = Date(location.time)
        val request = FenceCrossedRequest(
            application,
            adapter.geoFencePassword,
            FenceCrossedRequestData(
                crossingTime, direction, fenceId, location.latitude, location.longitude, location.accuracy, fenceType, Date(),
            ),
        )
        // Replies go to the delegates that are registered and relevant when the reply arrives.
        request.listener = object : RequestListener<FenceCrossedResponse> {
            override fun notifyHttpRequestComplete(response: FenceCrossedResponse) =
                relevantDelegates().forEach { it.handleSuccess(response, Bundle()) }

            override fun notifyHttpRequestFailed(throwable: Throwable) = relevantDelegates().forEach {
                // A 401 HttpException goes to handleAuthenticationFailure with no response. Any
                // other failure, including a non-HTTP one, goes to handleHttpRequestFailed, and
                // outage reports are dropped.
                if (throwable is HttpException && throwable.errorCode == 401) {
                    it.handleAuthenticationFailure<FenceCrossedResponse?>(null, Bundle())
                } else {
                    it.handleHttpRequestFailed(Bundle())
                }
            }

            override fun notifyOutageReported(outageMessage: String?) = Unit
        }
        RequestProcessor().queueRequest(request)
    }

    /**
     * Watches this phone's location against its fences (GetAllFences): each entry into or exit
     * from a fence is reported as a crossing. Needs the location permission.
     */
    fun startMonitoring(context: Context) {
        val adapter = getGeoServicesAdapter()
        if (!adapter.geoFenceIsEnabled) return
        // Each start takes a new generation. The reply handler compares against it, so a
        // GetAllFences reply from an earlier start, or one overtaken by stopMonitoring, can't
        // install stale fences or re-register the listener.
        val generation = ++monitoringGeneration
        val request = GetAllFencesRequest(VersionUtils.getDeviceUid(application), VersionUtils.getHaiku(), adapter.geoFencePassword)
        request.listener = object : RequestListener<GetAllFencesResponse> {
            override fun notifyHttpRequestComplete(response: GetAllFencesResponse) {
                if (generation != monitoringGeneration) return
                fences = response.fences
                // Clearing the set means the first fix after a start reports ENTER for each fence
                // the phone is already inside, and nothing for the fences it is outside.
                insideFenceIds.clear()
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                try {
                    // GPS fixes arrive on the main looper, with a minimum interval of 60 s and a
                    // minimum movement of 20 m. A crossing can therefore be noticed up to that
                    // much late.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60_000L, 20f, locationListener, Looper.getMainLooper())
                } catch (e: SecurityException) {
                    // Without permission the fences are still stored but nothing is watched. A
                    // later startMonitoring after the grant tries again.
                    BaseLogger.w("Geofences not watched, no location permission: $e")
                }
            }

            override fun notifyHttpRequestFailed(throwable: Throwable) = BaseLogger.w("GetAllFences failed: $throwable")

            override fun notifyOutageReported(outageMessage: String?) = Unit
        }
        RequestProcessor().queueRequest(request)
    }

    fun stopMonitoring(context: Context) {
        // Invalidates any GetAllFences reply still pending, so it can't restart updates after this
        // stop.
        monitoringGeneration++
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        // Empties the fence list so onLocationChanged has nothing left to compare against.
        fences = emptyList()
    }

    private var monitoringGeneration = 0
    private var fences: List<GeoFenceItem> = emptyList()
    private val insideFenceIds = mutableSetOf<Long>()
    private val locationListener = LocationListener { location -> onLocationChanged(location) }

    /**
     * Example: for a fence with insideRadiusMeters 100, a fix 80 m from its centre is inside. If
     * the fence's id isn't in the set, it is added and DIRECTION_ENTER (1) is sent. A later fix
     * 150 m away finds the fence outside while its id is still in the set, so the id is removed
     * and DIRECTION_EXIT (2) is sent. Fixes that leave a fence's state unchanged send nothing.
     */
    private fun onLocationChanged(location: Location) {
        // One buffer is reused for every fence, and distanceBetween writes the metres into its
        // first slot.
        val distance = FloatArray(1)
        fences.forEach { fence ->
            Location.distanceBetween(location.latitude, location.longitude, fence.centerLatitude, fence.centerLongitude, distance)
            val inside = distance[0] <= fence.insideRadiusMeters
            // In Kotlin, `in` binds tighter than `!=`, so this compares inside against the current
            // membership.
            if (inside != fence.fenceId in insideFenceIds) {
                if (inside) insideFenceIds.add(fence.fenceId) else insideFenceIds.remove(fence.fenceId)
                // fenceType stays at its default of -1 for crossings found here.
                onFenceCrossed(fence.fenceId, if (inside) DIRECTION_ENTER else DIRECTION_EXIT, location)
            }
        }
    }

    /**
     * Only delegates that return true for FenceCrossedRequest's canonical class name receive the
     * reply.
     */
    private fun relevantDelegates() = delegates.filter { it.isGeoFenceUpdateRelevant(FenceCrossedRequest::class.java.canonicalName) }
}
