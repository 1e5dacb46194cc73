package unnamed;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.common.collect.ImmutableList;

/**
 * Builds a single-format extractor list chosen by variant; any value outside 0–9 falls back to
 * WAV.
 */
public final class ExtractorFactory implements ExtractorsFactory {
    public byte variant;

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        byte b = this.variant;
        // Subtitle parsing is disabled for the MP4 and TS extractors built below.
        SubtitleParser.Factory factory = SubtitleParser.Factory.UNSUPPORTED;
        switch (b) {
            case 0:
                return new Extractor[]{new Ac3Extractor()};
            case 1:
                return new Extractor[]{new Ac4Extractor()};
            case 2:
                return new Extractor[]{new AdtsExtractor()};
            case 3:
                // Variant 3 returns no extractors, so nothing can be sniffed from the input.
                return new Extractor[0];
            case 4:
                return new Extractor[]{new FlacExtractor()};
            case 5:
                return new Extractor[]{new FlvExtractor()};
            case 6:
                // The flag value 16 is passed through to Mp4Extractor as it stands.
                return new Extractor[]{new Mp4Extractor(factory, 16)};
            case 7:
                return new Extractor[]{new OggExtractor()};
            case 8:
                return new Extractor[]{new PsExtractor()};
            case 9:
                // The timestamp adjuster starts at offset 0, and the payload reader factory gets
                // an empty list of closed-caption formats.
                return new Extractor[]{new TsExtractor(1, factory, new TimestampAdjuster(0L),
                    new DefaultTsPayloadReaderFactory(ImmutableList.of()))};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }
}
