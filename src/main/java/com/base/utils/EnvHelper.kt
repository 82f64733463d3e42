package com.base.utils

/**
 * The backend environment picked on the debug screen, kept in SharedPreferences "env" under "env".
 */
object EnvHelper {

    const val STAGE = "stage"
    const val TEST4 = "test4"
    const val TEST7 = "test7"
    const val DEV = "dev"
    const val PRODUCE = "produce"

    private const val FILE_NAME = "env"

    @JvmStatic
    fun switchEnv(env: String) {
        SpUtils.putString(AppContextHolder.getContext(), FILE_NAME, FILE_NAME, env)
    }

    /**
     * Forgets the picked environment, so the default one is used.
     */
    @JvmStatic
    fun reset() {
        SpUtils.putString(AppContextHolder.getContext(), FILE_NAME, FILE_NAME, null)
    }
}
