package unnamed;

import com.vladsch.flexmark.util.sequence.mappers.CharMapper;

/**
 * Delegates every character to the mapper's static helper.
 */
public final class CharMapperAdapter implements CharMapper {
  @Override
  public final char map(char c) {
    return CharMapper.c(c);
  }
}
