/*
 * Turns each consumed payload into one key-frame sample on a metadata track. init must run first:
 * it stores the timestamp adjuster, creates the track and sends it the initial format.
 * consumeSample stamps each payload with the adjuster's last adjusted time and sends the format
 * again whenever the adjuster's offset changes.
 */
package app.media.extractor;

import androidx.media3.common.Format;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;

/** Writes each consumed payload as one key-frame sample on a metadata track. */
public final class SampleWriter implements SampleConsumer {

  private TimestampAdjuster timestampAdjuster;
  private TrackOutput trackOutput;
  private Format format;

  public SampleWriter(String sampleMimeType, String containerMimeType) {
    format = new Format.Builder().setContainerMimeType(containerMimeType).setSampleMimeType(sampleMimeType).build();
  }

  /**
   * Fails if init has not run yet.
   */
  private void checkInitialized() {
    Assertions.checkStateNotNull(timestampAdjuster);
    Util.castNonNull(trackOutput);
  }

  @Override
  public void consumeSample(ParsableByteArray sample) {
    checkInitialized();
    long sampleTimeUs = timestampAdjuster.getLastAdjustedTimestampUs();
    long offsetUs = timestampAdjuster.getTimestampOffsetUs();
    // -9223372036854775807L marks an unset time.
    if (sampleTimeUs == -9223372036854775807L || offsetUs == -9223372036854775807L) {
      // Payloads that arrive before the adjuster has both a time and an offset are dropped.
      return;
    }
    // The track's format is sent again only when the offset actually changes, so an unchanged
    // offset costs nothing.
    if (offsetUs != format.subsampleOffsetUs) {
      format = format.buildUpon().setSubsampleOffsetUs(offsetUs).build();
      trackOutput.format(format);
    }
    // All remaining bytes of the payload form the sample.
    int sampleSize = sample.bytesLeft();
    trackOutput.sampleData(sample, sampleSize);
    // Flag 1 marks a key frame.
    trackOutput.sampleMetadata(sampleTimeUs, 1, sampleSize, 0, null);
  }

  @Override
  public void init(
      TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    this.timestampAdjuster = timestampAdjuster;
    // A fresh id is generated for this track.
    idGenerator.generateNewId();
    // Track type 5 is a metadata track.
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 5);
    trackOutput.format(format);
  }
}
