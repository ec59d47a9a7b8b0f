/*
 * Stand-in for au.com.gridstone.rxstore:converter-gson 6.0.2 (not served by Maven Central): stores
 * values as JSON with the given Gson.
 */
package au.com.gridstone.rxstore.converters;

import au.com.gridstone.rxstore.Converter;
import au.com.gridstone.rxstore.ConverterException;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Writes values as UTF-8 JSON with the given Gson and reads them back; any I/O or runtime failure
 * becomes a ConverterException.
 */
public class GsonConverter implements Converter {
    private final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> void write(T data, Type type, File file) throws ConverterException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(data, type, writer);
        } catch (IOException | RuntimeException e) {
            throw new ConverterException(e);
        }
    }

    @Override
    public <T> T read(File file, Type type) throws ConverterException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            throw new ConverterException(e);
        }
    }
}
