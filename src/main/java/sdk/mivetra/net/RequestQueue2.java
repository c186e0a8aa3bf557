/*
 * Runs HTTP requests on daemon worker threads that block on a shared pending queue. add ties the
 * request to this queue, records it in currentRequests and hands it to QueueAddTask. Workers take
 * requests from pendingRequests and drop any that were canceled. For the rest, exchange makes the
 * call, retrying under the request's RetryPolicy, and perform turns the reply into a Response2 for
 * the delivery. The queue itself calls Request.finish only for canceled requests, so removing a
 * performed request from currentRequests is left to what the delivery does.
 */
package sdk.mivetra.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The tracker's request queue: workers take the queued requests in turn, make each HTTP call and
 * hand the parsed reply to the delivery. A request stays in currentRequests until its reply has
 * been delivered.
 */
public class RequestQueue2 {
    /**
     * Unbounded; take blocks each idle worker until a request arrives.
     */
    public final BlockingQueue<Request<?>> pendingRequests = new LinkedBlockingQueue<>();
    /**
     * Touched by add, finish and the workers on different threads, so every access synchronizes on
     * the set itself.
     */
    public final Set<Request<?>> currentRequests = new HashSet<>();
    public final ResponseDelivery delivery;

    public RequestQueue2(ResponseDelivery delivery) {
        this.delivery = delivery;
    }

    /**
     * Each call starts that many more threads, so calling start twice doubles the workers; being
     * daemons, they don't keep the JVM alive.
     */
    public void start(int workers) {
        for (int i = 0; i < workers; i++) {
            Thread worker = new Thread(this::work, "mivetra-net-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        // Set before the request can reach a worker, so Request.finish can find this queue and
        // remove the request.
        request.requestQueue = this;
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.addMarker("add-to-queue");
        new QueueAddTask(this, request).run();
        return request;
    }

    public void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /**
     * The loop ends only when the thread is interrupted while waiting in take.
     */
    public void work() {
        while (true) {
            Request<?> request;
            try {
                request = pendingRequests.take();
            } catch (InterruptedException e) {
                return;
            }
            // A request canceled before a worker reaches it is dropped: finish removes it from
            // currentRequests and nothing is delivered.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                continue;
            }
            perform(request);
        }
    }

    public <T> void perform(Request<T> request) {
        Response2<T> response;
        try {
            NetworkResponse reply = exchange(request);
            // Only a 2xx reply reaches the subclass's parser; a 404, for example, becomes a
            // RequestError that carries the reply, with the message "HTTP 404".
            response = reply.statusCode >= 200 && reply.statusCode < 300
                    ? request.parseNetworkResponse(reply) : Response2.<T>error(new RequestError(reply));
        } catch (IOException | RuntimeException e) {
            // A reply that can't be read ends this request only, not the worker.
            response = Response2.error(new RequestError(e));
        }
        // Successes and errors take the same path to the delivery, always with a null runnable.
        delivery.postResponse(request, response, null);
    }

    /** One HTTP call; a failed connection is tried again while the request's retry policy allows. */
    public NetworkResponse exchange(Request<?> request) throws IOException {
        // The policy object is changed in place. With a 2500 ms timeout, one retry and a
        // multiplier of 1.0, the second try gets 5000 ms, and if that try fails too its exception
        // is rethrown.
        RetryPolicy policy = request.retryPolicy;
        while (true) {
            try {
                return call(request, policy.timeoutMs);
            } catch (IOException e) {
                // Only an IOException leads to a retry; an error status returns normally from call
                // and is never retried.
                if (policy.currentRetries >= policy.maxRetries) {
                    throw e;
                }
                policy.currentRetries++;
                policy.timeoutMs += (int) (policy.timeoutMs * policy.backoffMultiplier);
                request.addMarker("retry");
            }
        }
    }

    public NetworkResponse call(Request<?> request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // Method code 1 means POST; any other code leaves the connection's default method.
            if (request.method == 1) {
                connection.setRequestMethod("POST");
                // Output is enabled only when there is a body, so a POST without one sends no
                // body.
                connection.setDoOutput(body != null);
            }
            if (body != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx the body comes from the error stream, which can be null; in that
            // case data stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        data.write(buffer, 0, n);
                    }
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line arrives under a null key and is skipped; for a repeated header,
                // only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers);
        } finally {
            // Runs even when reading fails, so the connection is released before any retry.
            connection.disconnect();
        }
    }
}
