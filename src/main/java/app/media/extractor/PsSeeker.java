/*
 * Seeks in MPEG program streams by binary search over byte offsets, using the clock values in pack
 * headers. BinarySearchSeeker picks a byte position; searchForTimestamp then peeks up to 20000
 * bytes from there and findSeekTarget scans them for pack headers. Each pack timestamp is compared
 * with the target, and the scan returns a found, overestimated or underestimated result, which
 * tells the search where to look next. skipPackHeader moves past a pack's fixed fields, its
 * stuffing, an optional system header and the PES packets that follow, so the next scan starts at
 * the following pack.
 */
package app.media.extractor;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;

import java.io.IOException;

/**
 * Binary search seeker for Program Stream (PS) streams.
 */
final class PsSeeker extends BinarySearchSeeker {
  public PsSeeker(TimestampAdjuster timestampAdjuster, long durationUs, long inputLength) {
    // The search covers times 0 to durationUs + 1 and bytes 0 to inputLength, and stops narrowing
    // below a range of 1000 bytes.
    super(
        new DefaultSeekTimestampConverter(),
        new PsTimestampReader(timestampAdjuster),
        /* durationUs= */ durationUs,
        /* floorTimePosition= */ 0L,
        /* ceilingTimePosition= */ durationUs + 1L,
        /* floorBytePosition= */ 0L,
        /* ceilingBytePosition= */ inputLength,
        /* approxBytesPerFrame= */ 188L,
        /* minimumSearchRange= */ 1000);
  }

  private static final class PsTimestampReader implements TimestampSeeker {

    private final TimestampAdjuster timestampAdjuster;
    private final ParsableByteArray buffer;

    private PsTimestampReader(TimestampAdjuster timestampAdjuster) {
      this.timestampAdjuster = timestampAdjuster;
      this.buffer = new ParsableByteArray();
    }

    @Override
    public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
        throws IOException {
      long initialPosition = input.getPosition();
      // The window is capped by the bytes left in the input; peekFully reads ahead without moving
      // the input's read position.
      int searchBytes = (int) Math.min(20000L, input.getLength() - initialPosition);
      buffer.reset(searchBytes);
      input.peekFully(buffer.getData(), 0, searchBytes);
      return findSeekTarget(buffer, targetTimestamp, initialPosition);
    }

    private TimestampSearchResult findSeekTarget(
        ParsableByteArray buffer, long targetTimestamp, long startingOffset) {
      // -9223372036854775807L marks an unset time.
      int tmpHeaderPosition = -1;
      int previousHeaderPosition = -1;
      long previousScrTimestamp = -9223372036854775807L;
      while (buffer.bytesLeft() >= 4) {
        // Scans one byte at a time until it finds the pack start code 0x000001BA.
        if (readBigEndianInt(buffer.getData(), buffer.getPosition()) != 0x000001BA) {
          buffer.skipBytes(1);
          continue;
        }
        buffer.skipBytes(4);
        // A pack without a usable timestamp is not compared with the target but is still skipped
        // below.
        long scrTimestamp = PsTimestampParser.readTimestamp(buffer);

        if (scrTimestamp != -9223372036854775807L) {
          long timeUs = timestampAdjuster.adjustTsTimestamp(scrTimestamp);

          if (timeUs > targetTimestamp) {

            // If the very first timestamp is already past the target, the target lies before this
            // window; otherwise the seek goes to the previous pack.
            return (previousScrTimestamp == -9223372036854775807L)

                ? TimestampSearchResult.overestimatedResult(timeUs, startingOffset)
                : TimestampSearchResult.targetFoundResult(startingOffset + previousHeaderPosition);

          } else if (100000 + timeUs > targetTimestamp) {

            // A pack at most 100 ms before the target is close enough: for a target of 5,000,000
            // µs, a pack at 4,950,000 µs is accepted.
            return TimestampSearchResult.targetFoundResult(startingOffset + buffer.getPosition());
          }

          previousHeaderPosition = buffer.getPosition();
          previousScrTimestamp = timeUs;
        }

        // The position after the skipped pack is kept, because an underestimated result points
        // there.
        skipPackHeader(buffer);
        tmpHeaderPosition = buffer.getPosition();
      }
      // When every timestamp in the window was before the target, the search continues after the
      // last pack that was scanned; with no timestamp at all, the range has none.
      return previousScrTimestamp != -9223372036854775807L
          ? TimestampSearchResult.underestimatedResult(previousScrTimestamp,
              startingOffset + tmpHeaderPosition)
          : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }

    @Override
    public void onSeekFinished() {
      // Drops the scratch buffer's data once the seek is finished.
      buffer.reset(Util.EMPTY_BYTE_ARRAY);
    }

    /**
     * Every path that runs out of data jumps to the limit, which ends the caller's loop.
     */
    private static void skipPackHeader(ParsableByteArray scratch) {
      int endOfCurrentPes = scratch.limit();
      if (scratch.bytesLeft() < 10) {

        scratch.setPosition(endOfCurrentPes);
        return;
      }

      scratch.skipBytes(9);
      // The low three bits give a stuffing length of 0 to 7 bytes.
      int packStuffingLength = scratch.readUnsignedByte() & 0x7;

      if (scratch.bytesLeft() < packStuffingLength) {

        scratch.setPosition(endOfCurrentPes);
        return;
      }

      scratch.skipBytes(packStuffingLength);

      if (scratch.bytesLeft() < 4) {

        scratch.setPosition(endOfCurrentPes);
        return;
      }

      // An optional system header, with a 16-bit length, is skipped whole.
      if (readBigEndianInt(scratch.getData(), scratch.getPosition()) == 0x000001BB) {
        scratch.skipBytes(4);
        int systemHeaderLength = scratch.readUnsignedShort();

        if (scratch.bytesLeft() < systemHeaderLength) {

          scratch.setPosition(endOfCurrentPes);
          return;
        }

        scratch.skipBytes(systemHeaderLength);
      }

      // Skips each PES packet by its 16-bit length and stops at the next pack, at the end code
      // 0x000001B9, or at any bytes that are not a 00 00 01 prefix.
      while (scratch.bytesLeft() >= 4) {
        int startCodePrefixAndStreamId = readBigEndianInt(scratch.getData(), scratch.getPosition());

        if (startCodePrefixAndStreamId == 0x000001BA || startCodePrefixAndStreamId == 0x000001B9) {
          break;
        } else if ((startCodePrefixAndStreamId >>> 8) != 0x000001) {

          break;
        }

        scratch.skipBytes(4);
        if (scratch.bytesLeft() < 2) {

          scratch.setPosition(endOfCurrentPes);
          return;
        }

        int packetLength = scratch.readUnsignedShort();
        // Clamped to the limit, so a length reaching past the window ends the scan.
        scratch.setPosition(Math.min(scratch.limit(), scratch.getPosition() + packetLength));
      }
    }
  }

  /**
   * Reads four bytes in big-endian order without moving the buffer: 00 00 01 BA gives 0x000001BA.
   */
  private static int readBigEndianInt(byte[] data, int offset) {
    return ((data[offset] & 0xFF) << 24)
        | ((data[offset + 1] & 0xFF) << 16)
        | ((data[offset + 2] & 0xFF) << 8)
        | (data[offset + 3] & 0xFF);
  }
}
