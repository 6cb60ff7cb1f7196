// Stand-in for Architecture Components lifecycle 1.1.1: ViewModels kept per owner, cleared with it.
package android.arch.lifecycle

import android.support.v4.app.Fragment

abstract class ViewModel {
    protected open fun onCleared() {}

    internal fun clear() = onCleared()
}

class ViewModelStore {
    internal val models = HashMap<String, ViewModel>()

    fun clear() {
        models.values.forEach { it.clear() }
        models.clear()
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T
    }

    fun <T : ViewModel> get(modelClass: Class<T>): T = modelClass.cast(store.models.getOrPut(modelClass.name) { factory.create(modelClass) })
}

object ViewModelProviders {
    @JvmStatic
    fun of(fragment: Fragment) = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
    })
}
