package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.clearAndAddAll
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.GsonWrapper

/**
 * Stores one JSON entry per selected customer id, so customers never share filter settings.
 */
class MVTUFilterCameraSettingsSharedPrefsHelper(private val alarmApplication: AlarmApplication) {
    fun saveSettings(filters: FilterCameraSettings) {
        with(alarmApplication) {
            val selectedCustomerId = selectedCustomerId.toString()
            // apply() writes asynchronously; a read straight after sees the in-memory value.
            context.getSharedPreferences(
                PREF_KEY,
                Context.MODE_PRIVATE
            ).edit()
                .putString(selectedCustomerId, GsonWrapper.gson.toJson(filters))
                .apply()
        }
    }

    /**
     * Returns the stored settings, reconciled with the last viewed camera group of the selected customer.
     */
    fun retrieveLocalManagerValidSettings(): FilterCameraSettings {
        with(alarmApplication) {
            // Reconcile with the cache first, so the deleted-group check and comparisons below use
            // current names and camera ids.
            val cameraSettings = updateWithCachedResponse(retrieveSettings())

            val lastViewedStoredId = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager().getLastViewedCameraGroupId(selectedCustomerId.toString().toInt())

            val cachedResponse = getCachedResponse(GetCameraListResponse::class.java)

            // The first cached group with groupType 1; null when nothing is cached or no group
            // matches.
            val defaultId: Long? =
                cachedResponse?.cameraGroupItemList?.firstOrNull { cameraGroup: CameraGroupItem ->
                    cameraGroup.groupType == 1
                }?.id

            //If the local camera group is deleted, reset back to all cameras group
            if (groupWasDeleted(cameraSettings, lastViewedStoredId)) {
                // Both the stored selection and the last viewed id are abandoned, and defaults
                // overwrite the stored entry.
                val filterCameraSettings = FilterCameraSettings()
                saveSettings(filterCameraSettings)
                return filterCameraSettings
            }

            val defaultGroupSelected = defaultId == lastViewedStoredId

            // A separate group is used only when the last viewed id is not -1 and differs from
            // defaultId.
            return if (lastViewedStoredId != -1L && !defaultGroupSelected) {
                // The stored selection already matches, so it is returned without saving again.
                if (cameraSettings.selectedGroup != null && lastViewedStoredId == cameraSettings.selectedGroup?.id) return cameraSettings

                // Every camera of the cached group becomes a member; empty when no cache exists or
                // the group is missing.
                val cameras: MutableList<FilterCameraMember> =
                    cachedResponse?.cameraGroupItemList?.firstOrNull { cameraGroup ->
                        cameraGroup.id == lastViewedStoredId
                    }?.cameraIds?.map { cameraId ->
                        FilterCameraMember(
                            cameraId = cameraId
                        )
                    }?.toMutableList() ?: mutableListOf()

                // Prefers the cached name, then the stored name, then an empty string.
                val groupName =
                    cachedResponse?.cameraGroupItemList?.firstOrNull { cameraGroup ->
                        cameraGroup.id == lastViewedStoredId
                    }?.name ?: cameraSettings.selectedGroup?.groupName.orEmpty()

                val currentCameraGroup = FilterCameraGroup(groupName, lastViewedStoredId)

                return FilterCameraSettings(
                    false,
                    cameras,
                    currentCameraGroup
                ).also { saveSettings(it) }
            } else {
                // Any stored group is dropped and defaults are saved; with no stored group, the
                // stored settings are returned unchanged.
                if (cameraSettings.selectedGroup != null) return FilterCameraSettings().also { saveSettings(it) }
                return cameraSettings
            }
        }
    }

    /**
     * Verifies whether the selected group exists in the cached camera group response.
     */
    private fun groupIdIsInCache(groupId: Long?): Boolean {
        val cameraGroup =
            alarmApplication.getCachedResponse(
                GetCameraListResponse::class.java
            )?.cameraGroupItemList?.firstOrNull { cameraGroup ->
                cameraGroup.id == groupId
            }
        return cameraGroup != null
    }

    /**
     * @return true if the selected camera group was deleted, based on the group saved to
     * shared prefs and the last viewed group id.
     */
    private fun groupWasDeleted(cameraSettings: FilterCameraSettings, lastViewedGroupId: Long?): Boolean {
        // Don't perform a check for locally deleted groups if the camera list response isn't cached
        if (alarmApplication.getCachedResponse(GetCameraListResponse::class.java) != null) {

            // Both the stored group and the last viewed id (unless it is -1, no group) must exist
            // in the cache; either one missing counts as deleted.
            val groupIds = listOfNotNull(cameraSettings.selectedGroup?.id, lastViewedGroupId?.takeIf { it != -1L })

            if (groupIds.isNotEmpty()) {

                groupIds.forEach { groupId ->
                    if (!groupIdIsInCache(groupId)) return true
                }

            }
        }
        // Also false when there is no cached response, or when both ids are null.
        return false
    }

    /**
     * Ensures that all camera members for all selected groups remain valid, for an active customerId.
     * Example:
     * A front porch camera is added to a new group called 'Bob's Yard', here is the cache:
     *
     * Group:
     * name = Bob's Yard
     * id = 1234
     * cameras = [1567, 2890]
     *
     * Camera:
     * id = 1567
     *
     * Camera:
     * id = 2890
     *
     * Now the user deletes the camera 2890 from Bob's Yard. We should expect:
     *
     * Group:
     * name = Bob's Yard
     * id = 1234
     * cameras = [1567]
     *
     * Camera:
     * id = 1567
     *
     */
    private fun updateWithCachedResponse(filterCameraSettings: FilterCameraSettings): FilterCameraSettings {
        // Mutates the passed settings in place and returns the same object.
        filterCameraSettings.selectedGroup?.let { cameraGroup ->
            //update group name
            alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.firstOrNull { remoteGroup ->
                cameraGroup.id == remoteGroup.id
            }?.name?.let {
                if (it != cameraGroup.groupName) {
                    cameraGroup.groupName = it
                    // A name change is saved at once.
                    saveSettings(filterCameraSettings)
                }
            }

            alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.firstOrNull { remoteGroup ->
                cameraGroup.id == remoteGroup.id
            }?.let { cachedGroup ->
                if (cachedGroup.cameraIds != cameraGroup.cameras) {
                    // The camera change is not saved here; it persists only if a later step saves.
                    cameraGroup.cameras.clearAndAddAll(cachedGroup.cameraIds)

                    //Map selected cameras from selected group - all cameras will be selected by default at this point
                    filterCameraSettings.selectedCameras?.clearAndAddAll(cachedGroup.cameraIds.map { cameraId ->
                        FilterCameraMember(
                            cameraId = cameraId
                        )
                    })
                }
            }
        }
        return filterCameraSettings
    }

    /**
     * A missing entry yields default settings rather than null.
     */
    private fun retrieveSettings(): FilterCameraSettings {
        with(alarmApplication) {
            val selectedCustomerId = selectedCustomerId.toString()
            val settingsString =
                context.getSharedPreferences(
                    PREF_KEY,
                    Context.MODE_PRIVATE
                )
                    .getString(selectedCustomerId, null)

            return settingsString?.let {
                GsonWrapper.gson.fromJson(settingsString, FilterCameraSettings::class.java)
            } ?: FilterCameraSettings()
        }
    }

    companion object {
        /**
         * Used as the SharedPreferences file name; entries inside are keyed by customer id.
         */
        private const val PREF_KEY: String = "MVTU_FILTER_CAMERA_SETTINGS_KEY"
    }

}
