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
     * The picked environment's backend: the production host, or that environment's own host.
     */
    @JvmStatic
    fun baseUrl(): String {
        val env = SpUtils.getString(AppContextHolder.getContext(), FILE_NAME, FILE_NAME, PRODUCE)
        return if (env == PRODUCE) "https://api.homedeco.example/" else "https://api.$env.homedeco.example/"
    }

    /**
     * Forgets the picked environment, so the default one is used.
     */
    @JvmStatic
    fun reset() {
        SpUtils.putString(AppContextHolder.getContext(), FILE_NAME, FILE_NAME, null)
    }
}
