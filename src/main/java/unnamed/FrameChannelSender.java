package unnamed;

import androidx.camera.camera2.pipe.FrameInfo;
import androidx.camera.camera2.pipe.FrameNumber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

// Forwards frame events over the producer scope's channel.
public final class FrameChannelSender implements Function1 {
    /**
     * Kind 0 expects FrameInfo inputs and any other kind expects FrameNumber; a mismatched input
     * throws ClassCastException.
     */
    public final byte kind;
    public final ProducerScope producerScope;

    public FrameChannelSender(ProducerScope producerScope, byte kind) {
        this.kind = kind;
        this.producerScope = producerScope;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        SendChannel channel = this.producerScope;
        switch (kind) {
            case 0:
                // trySend does not suspend, so a full or closed channel drops the event instead of
                // blocking the caller.
                channel.trySend_JP2dKIU((FrameInfo) o);
                return unit;
            default:
                channel.trySend_JP2dKIU((FrameNumber) o);
                return unit;
        }
    }
}
