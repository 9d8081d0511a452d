/*
 * Stand-in for the Bukkit server: runs tasks on the server's one thread as ticks pass. Ticks pass
 * only when the console waits, so a run from a file prints the same each time.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int lastId;
    private long currentTick;

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.put(++lastId, new Task(task, currentTick + delay, 0));
        return lastId;
    }

    /** A period under 1 counts as 1. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, currentTick + delay, Math.max(1, period)));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** One tick: every task that is due runs, in the order it was scheduled. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.nextRun > currentTick || tasks.get(entry.getKey()) != task) {
                continue;
            }
            if (task.period == 0) {
                tasks.remove(entry.getKey());
            } else {
                task.nextRun = currentTick + task.period;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                server.report("Task #" + entry.getKey() + " generated an exception", e);
            }
        }
    }
}
