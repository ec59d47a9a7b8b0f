/*
 * Stand-in for au.com.gridstone.rxstore:rxstore 6.0.2 (not served by Maven Central): the converter
 * interface the stores of com/sysabex/gncplay/datastore hand to RxStore.value. Only the members the
 * app calls.
 */
package au.com.gridstone.rxstore;

import java.io.File;
import java.lang.reflect.Type;

/** Writes a value to a file and reads it back. */
public interface Converter {
    <T> void write(T data, Type type, File file) throws ConverterException;

    /** Returns null when the file does not exist or is empty. */
    <T> T read(File file, Type type) throws ConverterException;
}
