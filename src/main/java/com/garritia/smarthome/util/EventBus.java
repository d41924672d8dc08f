package com.garritia.smarthome.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garritia.smarthome.bean.RBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The one process-wide event bus. A handler is registered by name and called by reflection on the
 * main thread with one EventMessage.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Object target;
        final String event;
        final Method method;

        Registration(Object target, String event, Method method) {
            this.target = target;
            this.event = event;
            this.method = method;
        }
    }

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Calls target.methodName(EventMessage) for each post of event. The method may be private and
     * may be declared in the target's class or any superclass.
     */
    public synchronized void register(Object target, String event, String methodName) {
        for (Registration r : registrations) {
            if (r.target == target && r.event.equals(event) && r.method.getName().equals(methodName)) {
                return;
            }
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, EventMessage.class);
                method.setAccessible(true);
                registrations.add(new Registration(target, event, method));
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        Log.w("EventBus", target.getClass().getName() + " has no " + methodName + "(EventMessage) for " + event);
    }

    public synchronized void unregister(Object target) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).target == target) {
                registrations.remove(i);
            }
        }
    }

    public void post(String event) {
        post(event, null, null);
    }

    /**
     * Delivers later on the main thread, to the handlers still registered at that time.
     */
    public synchronized void post(String event, RBean result, Object data) {
        final EventMessage message = new EventMessage(event, result, data);
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Registration r : registrations) {
            if (r.event.equals(event)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(r, message);
                    }
                });
            }
        }
    }

    private void deliver(Registration r, EventMessage message) {
        synchronized (this) {
            if (!registrations.contains(r)) {
                return;
            }
        }
        try {
            r.method.invoke(r.target, message);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
