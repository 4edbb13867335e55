// Stand-in for the Bukkit API: keeps the @EventHandler methods of the registered listeners and
// runs them for an event, from LOWEST to MONITOR, in registration order within one priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> methods = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				listeners.add(listener);
				methods.add(method);
			}
		}
	}

	/**
	 * A handler that throws is logged, as a server does, and the others still run.
	 */
	public void callEvent(Object event) {
		for (EventPriority priority : EventPriority.values()) {
			for (int i = 0; i < methods.size(); i++) {
				Method method = methods.get(i);
				EventHandler handler = method.getAnnotation(EventHandler.class);
				boolean skipped = handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
				if (handler.priority() == priority && method.getParameterTypes()[0].isInstance(event) && !skipped) {
					try {
						method.invoke(listeners.get(i), event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
					}
				}
			}
		}
	}
}
