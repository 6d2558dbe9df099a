package com.am.activity.interfaces;

/**
 * Receives the events of the views.
 */
public interface ActivityListener {

    void handleEvent(int eventId);

    void changeState(int newState);
}
