/*
 * A plain subclass of BaseWebClient that adds or overrides nothing.
 */
package com.just.agentweb;

public class FallbackWebClient extends BaseWebClient{
}
