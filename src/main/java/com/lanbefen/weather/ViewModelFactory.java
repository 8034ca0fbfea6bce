/*
 * Hands out one shared factory for view models whose constructor takes the Application, built
 * lazily on the first getInstance call.
 */
package com.lanbefen.weather;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

/** Makes the weather module's view models (those that take the Application). */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private static volatile ViewModelFactory instance;

    private ViewModelFactory(@NonNull Application application) {
        super(application);
    }

    public static ViewModelFactory getInstance(Application application) {
        // This is double-checked locking on the volatile field. Only the first caller's
        // application is kept, and later arguments are ignored.
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory(application);
                }
            }
        }
        return instance;
    }
}
