/*
 * Adds one request to the queue's pendingRequests when run, so the add happens on whichever thread
 * executes this task.
 */
package sdk.mivetra.net;

public class QueueAddTask implements Runnable {
    public final Request request;
    public final RequestQueue2 queue;

    public QueueAddTask(RequestQueue2 queue, Request request){
        this.queue = queue;
        this.request = request;
    }
    @Override
    public void run() {
        try {
            queue.pendingRequests.put(this.request);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the thread's owner see the interruption; the
            // request is then not queued.
            Thread.currentThread().interrupt();
        }
    }
}
