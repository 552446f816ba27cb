/*
 * Stand-in of Forge 1.12.2 (stubs/): dispatches events to @SubscribeEvent methods, static ones of a
 * registered class or instance ones of a registered object, chosen by the event's type (and type
 * argument for generic events). A cancelled event skips the handlers after it. Each handler runs as
 * the mod that registered it (registry names without a domain get that mod's id).
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.fml.common.Loader;

public class EventBus {
	private static final class Listener {
		final Object owner;
		final Method method;
		final Class<?> eventType;
		final Type genericArg;
		final String modId = Loader.activeModId();

		Listener(Object owner, Method method) {
			this.owner = owner;
			this.method = method;
			this.eventType = method.getParameterTypes()[0];
			Type p = method.getGenericParameterTypes()[0];
			this.genericArg = p instanceof ParameterizedType ? ((ParameterizedType) p).getActualTypeArguments()[0] : null;
		}

		boolean accepts(Event e) {
			if (!eventType.isInstance(e))
				return false;
			if (genericArg instanceof Class && e instanceof GenericEvent)
				return genericArg == ((GenericEvent<?>) e).getGenericType();
			return true;
		}
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void register(Object target) {
		boolean isClass = target instanceof Class;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		for (Listener l : listeners)
			if (l.owner == target)
				return;
		for (Method m : cls.getMethods()) {
			if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass)
				continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				throw new IllegalArgumentException("Bad event handler " + m);
			m.setAccessible(true);
			listeners.add(new Listener(target, m));
		}
	}

	public void unregister(Object target) {
		listeners.removeIf(l -> l.owner == target);
	}

	/** Returns whether the event ended up cancelled. */
	public boolean post(Event event) {
		for (Listener l : listeners) {
			if (event.isCanceled())
				break;
			if (!l.accepts(event))
				continue;
			String active = Loader.activeModId();
			Loader.setActiveMod(l.modId);
			try {
				l.method.invoke(l.owner instanceof Class ? null : l.owner, event);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} finally {
				Loader.setActiveMod(active);
			}
		}
		return event.isCanceled();
	}
}
