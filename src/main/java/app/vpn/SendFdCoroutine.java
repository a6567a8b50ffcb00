package app.vpn;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import app.util.CoroutineUtils;

import com.belvetec.openv2.service.V2RayVpnService;

import e.q_2;
import e.t.d;
import e.t.j.a.e_2;
import e.t.j.a.i_2;
import e.w.b.p_2;
import e.w.c.j_2;

import g.a.s;

import java.io.FileDescriptor;

@e_2(
        c = "com.belvetec.openv2.service.V2RayVpnService$sendFd$1",
        f = "V2RayVpnService.kt",
        l = {}, m = "invokeSuspend"
)
public final class SendFdCoroutine extends i_2 implements p_2<s, d<? super q_2>, java.lang.Object> {

    public s scope;

    public final V2RayVpnService service;
    public final java.lang.String socketPath;
    public final FileDescriptor descriptor;

    public SendFdCoroutine(V2RayVpnService service, String socketPath, FileDescriptor descriptor, d continuation) {
        super(2, continuation);
        this.service = service;
        this.socketPath = socketPath;
        this.descriptor = descriptor;
    }

    @Override
    public final java.lang.Object g(java.lang.Object value, java.lang.Object continuation) {
        q_2 unit = q_2.a;
        d completion = (d) continuation;
        j_2.d(completion, "completion");
        completion.d();
        s receiver = (s) value;
        CoroutineUtils.throwOnFailure(unit);

        // retry with exponential back-off, giving up after the seventh attempt
        int tries = 0;
        while (true) {
            try {
                // Sleeps before every attempt, the first included: 1, 2, 4, 8, 16, 32, then 64 s,
                // about 127 s in all before giving up.
                Thread.sleep(1000L << tries);
                service.getPackageName();
                LocalSocket socket = new LocalSocket();
                try {
                    // FILESYSTEM namespace: socketPath must be a file path, not an abstract socket
                    // name.
                    socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{descriptor});
                    // The descriptor is carried by this one-byte write; without a write nothing
                    // would be passed.
                    socket.getOutputStream().write(42);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        // Close the socket with the original error attached, then rethrow into the
                        // retry handler.
                        CoroutineUtils.closeFinally(socket, error);
                        throw rethrown;
                    }
                }
                CoroutineUtils.closeFinally(socket, null);
                return unit;
            } catch (Exception e) {
                service.getPackageName();
                e.toString();
                // Giving up returns the same unit as success, so callers cannot tell whether the
                // descriptor was sent.
                if (tries > 5) {
                    return unit;
                }
                tries++;
            }
        }
    }

    @Override
    public final d<q_2> a(java.lang.Object value, d<?> completion) {
        j_2.d(completion, "completion");
        SendFdCoroutine action = new SendFdCoroutine(this.service, this.socketPath, this.descriptor, completion);
        action.scope = (s) value;
        return (d) action;
    }

    // Runs the same retry loop as g, ending with the unit value whether or not the send succeeded.
    @Override
    public final java.lang.Object e(java.lang.Object value) {

        CoroutineUtils.throwOnFailure(value);

        // retry with exponential back-off, giving up after the seventh attempt
        int tries = 0;
        while (true) {
            try {
                Thread.sleep(1000L << tries);
                service.getPackageName();
                String socketPath = this.socketPath;

                LocalSocket socket = new LocalSocket();
                try {
                    socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{descriptor});
                    socket.getOutputStream().write(42);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        CoroutineUtils.closeFinally(socket, error);
                        throw rethrown;
                    }
                }
                CoroutineUtils.closeFinally(socket, null);
                break;
            } catch (Exception e) {
                service.getPackageName();
                e.toString();
                if (tries > 5) {
                    break;
                }
                tries++;
            }
        }

        return q_2.a;
    }

}
