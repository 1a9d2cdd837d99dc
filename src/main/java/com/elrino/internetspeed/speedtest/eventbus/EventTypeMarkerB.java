/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.elrino.internetspeed.speedtest.eventbus;

public final class EventTypeMarkerB {}
