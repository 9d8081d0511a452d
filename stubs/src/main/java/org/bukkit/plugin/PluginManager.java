/*
 * Stand-in for the Bukkit server: finds each @EventHandler method of a listener and runs the
 * handlers of an event in priority order, LOWEST to MONITOR. A handler that throws is reported on
 * the console and the others still run.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * callEvent scans one shared handler list once per priority; unlike Bukkit, registering needs no
 * enabled plug-in and a handler's ignoreCancelled setting is never checked.
 */
public class PluginManager {
    private final Server server;
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        private final Listener listener;
        private final Method method;
        private final Plugin plugin;

        private Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    public PluginManager(Server server) {
        this.server = server;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, while Bukkit also picks up the non-public handlers
        // declared in the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, plugin));
            }
        }
    }

    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : new ArrayList<>(handlers)) {
                if (handler.method.getAnnotation(EventHandler.class).priority() == priority
                        && handler.method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.method.invoke(handler.listener, event);
                    } catch (InvocationTargetException e) {
                        server.report("Could not pass event " + event.getClass().getSimpleName() + " to "
                                + handler.plugin.getDescription().getName(), e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
