/*
 * Performs raw RSA with a given modulus and exponent, adding two paddings built from a 32-byte
 * Digest. verify computes signature^e mod n and then checks the result as a PSS-style encoding
 * with a 32-byte hash, a 0xbc trailer and a salt. encrypt builds an OAEP-style block from a
 * 32-byte seed, then computes block^e mod n. Both use xorWithMask as the mask generator, fed by a
 * counter, and toFixedBytes to turn big integers into fixed-length byte arrays.
 */
package com.alvotia.internal;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import kotlin.collections.l;

public final class OaepRsaCipher {
    public final BigInteger modulus;
    public final BigInteger exponent;
    /**
     * Used only by encrypt, to draw the seed bytes.
     */
    public final SecureRandom random = new SecureRandom();

    public OaepRsaCipher(BigInteger bigInteger, BigInteger bigInteger2) {
        this.modulus = bigInteger;
        this.exponent = bigInteger2;
    }

    public OaepRsaCipher(BigInteger bigInteger, BigInteger bigInteger2, int flags) {
        this(bigInteger, bigInteger2);
    }

    public final boolean verify(byte[] message, byte[] signature) {
        Digest digest = new Digest();
        digest.update(message);
        byte[] messageHash = digest.digest();
        digest.reset();

        // 签名验证
        if (exponent == null) {
            // A null exponent throws SecurityException before any arithmetic is done.
            throw new SecurityException();
        }
        // This is the byte length of the modulus, rounded up. A 2048-bit modulus gives 256.
        int keySize = (modulus.bitLength() + 7) >>> 3;
        byte[] decrypted = toFixedBytes(new BigInteger(1, signature).modPow(exponent, modulus), keySize);

        // --- PSS解码 ---
        // 1. 校验字节长度
        BigInteger decryptedBigInt = new BigInteger(1, decrypted);
        // The encoding covers one bit less than the modulus, so a 2048-bit key gives 2047 bits.
        int expectedBitLength = modulus.bitLength() - 1;
        int emLenBytes = (modulus.bitLength() + 7) >>> 3;
        int emLenBits = emLenBytes * 8;
        if (decryptedBigInt.bitLength() > emLenBits) return false;

        // 2. 将字节转为定长数组
        byte[] em = toFixedBytes(decryptedBigInt, emLenBytes);

        // 3. 检查长度与尾部字节 0xbc
        if (emLenBytes < 34 || em[emLenBytes - 1] != (byte) 0xbc) return false;

        // 4. 分割 maskedDB 与哈希
        int dbEnd = emLenBytes - 33;
        // For a 256-byte encoding, maskedDB is bytes 0 to 222, the hash is bytes 223 to 254, and
        // byte 255 is the 0xbc trailer.
        byte[] maskedDB = l.u(0, dbEnd, em);
        byte[] expectedHash = l.u(dbEnd, emLenBytes - 1, em);

        // 5. 验证首字节的有效位
        byte topMask = (byte) (0xff >> emLenBits - expectedBitLength);
        // With 2048 bits, 2048 minus 2047 is 1, so topMask is 0x7f and the top bit of the first
        // byte has to be zero.
        if ((em[0] & (byte) ~topMask) != 0) return false;

        // 6. 去除掩码
        Digest mgf = new Digest();
        // The hash taken from the encoding is the mask seed, and maskedDB is unmasked in place.
        xorWithMask(maskedDB, mgf, expectedHash);

        // 7. 清除首字节掩码
        maskedDB[0] = (byte) (topMask & maskedDB[0]);

        // 8. 查找分隔符 0x01 的位置，找不到时按 0 处理
        int separatorIndex = 0;
        // The first 0x01 byte is taken as the separator. If there is none, index 0 is used.
        for (int i = 0; i < maskedDB.length; i++) {
            if (maskedDB[i] == 0x01) {
                separatorIndex = i;
                break;
            }
        }

        // Salt is every byte after the separator. In a 223-byte DB with the separator at index
        // 190, the salt is 32 bytes.
        int saltLength = maskedDB.length - separatorIndex - 1;
        // 验证前导填充是否全为0
        int paddingSize = emLenBytes - 32 - saltLength - 2;
        // paddingSize for a 256-byte encoding with a 32-byte salt is 256 - 32 - 32 - 2 = 190.
        // Bytes 0 to 189 have to be zero and byte 190 has to be the separator.
        for (int i = 0; i < paddingSize; i++) {
            if (maskedDB[i] != 0) return false;
        }
        // 验证分隔符
        if (maskedDB[paddingSize] != 0x01) return false;

        // 9. 提取盐值
        byte[] salt = l.u(maskedDB.length - saltLength, maskedDB.length, maskedDB);

        // 10. 重新计算哈希并比较
        mgf.update(new byte[8]); // 8字节填充
        // The rebuilt input is 8 zero bytes, then the message hash, then the salt. The digest is
        // clean here because xorWithMask resets it after each block.
        mgf.update(messageHash); // 原始消息哈希
        mgf.update(salt);

        return Arrays.equals(mgf.digest(), expectedHash);
    }

    public final byte[] encrypt(byte[] messageToEncrypt) {
        // OAEP填充实现
        byte[] label = new byte[0];
        int keyLengthBytes = (modulus.bitLength() + 7) >>> 3;
        
        // The limit is the key length minus 66, which is twice the 32-byte hash plus 2. A 256-byte
        // key accepts at most 190 bytes, and longer input throws SecurityException.
        if (messageToEncrypt.length > keyLengthBytes - 66) {
            throw new SecurityException();
        }
        
        Digest oaepDigest = new Digest();
        oaepDigest.update(label);
        // This is the hash of an empty label, and it fills the first 32 bytes of the data block.
        byte[] labelHash = oaepDigest.digest();
        oaepDigest.reset();
        
        byte[] randomSeed = new byte[32];
        // The data block is the key length minus 33 bytes long (223 for a 256-byte key). It holds
        // the label hash, then zeros, then 0x01, then the message.
        byte[] dataBuffer = new byte[keyLengthBytes - 1 - randomSeed.length];
        System.arraycopy(labelHash, 0, dataBuffer, 0, 32);
        // For a 190-byte message in a 223-byte block, the 0x01 goes at index 32 and the message
        // fills 33 to 222.
        dataBuffer[dataBuffer.length - messageToEncrypt.length - 1] = 1;
        System.arraycopy(messageToEncrypt, 0, dataBuffer, 
                        dataBuffer.length - messageToEncrypt.length, 
                        messageToEncrypt.length);
        
        // 生成不含零字节的随机种子
        int seedLength = randomSeed.length;
        int paddingIndex = 0;
        // Each pass draws the number of seed bytes still needed plus 4 random bytes and keeps only
        // the non-zero ones. It loops until all 32 seed bytes are filled.
        while (seedLength > 0) {
            int chunkSize = seedLength + 4;
            byte[] randomChunk = new byte[chunkSize];
            this.random.nextBytes(randomChunk);
            
            int chunkPos = 0;
            while (chunkPos < randomChunk.length && seedLength > 0) {
                byte candidate = randomChunk[chunkPos];
                if (candidate != 0) {
                    randomSeed[paddingIndex] = candidate;
                    seedLength--;
                    paddingIndex++;
                }
                chunkPos++;
            }
        }
        
        // The data block is masked first, using the seed. The seed is then masked using the
        // already-masked block, so swapping these two calls changes the output.
        xorWithMask(dataBuffer, oaepDigest, randomSeed);
        xorWithMask(randomSeed, oaepDigest, dataBuffer);
        
        // The result is a zero byte, then the masked seed, then the masked block, 1 + 32 + (k -
        // 33) = k bytes in all. The leading zero keeps the value below the modulus.
        byte[] finalPaddedData = new byte[keyLengthBytes];
        System.arraycopy(randomSeed, 0, finalPaddedData, 1, randomSeed.length);
        System.arraycopy(dataBuffer, 0, finalPaddedData, 1 + randomSeed.length, dataBuffer.length);
        
        // 执行加密
        if (exponent == null) {
            throw new SecurityException();
        }
        
        int modLength = ((modulus.bitLength() + 7) >>> 3);
        return toFixedBytes(new BigInteger(1, finalPaddedData).modPow(exponent, modulus), modLength);
    }

    /**
     * toByteArray gives a minimal two's-complement form. A positive value whose top bit is set
     * gains a leading 0x00 sign byte, and a small value is shorter than the target length. Both
     * cases are reshaped here to exactly targetSize bytes.
     */
    public static byte[] toFixedBytes(BigInteger bigNum, int targetSize) {
        byte[] bytes = bigNum.toByteArray();
        int actualSize = bytes.length;
        
        if (actualSize == targetSize) return bytes;
        // For example, a 256-byte value with its high bit set comes back as 257 bytes starting
        // with 0, and that byte is dropped.
        if (actualSize == targetSize + 1 && bytes[0] == 0) {
            byte[] result = new byte[targetSize];
            System.arraycopy(bytes, 1, result, 0, targetSize);
            // The intermediate array is zeroed once it has been copied.
            Arrays.fill(bytes, (byte)0);
            return result;
        }
        
        // 原始字节短，左侧补零
        byte[] paddedBuffer = new byte[targetSize];
        // Short values are right-aligned, so the leading bytes stay zero.
        System.arraycopy(bytes, 0, paddedBuffer, targetSize - actualSize, actualSize);
        Arrays.fill(bytes, (byte)0);
        return paddedBuffer;
    }

    /**
     * Generates the mask in 32-byte blocks, each the digest of the salt followed by a 4-byte
     * big-endian counter that starts at 0, and XORs it into data in place. The shared digest is
     * reset after each block.
     */
    public static void xorWithMask(byte[] data, Digest sharedDigest, byte[] salt) {
        byte[] counter = new byte[4];
        int dataPos = 0;
        
        while (dataPos < data.length) {
            sharedDigest.update(salt);
            sharedDigest.updateRange(counter, 4);
            byte[] maskChunk = sharedDigest.digest();
            sharedDigest.reset();
            
            int chunkIndex = 0;
            while (chunkIndex < 32 && dataPos < data.length) {
                data[dataPos++] ^= maskChunk[chunkIndex++];
            }
            
            // 递增计数器
            if (++counter[3] != 0 || ++counter[2] != 0 || ++counter[1] != 0) {
                continue;
            }
            counter[0]++;
        }
    }
}
