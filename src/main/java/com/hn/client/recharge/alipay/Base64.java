/*
 * Converts between byte arrays and standard Base64 text, using '+', '/' and '=' padding, with two
 * lookup tables filled once in a static block. encode maps every 3 bytes to 4 characters and pads
 * the tail. decode strips whitespace, requires a multiple of 4 characters and checks the padding.
 * It returns null for malformed input.
 */
package com.hn.client.recharge.alipay;

/**
 * Base64 <code>{@link Base64#decode(String)}</code> <code>{@link Base64#encode(byte[])}</code>
 */
public final class Base64 {

    /**
     * Indexed by ASCII code and holding 6-bit values, with -1 marking characters outside the
     * alphabet. Its size of 128 is why isData checks ch < 128 before indexing.
     */
    private static byte[] decodeTable = new byte[128];
    private static char padChar = '=';
    private static char[] encodeTable = new char[64];

    static {
        int i;
        int j;

        // Every slot is set to -1 first, so any character not assigned below is rejected as
        // non-data.
        for (i = 0; i < 128; ++i) {
            Base64.decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; --i) {
            Base64.decodeTable[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; --i) {
            Base64.decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; --i) {
            Base64.decodeTable[i] = (byte) (i - '0' + 52);
        }

        Base64.decodeTable['+'] = 62;
        Base64.decodeTable['/'] = 63;

        for (i = 0; i <= 25; ++i) {
            Base64.encodeTable[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; ++i, ++j) {
            Base64.encodeTable[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; ++i, ++j) {
            Base64.encodeTable[i] = (char) ('0' + j);
        }

        Base64.encodeTable[62] = '+';
        Base64.encodeTable[63] = '/';

    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isPad(char ch) {
        return ch == padChar;
    }

    private static boolean isData(char ch) {
        return ch < 128 && Base64.decodeTable[ch] != -1;
    }

    /**
     * Base64 编码
     *
     * @param data 原始数据
     * @return 编码结果, data 为 null 时返回 null
     */
    public static String encode(byte[] data) {
        char[] out;
        if (data == null) {
            return null;
        }

        int len = data.length;

        if (len == 0) {
            return "";
        }

        // bit6 is the bits left over after whole 3-byte groups, so it is 0, 8 or 16. For example,
        // with 4 bytes bit24 = 32 and bit6 = 8, and the output is (32/24 + 1) << 2 = 8 chars,
        // since + binds tighter than <<.
        int bit24 = len * 8;
        int bit6 = bit24 % 24;
        if (bit6 != 0) {
            out = new char[bit24 / 24 + 1 << 2];
        } else {
            out = new char[bit24 / 24 << 2];
        }

        int sidx = 0;
        int didx = 0;
        // 3byte=>4byte
        while (sidx < len - 2) {
            byte b1 = data[sidx++];
            byte b2 = data[sidx++];
            byte b3 = data[sidx++];
            byte b2low4bit = (byte) (b2 & 15);
            byte b1low2bit = (byte) (b1 & 3);
            // Java sign-extends a negative byte on >>, and the XOR clears those extra high bits.
            // For example, 0x80 >> 2 gives 0xFFFFFFE0, XOR 0xC0 gives ...20, and the cast to byte
            // leaves 32, the same as an unsigned shift.
            byte b1high6bit = (byte) (((b1 & 0xffffff80) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte b2high4bit = (byte) (((b2 & 0xffffff80) == 0) ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            byte b3high2bit = (byte) (((b3 & 0xffffff80) == 0) ? b3 >> 6 : (b3 >> 6) ^ 0xfc);
            out[didx++] = Base64.encodeTable[b1high6bit];
            out[didx++] = Base64.encodeTable[b2high4bit | (b1low2bit << 4)];
            out[didx++] = Base64.encodeTable[b3high2bit | (b2low4bit << 2)];
            out[didx++] = Base64.encodeTable[b3 & 0x3f];
        }

        // A tail of 1 byte produces 2 chars and two pads. A tail of 2 bytes produces 3 chars and
        // one pad.
        if (bit6 == 8) {
            byte b1 = data[sidx++];
            byte b1low2bit = (byte) (b1 & 3);
            byte b1high6bit = (byte) (((b1 & 0xffffff80) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            out[didx++] = Base64.encodeTable[b1high6bit];
            out[didx++] = Base64.encodeTable[b1low2bit << 4];
            out[didx++] = padChar;
            out[didx++] = padChar;

        } else if (bit6 == 16) {
            byte b1 = data[sidx++];
            byte b2 = data[sidx++];
            byte b2low4bit = (byte) (b2 & 15);
            byte b1low2bit = (byte) (b1 & 3);
            byte b1high6bit = (byte) (((b1 & 0xffffff80) == 0) ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte b2high4bit = (byte) (((b2 & 0xffffff80) == 0) ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            out[didx++] = Base64.encodeTable[b1high6bit];
            out[didx++] = Base64.encodeTable[b2high4bit | (b1low2bit << 4)];
            out[didx++] = Base64.encodeTable[b2low4bit << 2];
            out[didx++] = padChar;
        }

        return new String(out);
    }

    /**
     * Base64 解码
     *
     * @param data 编码后的字符串
     * @return 解码结果, 格式错误时返回 null
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }

        char[] charArray = data.toCharArray();
        // Whitespace is removed in place, and len counts only the characters kept. Slots past len
        // are never read.
        int len = Base64.removeWhitespace(charArray);

        if (len % 4 != 0) {
            return null;// should be divisible by four
        }

        int j = len / 4;

        if (j == 0) {
            return new byte[0];
        }

        // Space is reserved for 3 bytes per group. When the last group holds padding, the result
        // is copied into a shorter array.
        byte[] decodedArray = new byte[j * 3];

        int charX = 0;
        int byteX = 0;
        int b1, b2, b3, b4;

        // 4byte=>3byte
        for (int i = 0; i < j - 1; i++) {
            if (!isData((char) (b1 = charArray[charX++])) || !isData((char) (b2 = charArray[charX++]))
                    || !isData((char) (b3 = charArray[charX++])) || !isData((char) (b4 = charArray[charX++]))) {
                return null;// if found "no data" just return null
            }

            b1 = Base64.decodeTable[b1];
            b2 = Base64.decodeTable[b2];
            b3 = Base64.decodeTable[b3];
            b4 = Base64.decodeTable[b4];
            decodedArray[byteX++] = (byte) (b1 << 2 | b2 >> 4);
            decodedArray[byteX++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
            decodedArray[byteX++] = (byte) (b3 << 6 | b4);
        }

        if (!isData((char) (b1 = charArray[charX++])) || !isData((char) (b2 = charArray[charX++]))) {
            return null;
        }

        b1 = decodeTable[b1];
        b2 = decodeTable[b2];
        b3 = charArray[charX++];
        b4 = charArray[charX++];

        if (!isData((char) b3) || !isData((char) b4)) {
            // With two pads the group yields one byte, and the unused low 4 bits of b2 must be
            // zero. For example, "QQ==" gives b1 = 16 and b2 = 16, so the byte is 16<<2 | 16>>4 =
            // 65.
            if (isPad((char) b3) && isPad((char) b4)) {
                if ((b2 & 15) != 0) {// last 4bit must be 0
                    return null;
                }
                byte[] tmp = new byte[(j - 1) * 3 + 1];
                System.arraycopy(decodedArray, 0, tmp, 0, (j - 1) * 3);
                tmp[byteX] = (byte) (b1 << 2 | b2 >> 4);
                return tmp;
            } else if (!isPad((char) b3) && isPad((char) b4)) {
                b3 = decodeTable[b3];
                if ((b3 & 3) != 0) {
                    return null;// last 2bit must be 0
                }
                byte[] tmp = new byte[(j - 1) * 3 + 2];
                System.arraycopy(decodedArray, 0, tmp, 0, (j - 1) * 3);
                tmp[byteX++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[byteX] = (byte) (b2 << 4 & 240 | 15 & b3 >> 2);
                return tmp;
            } else {
                return null;
            }
        } else { // No PAD e.g 3cQl
            b3 = decodeTable[b3];
            b4 = decodeTable[b4];
            decodedArray[byteX++] = (byte) (b1 << 2 | b2 >> 4);
            decodedArray[byteX++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
            decodedArray[byteX++] = (byte) (b3 << 6 | b4);

        }

        return decodedArray;
    }

    /**
     * 去除空白字符, 返回剩余字符数
     *
     * @param chars 字符数组, 原地压缩
     * @return 非空白字符个数
     */
    private static int removeWhitespace(char[] chars) {
        // This is a two-index compaction: j counts non-whitespace characters copied forward, and a
        // null array counts as zero characters.
        if (chars == null) {
            return 0;
        }

        // Set writer index to non-whitespace chars.
        int len = chars.length;
        int j = 0;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(chars[i])) {
                chars[j++] = chars[i];
            }
        }
        return j;
    }
}
