package suppression

import java.lang.reflect.Method

import implementation.DefaultImplementation
import implementation.Implementation

/**
 * Utility to add suppressed exceptions if possible, using reflection.
 */
internal open class ReflectionSuppressor {
    /**
     * Tries to add an exception to suppressed exceptions of [cause].
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no matching method was found this does nothing; exceptions from the invocation
        // reach the caller.
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createImplementation(): Implementation {
        return DefaultImplementation()
    }

    /**
     * The lookup runs once, on first access.
     */
    object AddSuppressedHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Only an overload taking exactly one Throwable parameter qualifies.
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed" && it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }
            // The result of this lookup is not kept
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
