package unnamed;

import android.view.View;

import io.reactivex.Observable;

/** A view's clicks as an Observable (one item per click; disposing removes the listener). */
public final class RxClicks {
    private RxClicks() {
    }

    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
