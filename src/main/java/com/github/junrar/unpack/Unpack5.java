/*
 * Decodes a compressed stream into a sliding window and passes the result to a ComprDataIO.
 * doUnpack drives the loop: unpReadBuf refills inBuf, readBlockHeader and readHuffmanTables
 * prepare each block, and readSymbol yields symbols that become literal bytes, matches copied by
 * copyMatch, or queued filter records. The bit cursor is shared through inPos and bitPos and is
 * advanced only by addBits. Decoded bytes stay in the window until applyFilters runs, either when
 * writePos nears nextCheckPos or at the end. It transforms filtered ranges and flushes everything
 * from filterStart to writePos through writeWindowData.
 */
package com.github.junrar.unpack;

import com.github.junrar.exception.BadRarArchiveException;
import com.github.junrar.exception.CorruptHeaderException;
import com.github.junrar.exception.CrcErrorException;
import com.github.junrar.exception.InitDeciphererFailedException;
import com.github.junrar.exception.MainHeaderNullException;
import com.github.junrar.exception.MissingNextVolumeException;
import com.github.junrar.exception.UnsupportedRarEncryptedException;
import com.github.junrar.exception.UnsupportedRarVersionException;
import com.github.junrar.exception.WrongPasswordException;
import com.github.junrar.unpack.decode.Decode5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Unpack5 {
    /**
     * Byte index in inBuf of the next unread bit; with bitPos (0..7) it forms the read cursor.
     */
    public int inPos;

    public int bitPos;

    /**
     * Count of valid bytes in inBuf.
     */
    public int inLimit;

    /**
     * doUnpack stops to refill or change block once inPos reaches this; it is kept 30 bytes below
     * inLimit and before the last byte of the current block.
     */
    public int readLimit;

    /**
     * Stays -1 until the first block header, which means no block bound; after that it is the
     * block length counted from blockStart.
     */
    public int blockBytesLeft;

    /**
     * Number of bits that belong to the block in its final byte, 1..8.
     */
    public int blockEndBits;

    public int blockStart;

    public Unpack5Window window;

    public boolean isLastBlock;

    public boolean hasTables;

    public boolean tablesRead;

    /**
     * Copied from window.size when doUnpack starts; wrapPos and unwrapPos reduce positions modulo
     * this value.
     */
    public long windowSize;

    /**
     * Compared with writePos on each pass so that a drop in writePos marks the window as wrapped.
     */
    public long prevWritePos;

    public long writePos;

    /**
     * Window position of the first decoded byte not yet written out or filtered.
     */
    public long filterStart;

    /**
     * Bytes counted as output for the current file; writeWindowData stops copying once it reaches
     * unpackSize.
     */
    public long writtenBytes;

    /**
     * Window position that makes doUnpack call applyFilters when writePos comes near it.
     */
    public long nextCheckPos;

    /**
     * Set once writePos has passed the window end, after which any distance up to windowSize
     * reaches decoded data.
     */
    public boolean wrapped;

    public long unpackSize;

    /**
     * Length of the last match, repeated by symbol 257.
     */
    public int lastLength;

    /**
     * Scratch buffers reused across filters; they are replaced only when a block is longer.
     */
    public byte[] filterBuffer;

    public byte[] deltaBuffer;

    public final ComprDataIO input;

    /**
     * Empty until doUnpack allocates 0x8040 bytes.
     */
    public byte[] inBuf = new byte[0];

    /**
     * The table sizes are fixed here, and makeDecodeTables uses the size 306 to pick 9
     * quick-lookup bits instead of 6.
     */
    public final Decode5 mainDecode = new Decode5(306);

    public final Decode5 distDecode = new Decode5(80);

    public final Decode5 lowDistDecode = new Decode5(16);

    public final Decode5 lengthDecode = new Decode5(44);

    public final Decode5 bitLengthDecode = new Decode5(20);

    /**
     * The four most recent match distances, newest first; symbols 258..261 reuse them.
     */
    public final long[] oldDistances = new long[4];

    /**
     * Kept in decode order; applied entries are marked with type 8 and removed by applyFilters.
     */
    public final ArrayList<Unpack5Filter> filters = new ArrayList<>();

    /**
     * When true the distance table has 80 symbols instead of 64; the constructor sets it false.
     */
    public boolean useLargeTables;

    public Unpack5(final ComprDataIO input) {
        this.input = input;
        useLargeTables = false;
    }

    /**
     * Stores v as four little-endian bytes starting at off.
     */
    public static void writeIntLE(int v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
    }

    /**
     * Moves the cursor by whole bytes plus a remainder; for example, bitPos 5 and addBits(6) give
     * total 11, so inPos rises by 1 and bitPos becomes 3.
     */
    public final void addBits(final int bitCount) {
        final int total = bitPos + bitCount;
        inPos += total >>> 3;
        bitPos = total & 7;
    }

    public final void copyMatch(int length, long distance) {
        long writePtr = writePos;

        // Before the window has wrapped, nothing exists before position 0, so a distance larger
        // than writePos reaches no data; after wrapping, only distances above windowSize do.
        if (distance > writePtr && (!wrapped || distance > windowSize)) {
            // distance points before the start of the data, fill with zeros
            while (length-- > 0) {
                window.writeByte((byte)0, writePos);
                writePos = wrapPos(writePos + 1);
            }
            return;
        }

        long sourcePtr = unwrapPos(writePtr - distance);
        // Copies one byte at a time so that overlapping matches repeat recent output; distance 1
        // with length 4 writes the previous byte four times.
        while (length-- > 0) {
            window.writeByte(windowByte(sourcePtr), writePos);
            sourcePtr = wrapPos(sourcePtr + 1);
            writePos = wrapPos(writePos + 1);
        }
    }

    /**
     * Reads through the blocks directly; a block not yet allocated, or shorter than the offset,
     * yields 0, since Unpack5Window grows blocks only on write.
     */
    private byte windowByte(final long address) {
        final byte[] block = window.blocks[(int) (address >>> window.blockShift)];
        final int offset = (int) (address & window.blockMask);
        return block != null && offset < block.length ? block[offset] : 0;
    }

    /**
     * Builds the Huffman decode tables for {@code size} symbols from the bit lengths starting at {@code offset}.
     */
    public static void makeDecodeTables(final int[] lens, final int offset, final Decode5 dec, final int size) {

        dec.maxNum = (short) size;

        final int[] lc = new int[16];

        // Counts the symbols of each code length; lengths are masked to 0..15.
        for (int i = 0; i < size; i++) {
            lc[lens[offset + i] & 0xF]++;
        }
        // Length 0 marks an unused symbol, which gets no code.
        lc[0] = 0;

        // compute Decode table
        final int[] dt = dec.decodeNum;
        Arrays.fill(dt, 0, size, 0);

        final int[] dd = dec.decodePos;
        final int[] dc = dec.decodeLen;

        int upperLimit = 0;
        dd[0] = 0;
        dc[0] = 0;

        // dc[i] is the left-aligned 16-bit limit below which a code has at most i bits, and dd[i]
        // is the index in decodeNum of the first symbol of length i. For lengths {1,2,2}:
        // dc[1]=0x8000, dd[1]=0, dc[2]=0x10000, dd[2]=1.
        for (int i = 1; i < 16; ++i) {
            upperLimit += lc[i];
            dc[i] = upperLimit << (16 - i);
            upperLimit <<= 1;
            dd[i] = dd[i - 1] + lc[i - 1];
        }

        final int[] copyDd = Arrays.copyOf(dd, dd.length); // copyDd - decode table generation temp array

        // Places the symbols in decodeNum sorted by code length and then by symbol number, which
        // gives the canonical code order that dd indexes.
        for (int i = 0; i < size; ++i) {
            final int n = lens[offset + i] & 0xF;
            if (n != 0) {
                dt[copyDd[n]] = i;
                copyDd[n]++;
            }
        }

        final int decodeBits;
        if (size == 306) {
            decodeBits = 9;
        } else {
            decodeBits = 6;
        }
        dec.quickBits = (byte) decodeBits;

        // fill lookup tables
        int blockLength;
        int blockLengthPos = 1;
        // For each possible quick prefix, finds the first limit above it to get the code length,
        // then finds the symbol from the distance past the previous limit. readSymbol trusts these
        // entries only when the prefix lies below dc[quickBits].
        for (int i = 0, blockLengthSize = 1 << decodeBits; i < blockLengthSize; i++) {
            blockLength = i << (16 - decodeBits);
            // determine bit length of value
            while (blockLengthPos < dc.length && blockLength >= dc[blockLengthPos]) {
                blockLengthPos++;
            }

            dec.quickLen[i] = blockLengthPos;
            // determine position of value in decode table
            final int distFromCutoff = blockLength - dc[blockLengthPos - 1];
            final int code = distFromCutoff >>> (16 - blockLengthPos);
            // A position past the last symbol maps to symbol 0.
            if (blockLengthPos < dd.length && dd[blockLengthPos] + code < size) {
                dec.quickNum[i] = dt[dd[blockLengthPos] + code];
            } else {
                dec.quickNum[i] = 0;
            }
        }
    }

    public final void applyFilters() throws IOException {
        long blockWritePtr;
        // Everything before nextFilterStart has already been written or filtered during this call.
        long nextFilterStart = filterStart;
        // Bytes decoded since filterStart, measured forward across the window end.
        long totalWrite = unwrapPos(writePos - nextFilterStart);
        long blockWrite = totalWrite;
        boolean skipWrite = false;

        for (int i = 0; i < filters.size(); i++) {
            final Unpack5Filter filter = filters.get(i);
            if (filter.filterType == 8) {
                continue;
            }
            // A pending filter is only activated here; it is processed on a later call.
            if (filter.isPending) {
                // a pending filter becomes active once its start lies in the written data
                if (unwrapPos(filter.blockStart - filterStart) <= totalWrite) {
                    filter.isPending = false;
                }
                continue;
            }

            final int blockLength = filter.blockLength;
            // Only filters that start inside the data decoded but not yet written are handled.
            if (unwrapPos(filter.blockStart - nextFilterStart) < blockWrite) {
                // Plain data up to the filter start is written first, in two pieces when the
                // filter start has wrapped below nextFilterStart.
                if (nextFilterStart != filter.blockStart) {
                    if (filter.blockStart < nextFilterStart) {
                        writeWindowData(nextFilterStart, windowSize - nextFilterStart);
                        writeWindowData(0, filter.blockStart);
                    } else {
                        writeWindowData(nextFilterStart, filter.blockStart - nextFilterStart);
                    }
                    blockWrite = unwrapPos(writePos - filter.blockStart);
                    nextFilterStart = filter.blockStart;
                }

                // The whole filter block is decoded, so it can be transformed now.
                if (blockLength <= blockWrite) {
                    if (blockLength > 0) {
                        nextFilterStart = wrapPos(filter.blockStart + blockLength);

                        byte[] filterSrc;
                        blockWritePtr = nextFilterStart;
                        if (filterBuffer == null || filterBuffer.length < blockLength) {
                            filterSrc = new byte[blockLength];
                            filterBuffer = filterSrc;
                        } else {
                            filterSrc = filterBuffer;
                        }
                        // The block is copied in two reads when it crosses the window end. For
                        // example, with windowSize 100, start 90 and length 20, nextFilterStart is
                        // 10, so 10 bytes come from 90 and 10 from 0. An end of exactly 0 needs
                        // only one read.
                        if (filter.blockStart < blockWritePtr || nextFilterStart == 0) {
                            window.readBytes(filter.blockStart, filterSrc, 0, blockLength);
                        } else {
                            final int firstPartLength = (int) (windowSize - filter.blockStart);
                            window.readBytes(filter.blockStart, filterSrc, 0, firstPartLength);
                            window.readBytes(0, filterSrc, firstPartLength, (int) nextFilterStart);
                        }

                        byte[] output;
                        switch (filter.filterType) {
                            case 0: {
                                // delta filter
                                final int channels = filter.channels;
                                if (deltaBuffer == null || deltaBuffer.length < blockLength) {
                                    output = new byte[blockLength];
                                    deltaBuffer = output;
                                } else {
                                    output = deltaBuffer;
                                }
                                // Source bytes are stored channel after channel; each output byte
                                // at curChannel + k*channels is the previous output of that
                                // channel minus the next source byte. With 2 channels and source
                                // {1,2,3,4}, out[0]=-1, out[2]=-3, out[1]=-3, out[3]=-7.
                                for (int curChannel = 0, srcPos = 0; curChannel < channels; curChannel++) {
                                    byte prevByte = 0;
                                    for (int destPos = curChannel; destPos < blockLength; destPos += channels) {
                                        prevByte = (byte) (prevByte - filterSrc[srcPos++]);
                                        output[destPos] = prevByte;
                                    }
                                }
                                break;
                            }
                            case 1:
                            case 2: {
                                // x86 / x64 filter
                                final int fileOffset = (int) writtenBytes;
                                final int targetCmd = filter.filterType == 2 ? 0xe9 : 0xe8;
                                output = filterSrc;
                                // The loop stops 4 bytes short so that the operand read after an
                                // opcode byte stays inside the block. Operands are converted
                                // relative to the byte position modulo 0x1000000: a negative value
                                // that becomes non-negative when offset is added gets 0x1000000
                                // added, and a value in 0..0xFFFFFF has offset subtracted.
                                for (int curPos = 0; curPos + 4 < blockLength; ) {
                                    final byte curByte = output[curPos];
                                    curPos++;
                                    if (curByte == (byte) 0xe8 || curByte == (byte) targetCmd) {
                                        final long offsetSrc = (curPos + fileOffset) & 0xffffffffL;
                                        final int offset = (int) (offsetSrc % 0x1000000);
                                        final int addr = (output[curPos] & 0xFF) | ((output[curPos + 1] & 0xFF) << 8) | ((output[curPos + 2] & 0xFF) << 16) | ((output[curPos + 3] & 0xFF) << 24);
                                        if ((addr & 0x80000000) != 0) { // addr < 0
                                            if (((addr + offset) & 0x80000000) == 0) {
                                                writeIntLE(addr + 0x1000000, output, curPos);
                                            }
                                        } else {
                                            if (((addr - 0x1000000) & 0x80000000) != 0) { // addr - 0x1000000 < 0
                                                writeIntLE(addr - offset, output, curPos);
                                            }
                                        }
                                        curPos += 4;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                // ARM filter
                                final int fileOffset = (int) writtenBytes;
                                output = filterSrc;
                                // Checks each aligned 4-byte word whose top byte is 0xeb and
                                // lowers its low 24 bits by the word index of its output position,
                                // (fileOffset + curPos) / 4; the top byte is left as is.
                                for (int curPos = 0; curPos + 3 < blockLength; curPos += 4) {
                                    if (output[curPos + 3] == (byte) 0xeb) {
                                        // BL instruction: convert the 24-bit word offset
                                        final int offset = (output[curPos] & 0xFF) | ((output[curPos + 1] & 0xFF) << 8) | ((output[curPos + 2] & 0xFF) << 16);
                                        final int offset2 = offset - ((fileOffset + curPos) >>> 2);
                                        output[curPos] = (byte) offset2;
                                        output[curPos + 1] = (byte) (offset2 >>> 8);
                                        output[curPos + 2] = (byte) (offset2 >>> 16);
                                    }
                                }
                                break;
                            }
                            default:
                                output = null;
                        }
                        // Marks the filter as applied, so later passes skip it and the compaction
                        // below drops it.
                        filter.filterType = 8;

                        if (output != null) {
                            input.writeData(0, output, blockLength);
                        }

                        writtenBytes += blockLength;
                        // Measures what remains decoded past the filtered block.
                        blockWrite = unwrapPos(writePos - nextFilterStart);
                    }
                } else {
                    // Current filter intersects the window write border, we need
                    // to write data
                    // before it and wait until it is completely in the window.
                    filterStart = nextFilterStart;
                    // The filters from this one onward are cleared of pending state, so the next
                    // call can handle them in order once the block is complete.
                    for (int available = filters.size(); i < available; i++) {
                        final Unpack5Filter flt = filters.get(i);
                        if (flt.filterType == 8) {
                            continue;
                        }
                        flt.isPending = false;
                    }
                    skipWrite = true;
                    break;
                }
            }
        }

        // Rotate the filter array to move applied filters to its start
        // and to exclude them from the next cycle.
        int totalFilters = 0;
        // Shifts surviving filters down over the applied ones while keeping their order; types
        // [8,0,8,1] become [0,1] after the tail is cleared.
        for (int i = 0, nextFilterSize = filters.size(); i < nextFilterSize; i++) {
            final Unpack5Filter flt = filters.get(i);
            if (totalFilters > 0) {
                filters.set(i - totalFilters, flt);
            }
            if (flt.filterType == 8) {
                totalFilters++;
            }
        }

        if (totalFilters > 0) {
            filters.subList(filters.size() - totalFilters, filters.size()).clear();
        }

        // Flushes the rest, in two parts when writePos has wrapped behind nextFilterStart.
        if (!skipWrite) {
            if (writePos < nextFilterStart) {
                writeWindowData(nextFilterStart, windowSize - nextFilterStart);
                writeWindowData(0, writePos);
            } else {
                writeWindowData(nextFilterStart, writePos - nextFilterStart);
            }

            filterStart = writePos;
        }

        // The next check comes at most 0x400000 bytes ahead. When the window is that size or
        // smaller, the full step lands back on writePos and the check moves to filterStart. It
        // also moves to filterStart when unwritten data would be reached sooner.
        nextCheckPos = wrapPos(writePos + Math.min(windowSize, 0x400000l));
        if (nextCheckPos == writePos || (filterStart != writePos && unwrapPos(filterStart - writePos) < unwrapPos(nextCheckPos - writePos))) {
            nextCheckPos = filterStart;
        }
    }

    public final void writeWindowData(long address, long length) throws IOException {
        // The copy is clipped to unpackSize and split at block boundaries; writtenBytes grows by
        // the requested length.
        if (length > 0 && writtenBytes < unpackSize) {
            long writeSize = Math.min(length, unpackSize - writtenBytes);
            while (writeSize > 0) {
                final long startPart = address >>> window.blockShift;
                final int startOffset = (int) (address & window.blockMask);
                final int blockLeft = (int) Math.min(writeSize, window.blockSize((int) startPart) - startOffset);
                final byte[] inData = window.blocks[(int) startPart];
                input.writeData(startOffset, inData, blockLeft);
                writeSize -= blockLeft;
                address += blockLeft;
            }
            writtenBytes += length;
        }
    }

    /**
     * Reads 24 bits at inPos and returns the 16 bits that follow bitPos, left-aligned, without
     * consuming them; the caller must keep inPos + 2 inside inBuf.
     */
    public final int peekBits() {
        final int bitField = (inBuf[inPos] & 0xff) << 16 | (inBuf[inPos + 1] & 0xff) << 8 | (inBuf[inPos + 2] & 0xff);
        return (bitField >>> 8 - bitPos) & 0xffff;
    }

    public final int decodeLength(final int code) {
        int n;
        int length;
        // Codes below 8 give lengths 2..9 directly. Higher codes give a base plus n extra bits;
        // code 10 has n = 1 and base ((2|4)<<1)+2 = 14, so it yields 14 or 15.
        if (code < 8) {
            n = 0;
            length = code + 2;
        } else {
            n = (code / 4) - 1;
            length = (((code & 3) | 4) << n) + 2;
        }
        if (n > 0) {
            length += peekBits() >>> (16 - n);
            addBits(n);
        }
        return length;
    }

    /**
     * A 2-bit field gives the count of bytes (1..4), which are then read least significant first.
     */
    public final int readVariableInt() {
        int length = (peekBits() >>> 14) + 1;
        addBits(2);
        int result = 0;
        for (int i = 0; i < length; ++i) {
            result += (peekBits() >>> 8) << (i << 3);
            addBits(8);
        }
        return result;
    }

    public final int readSymbol(Decode5 dec) {
        int bitField = peekBits() & 0xfffe;
        int decodeBits = dec.quickBits;

        int[] decodeLimits = dec.decodeLen;
        // Fast path: the code fits in quickBits, so the table gives the symbol and only its real
        // code length is consumed.
        if (bitField < decodeLimits[decodeBits]) {
            int symbol = bitField >>> (16 - decodeBits);
            addBits(dec.quickLen[symbol]);
            int[] numbers = dec.quickNum;
            return numbers[symbol];
        }

        int bits;
        // Otherwise the code length is the first limit above bitField, capped at 15, and the
        // symbol's position is its distance past the previous limit.
        for (bits = decodeBits + 1; bits < 15; ++bits) {
            if (bitField < decodeLimits[bits]) {
                break;
            }
        }

        addBits(bits);

        int distance = bitField - decodeLimits[bits - 1];
        distance >>>= (16 - bits);

        int pos = dec.decodePos[bits] + distance;
        // Positions beyond the table fall back to entry 0.
        if (pos >= dec.maxNum) {
            pos = 0;
        }
        return dec.decodeNum[pos];
    }

    public final boolean unpReadBuf() throws BadRarArchiveException, CorruptHeaderException, CrcErrorException, InitDeciphererFailedException, MainHeaderNullException, MissingNextVolumeException, UnsupportedRarEncryptedException, UnsupportedRarVersionException, WrongPasswordException, IOException {
        if (input == null) {
            return false;
        }

        int readBytes = 0;
        // A negative dataSize means the cursor has run past the buffered data.
        int dataSize = inLimit - inPos;

        if (dataSize < 0) {
            return false;
        }

        // Keeps blockBytesLeft relative to blockStart, which is reset below; before the first
        // header inPos equals blockStart, so -1 survives.
        blockBytesLeft -= inPos - blockStart;

        // Once more than 0x4000 bytes are consumed, the unread tail moves to the front to make
        // room.
        if (inPos > 0x4000) {
            if (dataSize > 0) {
                System.arraycopy(inBuf, inPos, inBuf, 0, dataSize);
            }
            inPos = 0;
            inLimit = dataSize;
        }

        if (inLimit != 0x8000) {
            readBytes = input.readData(inLimit, inBuf, 0x8000 - inLimit);
        }

        if (readBytes > 0) {
            inLimit += readBytes;
        }

        // The 30-byte margin leaves lookahead for peekBits and for the distance reads in doUnpack,
        // which touch up to inPos + 8.
        readLimit = inLimit - 30;

        blockStart = inPos;

        if (blockBytesLeft != -1) {
            readLimit = Math.min(readLimit, blockStart + blockBytesLeft - 1);
        }

        // Reports false only when readData signals end with -1.
        return readBytes != -1;

    }

    public final boolean ensureBytes(final int bytes) throws BadRarArchiveException, CorruptHeaderException, CrcErrorException, InitDeciphererFailedException, MainHeaderNullException, MissingNextVolumeException, UnsupportedRarEncryptedException, UnsupportedRarVersionException, WrongPasswordException, IOException {
        // True if enough bytes are buffered; otherwise refills and reports whether the refill
        // succeeded.
        return inPos <= inLimit - bytes || unpReadBuf();
    }

    public final boolean readBlockHeader() throws BadRarArchiveException, CorruptHeaderException, CrcErrorException, InitDeciphererFailedException, MainHeaderNullException, MissingNextVolumeException, UnsupportedRarEncryptedException, UnsupportedRarVersionException, WrongPasswordException, IOException {
        if (!ensureBytes(7)) {
            return false;
        }

        // Headers start on a byte boundary, so the partial byte is skipped.
        addBits((8 - bitPos) & 7);
        int flags = peekBits() >>> 8;
        addBits(8);

        // Flag bits 3-4 give 1..3 length bytes; the value 4 is rejected.
        int byteCount = ((flags >>> 3) & 3) + 1;

        if (byteCount == 4) {
            return false;
        }

        blockEndBits = (flags & 7) + 1;

        int checkSum = peekBits() >>> 8;
        addBits(8);

        blockBytesLeft = 0;
        for (int i = 0; i < byteCount; i++) {
            int lengthByte = peekBits() >>> 8;
            addBits(8);
            blockBytesLeft += lengthByte << (i << 3);
        }
        // The check byte must equal 0x5a xor flags xor each byte of the block length.
        if (((flags ^ 0x5a ^ blockBytesLeft ^ (blockBytesLeft >>> 8) ^ (blockBytesLeft >>> 16)) & 0xff) != checkSum) {
            return false;
        }

        blockStart = inPos;
        // Decoding must stop at the last byte of this block, where blockEndBits decides how many
        // bits are still valid.
        readLimit = Math.min(readLimit, blockStart + blockBytesLeft - 1);
        isLastBlock = ((flags & 0x40) != 0);
        hasTables = ((flags & 0x80) != 0);
        return true;
    }

    public final boolean readHuffmanTables() throws BadRarArchiveException, CorruptHeaderException, CrcErrorException, InitDeciphererFailedException, MainHeaderNullException, MissingNextVolumeException, UnsupportedRarEncryptedException, UnsupportedRarVersionException, WrongPasswordException, IOException {
        if (!hasTables) {
            return true;
        }

        if (!ensureBytes(25)) {
            return false;
        }

        // Reads 20 four-bit lengths for the bit-length code. The value 15 is followed by a 4-bit
        // count: 0 means length 15, and n means n+2 zeros, so 15,3 writes five zeros. The i--
        // offsets the loop's own increment.
        int[] bitLength = new int[20];
        for (int i = 0; i < 20; i++) {
            int length = peekBits() >>> 12;
            addBits(4);

            if (length == 15) {
                int zeroCount = peekBits() >>> 12;
                addBits(4);
                if (zeroCount == 0) {
                    bitLength[i] = 15;
                } else {
                    zeroCount += 2;
                    while (zeroCount-- > 0 && i < 20) {
                        bitLength[i++] = 0;
                    }
                    i--;
                }
            } else {
                bitLength[i] = length;
            }
        }

        makeDecodeTables(bitLength, 0, bitLengthDecode, 20);
        final int distTableSize;
        final int tableSize;
        if (useLargeTables) {
            distTableSize = 80;
            tableSize = 446;
        } else {
            distTableSize = 64;
            tableSize = 430;
        }
        bitLength = new int[tableSize];
        // Decodes the lengths for all four tables. Symbols 0..15 are literal lengths; 16 and 17
        // repeat the previous length 3..10 or 11..138 times; 18 and 19 write zeros the same number
        // of times. A repeat at index 0 has nothing to copy, so it fails.
        for (int i = 0; i < tableSize; ) {
            if (!ensureBytes(5)) {
                return false;
            }
            int num = readSymbol(bitLengthDecode);
            if (num < 16) {
                bitLength[i] = num;
                i++;
                continue;
            }
            if (num < 18) {
                int n;
                if (num == 16) {
                    n = (peekBits() >>> 13) + 3;
                    addBits(3);
                } else {
                    n = (peekBits() >>> 9) + 11;
                    addBits(7);
                }

                if (i != 0) {
                    while (n-- > 0 && i < bitLength.length) {
                        bitLength[i] = bitLength[i - 1];
                        i++;
                    }
                } else {
                    return false;
                }
            } else {
                int n;
                if (num == 18) {
                    n = (peekBits() >>> 13) + 3;
                    addBits(3);
                } else {
                    n = (peekBits() >>> 9) + 11;
                    addBits(7);
                }

                while (n-- > 0 && i < bitLength.length) {
                    bitLength[i++] = 0;
                }
            }

        }
        tablesRead = true;

        if (inPos > inLimit) {
            return false;
        }

        // The tables sit back to back: main 306, distance 64 or 80, low distance 16, length 44,
        // giving 430 or 446 entries.
        makeDecodeTables(bitLength, 0, mainDecode, 306);
        makeDecodeTables(bitLength, 306, distDecode, distTableSize);
        makeDecodeTables(bitLength, 306 + distTableSize, lowDistDecode, 16);
        makeDecodeTables(bitLength, 322 + distTableSize, lengthDecode, 44);

        return true;
    }

    public final void doUnpack(boolean solid) throws BadRarArchiveException, CorruptHeaderException, CrcErrorException, InitDeciphererFailedException, MainHeaderNullException, MissingNextVolumeException, UnsupportedRarEncryptedException, UnsupportedRarVersionException, WrongPasswordException, IOException {
        windowSize = window.size;
        final long[] oldDist = oldDistances;

        // Without solid mode the history is reset; in solid mode the window contents, recent
        // distances and tables carry over from the previous file.
        if (!solid) {
            Arrays.fill(oldDist, 0);
            lastLength = 0;
            writePos = 0;
            filterStart = 0;
            prevWritePos = 0;
            wrapped = false;
            tablesRead = false;
            nextCheckPos = wrapPos(Math.min(windowSize, 0x400000l));
        }

        // Input state and the filter queue are always reset. window and unpackSize must be set
        // before this call.
        filters.clear();

        writtenBytes = 0;

        inLimit = 0;

        readLimit = 0;

        inPos = 0;

        bitPos = 0;

        blockStart = 0;

        blockBytesLeft = -1;

        if (inBuf.length < 0x8040) {
            inBuf = new byte[0x8040];
        }

        if (!unpReadBuf()) {
            return;
        }

        if (!readBlockHeader()) {
            return;
        }

        if (!readHuffmanTables()) {
            return;
        }

        // Decoding cannot start until some block has supplied tables.
        if (!tablesRead) {
            return;
        }

        while (true) {
            // Literals advance writePos without wrapping, so it is reduced here on each pass.
            writePos = wrapPos(writePos);

            wrapped |= prevWritePos > writePos;

            prevWritePos = writePos;

            if (inPos >= readLimit) {
                boolean fileDone = false;
                // move on to the next block once the current one is consumed
                while (inPos > blockStart + blockBytesLeft - 1 || inPos == blockStart + blockBytesLeft - 1 && bitPos >= blockEndBits) {
                    if (isLastBlock) {
                        fileDone = true;
                        break;
                    }

                    if (!readBlockHeader() || !readHuffmanTables()) {
                        return;
                    }
                }

                if (fileDone || !unpReadBuf()) {
                    break;
                }
            }

            // Filters run when writePos comes within 4100 bytes before nextCheckPos.
            if (unwrapPos(nextCheckPos - writePos) <= 4100 && nextCheckPos != writePos) {
                applyFilters();
                if (writtenBytes > unpackSize) {
                    return;
                }
            }

            final int number = readSymbol(mainDecode);

            // Symbols below 256 are literals, 256 adds a filter, 257 repeats the last match,
            // 258..261 reuse a stored distance, and 262 and above start a new match.
            if (number < 256) {
                window.writeByte((byte) number, writePos++);
                continue;
            }

            if (number >= 262) {
                int numberAdd = number - 262;
                int length = decodeLength(numberAdd);

                int dbits;
                long distance;
                final int distNumber = readSymbol(distDecode);
                // Distance codes 0..3 give distances 1..4. Higher codes give base 1 + ((2 | low
                // bit) << dbits) plus dbits extra bits; code 9 has dbits 3 and covers 25..32.
                if (distNumber < 4) {
                    dbits = 0;
                    distance = 1 + distNumber;
                } else {
                    dbits = distNumber / 2 - 1;
                    distance = 1 + ((long) (2 | (distNumber & 1)) << dbits);
                }

                final long distanceL;
                if (dbits > 0) {
                    // With four or more extra bits, the top dbits-4 bits are read directly and
                    // shifted left by 4, and the low 4 bits come from lowDistDecode.
                    if (dbits >= 4) {
                        if (dbits > 4) {
                            final long distanceExtra;
                            // More than 36 bits need a 64-bit window of nine bytes; otherwise five
                            // bytes suffice. For dbits 10, the top 6 of the 32 aligned bits are
                            // kept.
                            if (dbits > 36) {
                                long fiveBits = 0;
                                for (int i = 0; i < 8; ++i) {
                                    fiveBits = (fiveBits << 8) | (inBuf[inPos + i] & 0xFF);
                                }
                                fiveBits = (fiveBits << bitPos) | ((inBuf[inPos + 8] & 0xff) >>> (8 - bitPos));
                                distanceExtra = (fiveBits >>> (68 - dbits)) << 4;
                            } else {
                                final long d1 = ((inBuf[inPos] & 0xFF) << 24) | ((inBuf[inPos + 1] & 0xFF) << 16) | ((inBuf[inPos + 2] & 0xFF) << 8) | (inBuf[inPos + 3] & 0xFF);
                                long ee = (d1 << bitPos) | ((inBuf[inPos + 4] & 0xFF) >>> (8 - bitPos));
                                final long ee2 = ee & 0x00000000FFFFFFFFL;
                                ee = (ee2 >>> (36 - dbits)) << 4;
                                distanceExtra = ee;
                            }
                            distance += distanceExtra;
                            dbits -= 4;
                            addBits(dbits);
                        }
                        distance += readSymbol(lowDistDecode);
                    } else {
                        distance += peekBits() >>> (16 - dbits);
                        addBits(dbits);
                    }
                }

                // Longer distances add 1, 2 or 3 to the length, at thresholds 256, 8192 and
                // 262144.
                if (distance > 256) {
                    length++;
                    if (distance > 8192) {
                        length++;
                        if (distance > 262144) {
                            length++;
                        }
                    }
                }

                distanceL = distance;

                oldDist[3] = oldDist[2];
                oldDist[2] = oldDist[1];
                oldDist[1] = oldDist[0];
                oldDist[0] = distanceL;

                lastLength = length;

                copyMatch(length, distanceL);

                continue;
            }

            if (number == 256) {

                Unpack5Filter newFilter = new Unpack5Filter();

                newFilter.filterType = 8;
                if (!ensureBytes(16)) {
                    break;
                }
                // The start is read as an unsigned offset from writePos and made absolute below.
                newFilter.blockStart = readVariableInt() & 0x00000000FFFFFFFFL;

                newFilter.blockLength = readVariableInt();
                // lengths above 0x400000 (unsigned) are rejected
                if (Integer.compare(newFilter.blockLength ^ 0x80000000, 0x80400000) > 0) {
                    newFilter.blockLength = 0;
                }

                // Three bits give the type; delta filters add 5 bits for 1..32 channels.
                newFilter.filterType = peekBits() >>> 13;
                addBits(3);

                if (newFilter.filterType == 0) {
                    newFilter.channels = (peekBits() >>> 11) + 1;
                    addBits(5);
                }

                if (filters.size() >= 8192) {
                    // Too many filters, we have to process all of them,
                    // not only first.

                    applyFilters();

                    // Still too many filters, because decrease them by dropping
                    // old part. It can fail, but we have no other choice.
                    if (filters.size() >= 8192) {
                        filters.clear();
                    }
                }

                // A new filter is pending when unwritten data exists and the filter starts at or
                // past unwrapPos(filterStart - writePos); applyFilters activates it later.
                newFilter.isPending = filterStart != writePos && unwrapPos(filterStart - writePos) <= newFilter.blockStart;
                newFilter.blockStart = (writePos + newFilter.blockStart) % windowSize;

                filters.add(newFilter);
                continue;
            }

            if (number == 257) {

                if (lastLength != 0) {
                    copyMatch(lastLength, oldDist[0]);
                }
                continue;
            }

            // Symbols 258..261 select oldDist[0..3], and the chosen distance moves to the front;
            // 260 turns {a,b,c,d} into {c,a,b,d}.
            int distNumber = number - 258;
            long distance = oldDist[distNumber];

            int start = distNumber;
            for (; start > 0; --start) {
                oldDist[start] = oldDist[start - 1];
            }

            oldDist[0] = distance;


            int lenNum = readSymbol(lengthDecode);

            int length = decodeLength(lenNum);

            lastLength = length;

            copyMatch(length, distance);

        }


        // Filters and flushes whatever the loop left decoded.
        applyFilters();
    }

    /**
     * Turns a negative difference of positions into its forward distance; with windowSize 100, 10
     * - 90 = -80 becomes 20. Inputs must lie within one window size of zero.
     */
    public final long unwrapPos(long pos) {
        return pos < 0 ? pos + windowSize : pos;
    }

    /**
     * Subtracts the window size once, so inputs must stay below twice the window size.
     */
    public final long wrapPos(long writePos) {
        return writePos >= windowSize ? writePos - windowSize : writePos;
    }


}
