// Stand-in for the B4A RandomAccessFile library's AsyncStreams: reads on its own thread and raises
// NewData(bytes) on the main thread, Terminated when the stream ends and Error when it fails;
// Write sends the bytes as given.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
    private InputStream in;
    private OutputStream out;
    private volatile boolean working;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.in = in;
        this.out = out;
        working = true;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    if (n > 0) ba.raiseEventFromUI(this, eventName + "_newdata", (Object) Arrays.copyOf(buffer, n));
                }
                if (working) ba.raiseEventFromUI(this, eventName + "_terminated");
            } catch (IOException e) {
                if (working) {
                    ba.lastException = e;
                    ba.raiseEventFromUI(this, eventName + "_error");
                }
            }
            working = false;
        });
        reader.setDaemon(true);
        reader.start();
    }

    public boolean IsInitialized() {
        return working;
    }

    public boolean Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
        return true;
    }

    public void Close() throws IOException {
        working = false;
        in.close();
        out.close();
    }
}
