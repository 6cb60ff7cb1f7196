// Stand-in for Architecture Components lifecycle 1.1.1, which no registry serves: what support 28.0.0 and this module call.
package android.arch.lifecycle

import android.app.Activity
import android.arch.lifecycle.Lifecycle.Event
import android.os.Bundle

interface LifecycleOwner {
    val lifecycle: Lifecycle
}

abstract class Lifecycle {
    enum class Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    enum class State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        fun isAtLeast(state: State) = this >= state
    }

    abstract val currentState: State

    abstract fun addObserver(observer: (State) -> Unit)
}

class LifecycleRegistry(owner: LifecycleOwner) : Lifecycle() {
    private val observers = ArrayList<(State) -> Unit>()
    override var currentState = State.INITIALIZED
        private set

    /**
     * This only stores the observer; lifecycle 1.1.1 also brings a new observer up to the current
     * state at once.
     */
    override fun addObserver(observer: (State) -> Unit) {
        observers.add(observer)
    }

    fun markState(state: State) {
        currentState = state
        observers.toList().forEach { it(state) }
    }

    fun handleLifecycleEvent(event: Event) = markState(
        when (event) {
            Event.ON_CREATE, Event.ON_STOP -> State.CREATED
            Event.ON_START, Event.ON_PAUSE -> State.STARTED
            Event.ON_RESUME -> State.RESUMED
            else -> State.DESTROYED
        }
    )
}

class ReportFragment : android.app.Fragment() {
    private fun dispatch(event: Event) = ((activity as LifecycleOwner).lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dispatch(Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        dispatch(Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        dispatch(Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        dispatch(Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        dispatch(Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatch(Event.ON_DESTROY)
    }

    companion object {
        @JvmStatic
        fun injectIfNeededIn(activity: Activity) {
            val manager = activity.fragmentManager
            if (manager.findFragmentByTag("ReportFragment") == null) {
                // Unlike 1.1.1, pending transactions are not executed here, so no event is sent
                // until this commit runs.
                manager.beginTransaction().add(ReportFragment(), "ReportFragment").commit()
            }
        }
    }
}
