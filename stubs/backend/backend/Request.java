// Stand-in for the app's backend, written for tests and local runs: one parsed call, with its
// query, form (application/x-www-form-urlencoded) or multipart/form-data fields and file parts.
package backend;

import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Request {

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(ISO_8859_1);

    final String method;
    final String path;
    /** The token of "Authorization: Chocodile <token>", or null without one. */
    final String accessToken;
    /** Multipart parts that carry a filename, by part name. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<String>> fields = new HashMap<>();

    Request(String method, URI uri, Headers headers, byte[] body) {
        this.method = method;
        this.path = uri.getPath();
        String authorization = headers.getFirst("Authorization");
        accessToken = authorization != null && authorization.startsWith("Chocodile ")
                ? authorization.substring("Chocodile ".length()).trim() : null;
        parseForm(uri.getRawQuery());
        String type = headers.getFirst("Content-Type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, ISO_8859_1));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type));
        }
    }

    /** The first value of a field, or null. */
    String get(String name) {
        List<String> values = fields.get(name);
        return values == null ? null : values.get(0);
    }

    /** Every value of a repeated field such as user_token[]. */
    List<String> all(String name) {
        return fields.getOrDefault(name, List.of());
    }

    String require(String name) {
        String value = get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(Backend.BAD_REQUEST, "missing field " + name);
        }
        return value;
    }

    private void add(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String parameter : contentType.split(";")) {
            parameter = parameter.trim();
            if (parameter.startsWith("boundary=")) {
                return parameter.substring("boundary=".length()).replace("\"", "");
            }
        }
        throw new ApiError(Backend.BAD_REQUEST, "multipart body without boundary");
    }

    /**
     * Each part follows a "--boundary" line: headers, a blank line, then the content up to the
     * CRLF before the next delimiter. The last delimiter ends in "--".
     */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                return;
            }
            int next = indexOf(data, delimiter, start);
            int headerEnd = indexOf(data, HEADER_END, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                throw new ApiError(Backend.BAD_REQUEST, "malformed multipart body");
            }
            String headers = new String(data, start, headerEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + HEADER_END.length, next);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                throw new ApiError(Backend.BAD_REQUEST, "multipart part without a name");
            }
            if (FILE_NAME.matcher(headers).find()) {
                files.put(name.group(1), content);
            } else {
                add(name.group(1), new String(content, UTF_8));
            }
            at = next;
        }
        throw new ApiError(Backend.BAD_REQUEST, "multipart body without its closing boundary");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
