// Stands in for androidx.room:room-rxjava2's RxRoom (not served for Room 2.2-2.4): working replacement of the calls
// the committed *_Impl classes make; the query runs when the Single is subscribed to.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
