/*
 * Tells a single listener which activity is in the foreground. It sends the activity's class on
 * resume and null on pause, and ignores every other lifecycle event.
 */
package co.galtefen.alsma.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppActivityCallbacks(private val listener: ITopActivityListener) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity?) {}

    override fun onActivityResumed(activity: Activity) {
        listener.onActivityChanged(activity.javaClass as Class<Activity>)
    }

    override fun onActivityPaused(activity: Activity?) {
        // Because the outgoing activity pauses before the next one resumes, the listener briefly
        // receives null during each switch between activities.
        listener.onActivityChanged(null)
    }

    override fun onActivityStopped(activity: Activity?) {}

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity?) {}

    interface ITopActivityListener {
        fun onActivityChanged(clazz: Class<Activity>?)
    }
}
