package com.google.appinventor.components.runtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** A screen that keeps every event its components raise: the event name, then its arguments. */
public class RecordingScreen extends Form {
    final List<List<Object>> events = new ArrayList<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        List<Object> event = new ArrayList<>(Arrays.asList(args));
        event.add(0, eventName);
        events.add(event);
        return true;
    }

    /** The first event of one of these names, once the main looper has run it; null after ten seconds. */
    List<Object> await(String... eventNames) {
        Predicate<List<Object>> named = event -> Arrays.asList(eventNames).contains(event.get(0));
        idleUntil(() -> events.stream().anyMatch(named));
        return events.stream().filter(named).findFirst().orElse(null);
    }

    /** Idles the main looper until the condition holds, for ten seconds at most; answers whether it did. */
    static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
