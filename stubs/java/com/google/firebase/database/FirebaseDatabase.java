// Stand-in for Firebase Realtime Database (Firebase is not served here): keeps the whole tree in
// memory as a Gson JSON tree. Values are written with DatabaseReference.setValue and read back
// with DatabaseReference.getValue (a copy of the JSON at that path, null where nothing is stored).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private JsonObject root = new JsonObject();
    private long lastPushMillis;
    private int pushesThisMillis;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Keys sort in push order: base-36 milliseconds, then a base-36 count within that millisecond. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushMillis) {
            pushesThisMillis++;
        } else {
            lastPushMillis = now;
            pushesThisMillis = 0;
        }
        return pad(Long.toString(now, 36), 9) + pad(Integer.toString(pushesThisMillis, 36), 4);
    }

    private static String pad(String s, int width) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }

    synchronized void write(String path, JsonElement value) {
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            return;
        }
        String[] segments = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < segments.length - 1; i++) {
            JsonElement child = node.get(segments[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                node.add(segments[i], child);
            }
            node = child.getAsJsonObject();
        }
        if (value == null) {
            node.remove(segments[segments.length - 1]);
        } else {
            node.add(segments[segments.length - 1], value);
        }
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(segment);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }
}
