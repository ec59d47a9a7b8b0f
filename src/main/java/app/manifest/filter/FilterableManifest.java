package app.manifest.filter;

import com.fentavio.peltedor.exoplayer2.common.offline.StreamKey;

import java.util.List;

/**
 * A manifest that can be filtered using {@link StreamKey stream keys} to obtain a new instance.
 */

public interface FilterableManifest<T> {

  /**
   * Filters the manifest.
   *
   * @param streamKeys Stream keys to filter the instance by.
   * @return A filtered instance.
   */
  T filter(List<StreamKey> streamKeys);

}
