/*
 * Tracks per-key cooldowns as absolute expiry times in milliseconds, with durations given in the
 * unit chosen at construction. Expired entries are removed lazily, only when a key is queried, so
 * the map keeps stale keys until then. Callers add a cooldown, then ask whether it is active or
 * how much of it is left.
 */
package com.jaltavel.prisonmain;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CooldownManager {
    /**
     * Unit for the durations passed to addCooldown, not for the values returned.
     */
    private TimeUnit timeUnit;

    private HashMap<Object, Long> cooldowns = new HashMap<>();

    public CooldownManager(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void addCooldown(Object key, long time) {
        // Stores the expiry moment, not the duration: with SECONDS and time 5, the stored value is
        // now plus 5000.
        cooldowns.put(key, this.timeUnit.toMillis(time) + System.currentTimeMillis());
    }

    public boolean isInCooldown(Object key) {
        // Clearing an expired entry first lets a plain containsKey answer the question.
        validate(key);
        return cooldowns.containsKey(key);
    }

    @Deprecated
    public long getTimeLeft(Object key) {
        if (!isInCooldown(key)) {
            return -1;
        }
        // Result is in milliseconds and is -1 when no active cooldown exists.
        return cooldowns.get(key) - System.currentTimeMillis();
    }

    public long getTimeLeft(Object key, TimeUnit format) {
        return processTime(format, getTimeLeft(key));
    }

    private void validate(Object key) {
        if (cooldowns.containsKey(key) && cooldowns.get(key) <= System.currentTimeMillis()) {
            cooldowns.remove(key);
        }
    }

    /**
     * Expects milliseconds and returns -1 for units other than the five listed, such as
     * NANOSECONDS.
     */
    private long processTime(TimeUnit format, long time) {
        switch (format) {
            case MILLISECONDS:
                return TimeUnit.MILLISECONDS.toMillis(time);
            case SECONDS:
                return TimeUnit.MILLISECONDS.toSeconds(time);
            case MINUTES:
                return TimeUnit.MILLISECONDS.toMinutes(time);
            case HOURS:
                return TimeUnit.MILLISECONDS.toHours(time);
            case DAYS:
                return TimeUnit.MILLISECONDS.toDays(time);
            default:
                return -1;
        }
    }
}
