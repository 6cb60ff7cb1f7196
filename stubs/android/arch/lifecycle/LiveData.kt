// Stand-in for Architecture Components lifecycle 1.1.1: LiveData, delivered to started owners.
package android.arch.lifecycle

fun interface Observer<T> {
    fun onChanged(t: T?)
}

open class LiveData<T> {
    private class Binding(val owner: LifecycleOwner, var version: Int)

    private val bindings = LinkedHashMap<Observer<in T>, Binding>()
    private var version = 0

    open var value: T? = null
        set(value) {
            // Unlike lifecycle 1.1.1, which throws when setValue is called off the main thread,
            // this setter has no thread check.
            field = value
            version++
            bindings.keys.toList().forEach(::dispatch)
        }

    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        bindings[observer] = Binding(owner, 0)
        owner.lifecycle.addObserver { if (it == Lifecycle.State.DESTROYED) removeObserver(observer) else dispatch(observer) }
        dispatch(observer)
    }

    open fun removeObserver(observer: Observer<in T>) {
        bindings.remove(observer)
    }

    private fun dispatch(observer: Observer<in T>) {
        val binding = bindings[observer] ?: return
        if (binding.version < version && binding.owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            binding.version = version
            observer.onChanged(value)
        }
    }
}

open class MutableLiveData<T> : LiveData<T>()
