package com.valmetor.decoration.dec.ui.self

/**
 * Actions that need a logged-in user. Fragments implement them and call them through a
 * LabelLoginHandler proxy, which asks for a login first when nobody is logged in.
 */
interface LabelLoginImpl {
    /** Shows the interest-label dialog. */
    fun onLabelLogin()

    /** Opens the user's profile. */
    fun openProfile() {}
}
