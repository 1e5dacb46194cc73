package unnamed;

import com.vladsch.flexmark.util.sequence.mappers.CharMapper;

public final class CharMapperPair implements CharMapper {
    public final byte kind;
    public final CharMapper first;
    public final CharMapper second;

    public CharMapperPair(CharMapper first, CharMapper second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.vladsch.flexmark.util.sequence.mappers.CharMapper
    public final char map(char c) {
        // Kind 0 combines the two mappers through CharMapper.b and any other kind through
        // CharMapper.a; the order of first and second is passed through unchanged.
        switch (this.kind) {
            case 0:
                return CharMapper.b(this.first, this.second, c);
            default:
                return CharMapper.a(this.first, this.second, c);
        }
    }
}
