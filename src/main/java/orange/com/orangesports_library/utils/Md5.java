/*
 * Computes MD5 digests in plain Java. computeDigest resets the state and feeds the input through
 * updateFromStream in 64-byte blocks. finalizeDigest then appends padding and the bit length
 * through update and writes the state out as 16 bytes. md5Hex wraps this for strings and returns
 * 32 uppercase hex characters. Each 32-bit word sits in a long, and only its low 32 bits count.
 * The state lives in fields, so one instance must not run two digests at once, and the array
 * returned is its own digest field, overwritten by the next call.
 */
package orange.com.orangesports_library.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Md5算法
 */
public class Md5 {
    /**
     * Supplies the padding: a single 1 bit, then zeros. finalizeDigest takes 1 to 64 bytes from
     * it, never more than it holds.
     */
    static final byte[] PADDING = {
            (byte) 0x80, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * state holds the four chaining words. count holds the message length in bits, with count[1]
     * taking the bits above 32. buffer holds the bytes of a partial block not yet transformed.
     */
    private long[] state = new long[4];
    private long[] count = new long[2];
    private byte[] buffer = new byte[64];
    private byte[] digest = new byte[16];

    public Md5() {
        reset();
    }

    /**
     * 计算MD5算法，此为外部调用的接口
     * @return     MD5签名字节数组，内容为128位二进制数据
     */
    public byte[] computeDigest(byte[] input) {
        reset();
        InputStream stream = new ByteArrayInputStream(input);
        long length = input.length;
        updateFromStream(stream, length);
        finalizeDigest();
        return digest;
    }

    /**
     * 重置初始化，这些数据在后面计算中会被更改
     */
    private void reset() {
        count[0] = 0;
        count[1] = 0;
        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }

    /**
     * F, G, H 和 I 为基本的MD5函数
     */
    private long funcF(long x, long y, long z) {
        // The complement comes from XOR with all 64 bits set; the extra high bits are dropped
        // later, so only the low 32 bits of the result count.
        return (x & y) | ((x ^ 0xFFFFFFFFFFFFFFFFL) & z);
    }

    private long funcG(long x, long y, long z) {
        return (x & z) | (y & (z ^ 0xFFFFFFFFFFFFFFFFL));
    }

    private long funcH(long x, long y, long z) {
        return x ^ y ^ z;
    }

    private long funcI(long x, long y, long z) {
        return y ^ (x | (z ^ 0xFFFFFFFFFFFFFFFFL));
    }

    private long roundF(long a, long b, long c, long d, long x, long s, long the_ac) {
        long tmp1 = funcF(b, c, d) + x + the_ac + a;
        // Casting to int before shifting makes this a 32-bit left rotation by s; e.g. s = 7 moves
        // the top 7 bits to the bottom. Adding b in long arithmetic may leave high bits set, which
        // longsToBytes masks off.
        return ((int) tmp1 >>> (int) (32L - s) | (int) tmp1 << (int) s) + b;
    }

    private long roundG(long a, long b, long c, long d, long x, long s, long the_ac) {
        long tmp1 = funcG(b, c, d) + x + the_ac + a;
        return ((int) tmp1 >>> (int) (32L - s) | (int) tmp1 << (int) s) + b;
    }

    private long roundH(long a, long b, long c, long d, long x, long s, long the_ac) {
        long tmp1 = funcH(b, c, d) + x + the_ac + a;
        return ((int) tmp1 >>> (int) (32L - s) | (int) tmp1 << (int) s) + b;
    }

    private long roundI(long a, long b, long c, long d, long x, long s, long the_ac) {
        long tmp1 = funcI(b, c, d) + x + the_ac + a;
        return ((int) tmp1 >>> (int) (32L - s) | (int) tmp1 << (int) s) + b;
    }


    private boolean updateFromStream(InputStream input, long length) {
        byte[] block = new byte[64];
        // index is the number of bytes already waiting in buffer, i.e. the byte count mod 64;
        // right after reset it is 0.
        int index = (int) (count[0] >>> 3) & 0x3F;

        // Grows the bit count by length * 8, carrying into count[1] if the addition wraps;
        // count[1] also gets length >>> 29, the part of length * 8 above 32 bits.
        if ((count[0] += length << 3) < (length << 3)) {
            count[1]++;
        }

        count[1] += (length >>> 29);
        int partLen = 64 - index;
        int i = 0;

        // When the input can fill the buffer, its first partLen bytes complete the buffered block,
        // which is transformed. Full 64-byte blocks are then read and transformed directly, and
        // the rest is kept from index 0. With an empty buffer and length 130: bytes 0–63 fill
        // buffer, bytes 64–127 form one block, and 2 bytes stay in buffer.
        if (length >= partLen) {
            byte[] tmp1 = new byte[partLen];
            try {
                input.read(tmp1, 0, partLen);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            copyBytes(buffer, tmp1, index, 0, partLen);
            transform(buffer);

            for (i = partLen; i + 63 < length; i+=64) {
                try {
                    input.read(block);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                transform(block);
            }

            index = 0;
        } else {
            i = 0;
        }

        byte[] tmp2 = new byte[(int) (length - i)];
        try {
            input.read(tmp2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        copyBytes(buffer, tmp2, index, 0, tmp2.length);
        return true;
    }

    /**
     * Same block logic as updateFromStream but reading from an array; length must not exceed
     * input.length.
     */
    private void update(byte[] input, int length) {
        byte[] block = new byte[64];
        int index = (int) (count[0] >>> 3) & 0x3F;

        if ((count[0] += (length << 3)) < (length << 3)) {
            count[1]++;
        }

        count[1] += (length >>> 29);
        int partLen = 64 - index;
        int i = 0;

        if (length >= partLen) {
            copyBytes(buffer, input, index, i, partLen);
            transform(buffer);

            for (i = partLen; i + 63 < length; i+=64) {
                copyBytes(block, input, 0, i, 64);
                transform(block);
            }

            index = 0;
        }

        copyBytes(buffer, input, index, i, length - i);
    }

    private void finalizeDigest() {
        byte[] bits = new byte[8];
        // The length is captured before padding, because update would otherwise count the padding
        // bytes too.
        longsToBytes(bits, count, 8);
        int index = (int) (count[0] >>> 3) & 0x3f;
        // Padding brings the byte count to 56 mod 64 so the 8 length bytes end a block. For 3
        // bytes, index 3 gets 53 padding bytes, one block in all; for 60 bytes, 60 padding bytes
        // give two blocks.
        int padLen = (index < 56)? (56 - index) : (120 - index);
        update(PADDING, padLen);
        update(bits, 8);
        longsToBytes(digest, state, 16);
    }

    private void transform(byte[] block) {
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];

        long[] x = new long[16];
        // Reads the block as 16 little-endian words; four rounds of 16 steps then mix them into
        // copies of the state, using the standard MD5 shifts and constants.
        bytesToLongs(x, block, 64);

        a = roundF(a, b, c, d, x[0], 7, 0xd76aa478L);
        d = roundF(d, a, b, c, x[1], 12, 0xe8c7b756L);
        c = roundF(c, d, a, b, x[2], 17, 0x242070dbL);
        b = roundF(b, c, d, a, x[3], 22, 0xc1bdceeeL);
        a = roundF(a, b, c, d, x[4], 7, 0xf57c0fafL);
        d = roundF(d, a, b, c, x[5], 12, 0x4787c62aL);
        c = roundF(c, d, a, b, x[6], 17, 0xa8304613L);
        b = roundF(b, c, d, a, x[7], 22, 0xfd469501L);
        a = roundF(a, b, c, d, x[8], 7, 0x698098d8L);
        d = roundF(d, a, b, c, x[9], 12, 0x8b44f7afL);
        c = roundF(c, d, a, b, x[10], 17, 0xffff5bb1L);
        b = roundF(b, c, d, a, x[11], 22, 0x895cd7beL);
        a = roundF(a, b, c, d, x[12], 7, 0x6b901122L);
        d = roundF(d, a, b, c, x[13], 12, 0xfd987193L);
        c = roundF(c, d, a, b, x[14], 17, 0xa679438eL);
        b = roundF(b, c, d, a, x[15], 22, 0x49b40821L);

        // Round two visits the words in the order 1, 6, 11, 0 and on, stepping by 5 mod 16.
        a = roundG(a, b, c, d, x[1], 5, 0xf61e2562L);
        d = roundG(d, a, b, c, x[6], 9, 0xc040b340L);
        c = roundG(c, d, a, b, x[11], 14, 0x265e5a51L);
        b = roundG(b, c, d, a, x[0], 20, 0xe9b6c7aaL);
        a = roundG(a, b, c, d, x[5], 5, 0xd62f105dL);
        d = roundG(d, a, b, c, x[10], 9, 0x02441453L);
        c = roundG(c, d, a, b, x[15], 14, 0xd8a1e681L);
        b = roundG(b, c, d, a, x[4], 20, 0xe7d3fbc8L);
        a = roundG(a, b, c, d, x[9], 5, 0x21e1cde6L);
        d = roundG(d, a, b, c, x[14], 9, 0xc33707d6L);
        c = roundG(c, d, a, b, x[3], 14, 0xf4d50d87L);
        b = roundG(b, c, d, a, x[8], 20, 0x455a14edL);
        a = roundG(a, b, c, d, x[13], 5, 0xa9e3e905L);
        d = roundG(d, a, b, c, x[2], 9, 0xfcefa3f8L);
        c = roundG(c, d, a, b, x[7], 14, 0x676f02d9L);
        b = roundG(b, c, d, a, x[12], 20, 0x8d2a4c8aL);

        // Round three starts at word 5 and steps by 3 mod 16.
        a = roundH(a, b, c, d, x[5], 4, 0xfffa3942L);
        d = roundH(d, a, b, c, x[8], 11, 0x8771f681L);
        c = roundH(c, d, a, b, x[11], 16, 0x6d9d6122L);
        b = roundH(b, c, d, a, x[14], 23, 0xfde5380cL);
        a = roundH(a, b, c, d, x[1], 4, 0xa4beea44L);
        d = roundH(d, a, b, c, x[4], 11, 0x4bdecfa9L);
        c = roundH(c, d, a, b, x[7], 16, 0xf6bb4b60L);
        b = roundH(b, c, d, a, x[10], 23, 0xbebfbc70L);
        a = roundH(a, b, c, d, x[13], 4, 0x289b7ec6L);
        d = roundH(d, a, b, c, x[0], 11, 0xeaa127faL);
        c = roundH(c, d, a, b, x[3], 16, 0xd4ef3085L);
        b = roundH(b, c, d, a, x[6], 23, 0x04881d05L);
        a = roundH(a, b, c, d, x[9], 4, 0xd9d4d039L);
        d = roundH(d, a, b, c, x[12], 11, 0xe6db99e5L);
        c = roundH(c, d, a, b, x[15], 16, 0x1fa27cf8L);
        b = roundH(b, c, d, a, x[2], 23, 0xc4ac5665L);

        // Round four starts at word 0 and steps by 7 mod 16.
        a = roundI(a, b, c, d, x[0], 6, 0xf4292244L);
        d = roundI(d, a, b, c, x[7], 10, 0x432aff97L);
        c = roundI(c, d, a, b, x[14], 15, 0xab9423a7L);
        b = roundI(b, c, d, a, x[5], 21, 0xfc93a039L);
        a = roundI(a, b, c, d, x[12], 6, 0x655b59c3L);
        d = roundI(d, a, b, c, x[3], 10, 0x8f0ccc92L);
        c = roundI(c, d, a, b, x[10], 15, 0xffeff47dL);
        b = roundI(b, c, d, a, x[1], 21, 0x85845dd1L);
        a = roundI(a, b, c, d, x[8], 6, 0x6fa87e4fL);
        d = roundI(d, a, b, c, x[15], 10, 0xfe2ce6e0L);
        c = roundI(c, d, a, b, x[6], 15, 0xa3014314L);
        b = roundI(b, c, d, a, x[13], 21, 0x4e0811a1L);
        a = roundI(a, b, c, d, x[4], 6, 0xf7537e82L);
        d = roundI(d, a, b, c, x[11], 10, 0xbd3af235L);
        c = roundI(c, d, a, b, x[2], 15, 0x2ad7d2bbL);
        b = roundI(b, c, d, a, x[9], 21, 0xeb86d391L);

        // Adding the mixed values back to the previous state chains this block to all earlier
        // ones.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    private void longsToBytes(byte[] output, long[] input, int length) {
        int i = 0;
        for (int j = 0; j < length; j+=4) {
            // Writes each word little-endian, low byte first, keeping only its low 32 bits; length
            // counts bytes and must be a multiple of 4.
            output[j] = (byte)(input[i] & 0xFF);
            output[j+1] = (byte)((input[i] >>> 8) & 0xFF);
            output[j+2] = (byte)((input[i] >>> 16) & 0xFF);
            output[j+3] = (byte)((input[i] >>> 24) & 0xFF);
            i++;
        }
    }

    private void bytesToLongs(long[] output, byte[] input, int length) {
        int j = 0;
        for (int i = 0; i < length; i+=4) {
            // Rebuilds little-endian words; toUnsignedLong keeps a negative byte from
            // sign-extending across the word.
            output[j] = toUnsignedLong(input[i])
                    | (toUnsignedLong(input[i+1]) << 8)
                    | (toUnsignedLong(input[i+2]) << 16)
                    | (toUnsignedLong(input[i+3]) << 24);
            j++;
        }
    }

    private void copyBytes(byte[] output, byte[] input, int outpos, int inpos, int length) {
        for (int i = 0; i < length; i++) {
            output[outpos+i] = input[inpos+i];
        }
    }

    public static long toUnsignedLong(byte value) {
        if (value < 0) {
            // Maps a signed byte to 0–255; e.g. (byte) 0x80, which is -128, becomes 128.
            return value & 0xFF;
        }
        return value;
    }

    public static String byteToHex(byte b) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] ob = new char[2];
        // The byte is sign-extended to int before the shift, so masking with 0x0F keeps just the
        // high nibble; -1 gives FF.
        ob[0] = hexDigits[ (b >>> 4) & 0x0F ];
        ob[1] = hexDigits[ b & 0x0F ];
        String s = new String(ob);
        return s;
    }

    public static String md5Hex(String s) {
        byte[] input;
        try {
            // ISO-8859-1 turns each char into exactly one byte; the default charset is used only
            // if that encoding name is not supported.
            input = s.getBytes("ISO8859_1");
        } catch (UnsupportedEncodingException e) {
            input = s.getBytes();
        }
        Md5 md5 = new Md5();
        byte[] buffer = md5.computeDigest(input);
        String result = "";

        for (int i = 0; i < 16; i++) {
            result += byteToHex(buffer[i]);
        }
        return result;
    }
}
