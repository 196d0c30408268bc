// Stand-in for the Firestore server: a local document store, documents by path
// ("config/NTglCTOh8adkK00ytOcz") with their fields. It is loaded on first use from the JSON file
// named by the system property "firestore.documents" or, without it, from documents.json next to
// this class; the file is an object of paths to objects of fields. Tests change it with put, remove
// and reset (reset makes the next use load the file again). A file that cannot be read or parsed
// makes every use fail with the error, which a read reports as its read error.
package c.f.c.u.r;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DocumentStore {

    public static final String FILE_PROPERTY = "firestore.documents";

    private static Map<String, Map<String, Object>> documents;

    private DocumentStore() {
    }

    /** Stores the document at path with the given fields, replacing any there. */
    public static synchronized void put(String path, Map<String, ?> fields) {
        loaded().put(path, new LinkedHashMap<>(fields));
    }

    /** Removes the document at path, if any. */
    public static synchronized void remove(String path) {
        loaded().remove(path);
    }

    /** Forgets all changes: the next use loads the file again. */
    public static synchronized void reset() {
        documents = null;
    }

    /** The fields of the document at path, or null when there is none. */
    static synchronized Map<String, Object> get(String path) {
        Map<String, Object> fields = loaded().get(path);
        return fields == null ? null : new LinkedHashMap<>(fields);
    }

    private static Map<String, Map<String, Object>> loaded() {
        if (documents == null) {
            String file = System.getProperty(FILE_PROPERTY);
            try (InputStream in = file != null ? new FileInputStream(file)
                    : DocumentStore.class.getResourceAsStream("documents.json");
                    Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                documents = new LinkedHashMap<>(new Gson().fromJson(reader,
                        new TypeToken<Map<String, Map<String, Object>>>() { }.getType()));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read the document store " + (file != null ? file : "documents.json"), e);
            }
        }
        return documents;
    }
}
