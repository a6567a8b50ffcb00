/*
 * Coroutine body that passes a file descriptor to another process over a filesystem-namespace
 * local socket at socketPath. Each attempt sleeps, connects, attaches the descriptor to the
 * outgoing data, writes one byte to carry it, then closes the socket. A failed attempt closes the
 * socket and retries after a doubled delay. create makes a fresh copy bound to a completion, and
 * invoke and invokeSuspend each run the same loop, returning the unit value whether or not the
 * send went through.
 */
package app.vpn;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import app.util.CoroutineUtils;

import com.belvetec.openv2.service.V2RayVpnService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.FileDescriptor;

@DebugMetadata(
        c = "com.belvetec.openv2.service.V2RayVpnService$sendFd$1",
        f = "V2RayVpnService.kt",
        l = {}, m = "invokeSuspend"
)
public final class SendFdCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public CoroutineScope scope;

    public final V2RayVpnService service;
    public final String socketPath;
    public final FileDescriptor descriptor;

    public SendFdCoroutine(V2RayVpnService service, String socketPath, FileDescriptor descriptor, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.socketPath = socketPath;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);

        // retry with exponential back-off, giving up after the seventh attempt
        int tries = 0;
        while (true) {
            try {
                // The delay doubles per attempt: 1000 << 0 gives 1 s first, then 2, 4, 8, 16, 32
                // and 64 s, so seven failed tries block this thread for about 127 s in total.
                Thread.sleep(1000L << tries);
                LocalSocket socket = new LocalSocket();
                try {
                    socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{descriptor});
                    // The descriptor travels as ancillary data with the next write, so at least
                    // one ordinary byte has to be written to carry it.
                    socket.getOutputStream().write(42);
                } catch (Throwable error) {
                    CoroutineUtils.closeFinally(socket, error);
                    throw error;
                }
                CoroutineUtils.closeFinally(socket, null);
                return unit;
            } catch (Exception e) {
                if (tries > 5) {
                    return unit;
                }
                tries++;
            }
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The copy keeps the same service, path and descriptor, so every run sends the same
        // descriptor to the same socket.
        SendFdCoroutine action = new SendFdCoroutine(this.service, this.socketPath, this.descriptor, completion);
        action.scope = (CoroutineScope) value;
        return (Continuation) action;
    }

    // Runs the same retry loop as invoke, ending with the unit value whether or not the send succeeded.
    @Override
    public final Object invokeSuspend(Object value) {

        CoroutineUtils.throwOnFailure(value);

        // retry with exponential back-off, giving up after the seventh attempt
        int tries = 0;
        while (true) {
            try {
                Thread.sleep(1000L << tries);
                LocalSocket socket = new LocalSocket();
                try {
                    socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{descriptor});
                    socket.getOutputStream().write(42);
                } catch (Throwable error) {
                    CoroutineUtils.closeFinally(socket, error);
                    throw error;
                }
                CoroutineUtils.closeFinally(socket, null);
                break;
            } catch (Exception e) {
                if (tries > 5) {
                    break;
                }
                tries++;
            }
        }

        return Unit.INSTANCE;
    }

}
