/*
 * Wraps a requery EntityDataStore over an Android SQLite source. CleanerPresenter inserts one
 * CleanEvent row per clean through getDataStore.
 */
package com.dalrevex.clearmaster.data;

import android.content.Context;

import com.dalrevex.clearmaster.model.CleanEvent;
import com.dalrevex.clearmaster.model.Constants;

import io.requery.android.sqlite.DatabaseSource;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.EntityDataStore;

/**
 * The app's requery store: the SQLite database Constants.DB_NAME whose model holds CleanEvent.
 */
public class ResultDatabase {
    /**
     * The model lists every entity type the store can map; a type not added here can't be stored.
     * "default" is the model's name.
     */
    public static final EntityModel MODEL = new EntityModelBuilder("default")
            .addType(CleanEvent.$TYPE)
            .build();

    private final EntityDataStore<Object> dataStore;

    public ResultDatabase(Context context) {
        // The source opens or creates the database file named Constants.DB_NAME at schema version
        // Constants.DB_VERSION.
        DatabaseSource source = new DatabaseSource(context, MODEL, Constants.DB_NAME, Constants.DB_VERSION);
        dataStore = new EntityDataStore<>(source.getConfiguration());
    }

    public EntityDataStore<Object> getDataStore() {
        return dataStore;
    }
}
