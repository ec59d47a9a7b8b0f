/*
 * Stand-in for au.com.gridstone.rxstore:rxstore 6.0.2 (not served by Maven Central): file-backed
 * value stores, as the offline stores of com/sysabex/gncplay/datastore use them. Reads and writes of
 * one file are serialised; a write goes to a temporary file first and then replaces the old one.
 */
package au.com.gridstone.rxstore;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.lang.reflect.Type;

public final class RxStore {
    private RxStore() {
    }

    public static <T> ValueStore<T> value(File file, Converter converter, Type type) {
        return new FileValueStore<>(file, converter, type);
    }

    private static final class FileValueStore<T> implements ValueStore<T> {
        private final File file;
        private final Converter converter;
        private final Type type;

        FileValueStore(File file, Converter converter, Type type) {
            this.file = file;
            this.converter = converter;
            this.type = type;
        }

        @Override
        public Maybe<T> get() {
            return Maybe.fromCallable(this::blockingGet);
        }

        @Override
        public T blockingGet() {
            synchronized (file) {
                if (!file.exists() || file.length() == 0) {
                    return null;
                }
                return converter.read(file, type);
            }
        }

        @Override
        public Single<T> observePut(T value) {
            return Single.fromCallable(() -> {
                synchronized (file) {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        throw new ConverterException("Cannot create " + parent);
                    }
                    File tmp = new File(file.getPath() + ".tmp");
                    converter.write(value, type, tmp);
                    if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                        throw new ConverterException("Cannot replace " + file);
                    }
                }
                return value;
            });
        }
    }
}
