// Stand-in for the ByteConverter library: ints to big-endian bytes.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {
    public byte[] IntsToBytes(int[] ints) {
        ByteBuffer b = ByteBuffer.allocate(ints.length * 4);
        b.asIntBuffer().put(ints);
        return b.array();
    }
}
