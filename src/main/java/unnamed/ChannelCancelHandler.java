package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * Cancel handler for a channel select. It passes an element to the channel's undelivered-element
 * callback.
 */
public final class ChannelCancelHandler implements Function3 {
    public final Object element;
    public final BufferedChannel channel;
    public final SelectInstance select;

    public ChannelCancelHandler(Object element, BufferedChannel channel, SelectInstance select) {
        this.element = element;
        this.channel = channel;
        this.select = select;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object cause, Object value, Object context) {
        // BufferedChannelKt.l marks no element, so there is nothing to hand back.
        if (this.element != BufferedChannelKt.l) {
            OnUndeliveredElementKt.a(this.channel.b, this.element, this.select.getContext());
        }
        return Unit.INSTANCE;
    }
}
