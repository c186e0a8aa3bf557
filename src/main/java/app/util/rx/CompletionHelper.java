/*
 * Lazily created singleton that runs a Completable on the IO scheduler and reports successful
 * completion to a Callback2 on the Android main thread. The first getInstance call creates the
 * instance and a shared CompositeDisposable together.
 */
package app.util.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CompletionHelper {
    public static CompletionHelper instance;
    public static CompositeDisposable disposables;

    public static CompletionHelper getInstance() {
        // disposables stays null until getInstance has run at least once.
        if (instance == null) {
            instance = new CompletionHelper();
            disposables = new CompositeDisposable();
        }
        return instance;
    }

    public interface Callback2 {
        void run();
    }

    public interface ValueCallback2<T> {
        void accept(T data);
    }

    public void subscribeWithCallback(Completable observable, Callback2 callback){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of the observeOn above.
                        callback.run();
                    }
                });
    }

}
