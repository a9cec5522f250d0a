package com.valnelio;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Host piece for Robolectric: Fresco keeps downloaded image bytes in native memory, whose library
 * the JVM doesn't have. This gives NativeMemoryChunk's native calls plain Java arrays, so images
 * download into Fresco's caches as they do on a device. A test uses it with
 * {@code @Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = "com.facebook.imagepipeline.memory")}.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
    private static long next = 4096;

    private static Map.Entry<Long, byte[]> block(long address) {
        return blocks.floorEntry(address);
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += size + 4096;
        blocks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        blocks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(address);
        System.arraycopy(b.getValue(), (int) (address - b.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(address);
        System.arraycopy(array, offset, b.getValue(), (int) (address - b.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long destination, long source, int count) {
        Map.Entry<Long, byte[]> d = block(destination);
        Map.Entry<Long, byte[]> s = block(source);
        System.arraycopy(s.getValue(), (int) (source - s.getKey()), d.getValue(), (int) (destination - d.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> b = block(address);
        return b.getValue()[(int) (address - b.getKey())];
    }
}
