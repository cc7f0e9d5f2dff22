/*
 * Builds and writes a multipart/form-data body: Part pairs headers with a RequestBody, Builder
 * gathers parts under one random boundary, and writeTo streams them. contentLength runs the same
 * writeParts routine with bodies left out to measure the framing, so the declared length and the
 * written bytes come from one code path.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data request body: its parts, each with its own headers and body, between
 * boundary lines.
 */
public final class MultipartBody implements RequestBody {

    /** One part: its headers (Content-Disposition, and the body's Content-Type) and its body. */
    public static final class Part {
        private final Headers headers;
        private final RequestBody body;

        private Part(Headers headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part create(Headers headers, RequestBody body) {
            return new Part(headers, body);
        }

        /** A form field, or a file where a file name is given. */
        public static Part createFormData(String name, String filename, RequestBody body) {
            // For name avatar and file a.png this gives form-data; name="avatar";
            // filename="a.png", with both values inserted as given.
            StringBuilder disposition = new StringBuilder("form-data; name=\"").append(name).append('"');
            if (filename != null) {
                disposition.append("; filename=\"").append(filename).append('"');
            }
            Headers.Builder headers = new Headers.Builder().add("Content-Disposition", disposition.toString());
            return new Part(headers.build(), body);
        }

        public Headers headers() {
            return headers;
        }

        public RequestBody body() {
            return body;
        }
    }

    public static final class Builder {
        /**
         * A new random UUID for each builder, 36 characters long.
         */
        private final String boundary = UUID.randomUUID().toString();
        private final List<Part> parts = new ArrayList<>();

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public Builder addPart(Headers headers, RequestBody body) {
            return addPart(Part.create(headers, body));
        }

        public MultipartBody build() {
            // A body with no parts is refused at build time.
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new MultipartBody(boundary, parts);
        }
    }

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHDASH = {'-', '-'};

    private final String boundary;
    private final List<Part> parts;

    private MultipartBody(String boundary, List<Part> parts) {
        this.boundary = boundary;
        // Copied so adding to the builder afterwards does not change a built body.
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public List<Part> parts() {
        return parts;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The length of the whole body, or -1 where a part's length is not known. */
    @Override
    public long contentLength() {
        long length = 0;
        for (Part part : parts) {
            // One unknown part length makes the whole length unknown.
            long bodyLength = part.body.contentLength();
            if (bodyLength < 0) {
                return -1;
            }
            length += bodyLength;
        }
        // Framing is measured by writing everything but the bodies into a buffer: one part named
        // a, with no content type and a 5-byte body, gives 40 + 42 + 2 + 2 + 42 = 128 framing
        // bytes, 133 in all.
        ByteArrayOutputStream framing = new ByteArrayOutputStream();
        try {
            writeParts(framing, false);
        } catch (IOException e) {
            // A failure while measuring reports the length as unknown.
            return -1;
        }
        return length + framing.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        writeParts(out, true);
    }

    private void writeParts(OutputStream out, boolean withBodies) throws IOException {
        byte[] boundaryBytes = boundary.getBytes(StandardCharsets.UTF_8);
        for (Part part : parts) {
            out.write(DASHDASH);
            out.write(boundaryBytes);
            out.write(CRLF);
            for (NameValuePair header : part.headers.list()) {
                out.write((header.getName() + ": " + header.getValue()).getBytes(StandardCharsets.UTF_8));
                out.write(CRLF);
            }
            String contentType = part.body.contentType();
            // The body's content type is added only when the part's headers lack one (matched
            // without case), so an explicit header is not doubled.
            if (contentType != null && part.headers.get("Content-Type") == null) {
                out.write(("Content-Type: " + contentType).getBytes(StandardCharsets.UTF_8));
                out.write(CRLF);
            }
            out.write(CRLF);
            if (withBodies) {
                part.body.writeTo(out);
            }
            // Ends the part so the next boundary line starts on a line of its own.
            out.write(CRLF);
        }
        // The closing boundary carries trailing dashes to mark the end of the body.
        out.write(DASHDASH);
        out.write(boundaryBytes);
        out.write(DASHDASH);
        out.write(CRLF);
    }
}
