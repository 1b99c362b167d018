/*
 * Worker body that empties its owner's priority task queue. It takes one item at a time under the
 * queue's lock and runs its task outside the lock, stopping once the queue is empty or the shared
 * cancel flag is set. call and drainTasks run the same loop and differ in the byte passed to run
 * and in call rewrapping RuntimeExceptions.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class TaskDrainer implements Callable {
    final Request owner;
    final AtomicBoolean cancelled;

    @Override
    public Object call() {
        PriorityQueue queue;
        CharNormalizer node;
        try {
            queue = this.owner.taskQueue;
            while (true) {
                node = null;
                synchronized (queue) {
                    // Both checks sit inside the lock, so a task added concurrently is either seen
                    // here or left for a later drain.
                    if (queue.isEmpty() || this.cancelled.get()) {
                        return null;
                    }
                    node = (CharNormalizer) queue.remove();
                }
                // Running outside the synchronized block lets other threads add or take tasks
                // while this one runs.
                node.task.run((byte) 35);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nr.call(" + ')');
        }
    }

    public Object drainTasks() {
        PriorityQueue queue = this.owner.taskQueue;
        while (true) {
            CharNormalizer node = null;
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) {
                    return null;
                }
                node = (CharNormalizer) queue.remove();
            }

            node.task.run((byte) 125);
        }
    }

    TaskDrainer(Request owner, AtomicBoolean cancelled) {
        this.owner = owner;
        this.cancelled = cancelled;
    }

    static final void flushScheduler(byte b) {
        try {
            ReflectionCheck.sendChatMessage(ActionTypes.current, -337130845);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nr.af(" + ')');
        }
    }
}
