package com.eltadex.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls over HttpURLConnection, for background threads. Each returns the response
 * body as text; a failure throws. Spaces in a URL are sent as %20.
 */
public class EltaDexWebConnector {

    public enum TypeOfWebConnector {
        GetType,
        PostType
    }

    public String sendGet(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * POSTs body as UTF-8 form text.
     */
    public String sendPost(String url, String body) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * POSTs a multipart form: the file at imagePath as part "image" and argString as part "data".
     */
    public String uploadImageWithArgumentsPost(String imagePath, String url, String argString) throws IOException {
        String boundary = "Boundary" + System.currentTimeMillis();
        File imageFile = new File(imagePath);
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream outputStream = connection.getOutputStream();
                 InputStream imageStream = new FileInputStream(imageFile)) {
                String dataPart = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"data\"\r\n\r\n"
                        + argString + "\r\n"
                        + "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"image\"; filename=\"" + imageFile.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n";
                outputStream.write(dataPart.getBytes(StandardCharsets.UTF_8));
                copy(imageStream, outputStream);
                outputStream.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    HttpURLConnection open(String url) throws IOException {
        return (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
    }

    String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream inputStream = connection.getInputStream()) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copy(inputStream, outputStream);
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }
}
