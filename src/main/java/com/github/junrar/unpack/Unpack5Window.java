/*
 * Stores a window of size bytes as an array of blocks: a single block for windows up to 2^30
 * bytes, otherwise blocks of 2^28. Blocks are allocated and grown only when writes reach them. An
 * address splits into a block index (address >>> blockShift) and an offset (address & blockMask).
 */
package com.github.junrar.unpack;

import java.util.Arrays;

public class Unpack5Window {
    public final byte[][] blocks;
    public final long size;
    public final byte blockShift;
    public final long blockMask;

    public Unpack5Window(long size) {
        final byte shift;
        if (size <= (1l << 30)) {
            shift = 30;
        } else {
            shift = 28;
        }

        blockShift = shift;
        blockMask = (1l << shift) - 1;
        this.size = size;
        // The block count rounds up, and block 0 starts with at most 0x40000 bytes.
        blocks = new byte[(int) (size + blockMask >>> shift)][];
        blocks[0] = new byte[Math.min(blockSize(0), 0x40000)];
    }

    public final int blockSize(int number) {
        return (int) Math.min(1l << blockShift, size - ((long) number << blockShift));
    }

    public final void writeByte(byte b, long address) {
        int blNo = (int) (address >>> blockShift);
        int w = (int) (address & blockMask);
        byte[] block = blocks[blNo];
        if (block == null || w >= block.length) {
            int blSize = blockSize(blNo);
            int newSize = block != null ? block.length : blNo == 0 ? Math.min(blSize, 0x40000) : blSize;
            // The size doubles from the current length until it covers w or reaches the block
            // size; length 0x40000 with w 0x50000 gives 0x80000.
            while (newSize < blSize && newSize <= w) {
                newSize <<= 1;
            }
            blocks[blNo] = block = block == null ? new byte[Math.min(newSize, blSize)] : Arrays.copyOf(block, Math.min(newSize, blSize));
        }
        block[w] = b;
    }

    public final void readBytes(long address, byte[] data, int offset, int len) {
        for (int readPos = 0; readPos < len; ) {
            long blNo = address + readPos >>> blockShift;
            int blSize = blockSize((int) blNo);
            int r = (int) (address + readPos & blockMask);
            int readSize = (int) Math.min(len - readPos, blSize - r);
            System.arraycopy(blocks[(int) blNo], r, data, offset + readPos, readSize);
            readPos += readSize;
        }
    }
}
