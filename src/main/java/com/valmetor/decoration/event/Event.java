/*
 * Groups EventBus event types as static nested classes. SearchResultEvent carries a search key,
 * which CompanyUserFragment receives to query company details; the others carry an image URL or
 * nothing.
 */
package com.valmetor.decoration.event;

public class Event {

    public static class SearchResultEvent {
        public final String key;

        public SearchResultEvent(String query) {
            key = query;
        }
    }

    public static class IdentifySuccessEvent {
        public IdentifySuccessEvent() {

        }
    }

    public static class NotesImgEvent {
        public final String imgUrl;

        public NotesImgEvent(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public static class MessageEvent {}
}
