package androidx.car.app

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.IBinder
import android.os.Process
import androidx.car.app.serialization.Bundleable
import androidx.lifecycle.Lifecycle

/**
 * Stand-in for the car's head unit (a device these machines lack): it starts a session as the
 * host's binder does (configure, create, first screen) and records the toasts it is asked to show.
 */
class CarHostStandIn(private val context: Context) {
    val toasts = mutableListOf<String>()

    private val appHost = object : IAppHost.Stub() {
        override fun invalidate() = Unit
        override fun showToast(text: CharSequence, duration: Int) { toasts.add(text.toString()) }
        override fun setSurfaceCallback(callback: ISurfaceCallback?) = Unit
        override fun sendLocation(location: Location?) = Unit
        override fun showAlert(alert: Bundleable?) = Unit
        override fun dismissAlert(alertId: Int) = Unit
        override fun openMicrophone(request: Bundleable?): Bundleable? = null
    }

    private val carHost = object : ICarHost.Stub() {
        override fun startCarApp(intent: Intent?) = Unit
        override fun getHost(type: String): IBinder? = if (type == CarContext.APP_SERVICE) appHost.asBinder() else null
        override fun finish() = Unit
    }

    /** Starts [session] and returns the screen it opens with. */
    fun start(session: Session): Screen {
        session.configure(context, HandshakeInfo(context.packageName, 1), HostInfo("head.unit.stand.in", Process.myUid()), carHost, context.resources.configuration)
        session.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val screen = session.onCreateScreen(Intent())
        session.carContext.getCarService(ScreenManager::class.java).push(screen)
        return screen
    }

    /** Ends [session], as the host does when the car disconnects. */
    fun stop(session: Session) = session.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
}
