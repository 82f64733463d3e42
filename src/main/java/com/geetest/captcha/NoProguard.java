/*
 * Empty marker interface with no members; implementing classes only carry its type.
 */
package com.geetest.captcha;

public interface NoProguard {
}
