/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.valmetor.decoration.event

class LoginHomeGoldEvent
