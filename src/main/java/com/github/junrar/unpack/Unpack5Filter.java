/*
 * Holds one filter record that Unpack5 queues, activates and applies.
 */
package com.github.junrar.unpack;

class Unpack5Filter {
    public long blockStart;

    public int filterType;

    public int channels;

    public int blockLength;

    public boolean isPending;

    public Unpack5Filter() {}
}
