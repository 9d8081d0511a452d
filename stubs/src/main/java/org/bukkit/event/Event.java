/*
 * Stand-in for the Bukkit server: an event that the server fires to the plug-in's handlers. The
 * cancelled flag, which the events that are Cancellable carry, is kept here once for them all.
 */
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
