// Stand-in for Firebase Realtime Database's DatabaseReference (Firebase is not served here): a path
// into FirebaseDatabase's in-memory tree. setValue stores the value's Gson JSON tree at the path
// (null removes it; at the root, null empties the tree); getValue, which the real class lacks,
// reads it back for checks.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.write(path, value == null ? null : new Gson().toJsonTree(value));
    }

    public JsonElement getValue() {
        return database.read(path);
    }
}
