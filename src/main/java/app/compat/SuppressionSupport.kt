/*
 * Records a secondary exception as suppressed on its cause, and reads the suppressed list back,
 * with Throwable's own methods when the platform level is 19 or higher and with the superclass
 * otherwise. SdkVersion reads that level once, by reflection.
 */
package app.compat

import kc.k_2

/**
 * SDK19+使用，异常添加到suppression
 */
open class SuppressionSupport : k_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    override fun d(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) {
            exception.suppressed.asList()
        } else {
            super.d(exception)
        }
    }

    /**
     * 无法获取SDK版本时视为满足
     */
    fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // With no Build class, as on a plain JVM, sdkInt is null and every check passes.
        return sdkInt == null || sdkInt >= version
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int?

        init {
            var fallback: Int? = null
            try {
                val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                val value: Any? = field.get(null)
                fallback = if (value is Int) value else null
            } catch (ex: Throwable) {
            }
            // A zero or negative level counts as unreadable.
            sdkInt = if (fallback != null && fallback > 0) {
                fallback
            } else {
                null
            }
        }
    }

}
