package sdk.mivetra.net;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements ResponseDelivery {

    public final Executor executor;

    public ExecutorDelivery(final Handler handler) {
        executor = new Executor() {

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void postResponse(Request<?> request, Response2<?> response, Runnable runnable) {
        synchronized (request.lock) {
            request.responseDelivered = true;
        }
        request.addMarker("post-response");
        executor.execute(new ResponseTask(request, response, runnable));
    }

    public static class ResponseTask implements Runnable {

        public final Request request;
        public final Response2 response;
        public final Runnable afterDelivery;

        public ResponseTask(Request request, Response2 response, Runnable afterDelivery) {
            this.request = request;
            this.response = response;
            this.afterDelivery = afterDelivery;
        }

        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }

            // Deliver a normal response or error, depending.
            if (response.error == null){
                request.deliverResponse(response.result);
            }
            else {
                Response2.ErrorListener listener;
                Request r = request;
                RequestError error = response.error;
                synchronized (r.lock) {
                    listener = r.errorListener;
                }
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }

            // If this is an intermediate response, add a marker, otherwise we're done
            // and the request can be finished.
            if (response.intermediate) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }

            // If we have been provided a post-delivery runnable, run it.
            if (afterDelivery != null) {
                afterDelivery.run();
            }
        }
    }

}
