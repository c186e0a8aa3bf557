package sdk.mivetra.net;

public class QueueAddTask implements Runnable {
    public final Request request;
    public final RequestQueue queue;

    public QueueAddTask(RequestQueue queue, Request request){
        this.queue = queue;
        this.request = request;
    }
    @Override
    public void run() {
        try {
            queue.pendingRequests.put(this.request);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
