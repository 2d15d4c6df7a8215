package com.letv.component.player.event;

public interface PlayerEvents {
    enum EventType {
        PREPARED, DIAPLAY, ERROR, HARD_ERROR
    }

    void onEvent(EventType type, String time);
}
