/*
 * Marker event with no data; CompanyUserFragment posts it on EventBus after a successful company
 * submission.
 */
package com.valmetor.decoration.event;

public class CloseEvent {
    public CloseEvent() {
    }
}
