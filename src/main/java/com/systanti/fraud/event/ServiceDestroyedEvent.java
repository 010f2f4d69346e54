package com.systanti.fraud.event;

/**
 * Posted on the EventBus when the clean service is destroyed.
 */
public class ServiceDestroyedEvent {
}
