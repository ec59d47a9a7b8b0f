/*
 * Wraps another parser of the same manifest type. It hands the URI and stream to that parser, then
 * narrows the result with the given stream keys.
 */
package app.manifest.filter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fentavio.peltedor.exoplayer2.common.offline.StreamKey;
import com.fentavio.peltedor.exoplayer2.core.upstream.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A wrapping {@link c_2.a_2} for {@link FilterableManifest} inputs.
 *
 * @param <T> Type of parsed {@link FilterableManifest}.
 */
public final class FilteringManifestParser<T extends FilterableManifest<T>>
    implements c_2.a_2<T> {

  private final c_2.a_2<? extends T> parser;

  @Nullable
  private final List<StreamKey> streamKeys;

  public FilteringManifestParser(
      c_2.a_2<? extends T> parser, @Nullable List<StreamKey> streamKeys) {
    this.parser = parser;
    this.streamKeys = streamKeys;
  }

  @Override
  public T a(Uri uri, InputStream inputStream) throws IOException {
    T manifest = parser.a(uri, inputStream);
    // A null or empty key list returns the parsed manifest unchanged. With two keys, the result is
    // manifest.filter called on those two keys.
    return streamKeys != null && !streamKeys.isEmpty() ? manifest.filter(streamKeys) : manifest;
  }

}
