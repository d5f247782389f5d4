/*
 * Reads the whole of an input stream into a byte array. When the stream's leading bytes match the
 * key from StreamConstants.decodeData, the rest of the data is transformed. A marker byte picks
 * the transform: XOR-decoding with the repeating key, or rebuilding an image by putting a stored
 * header and footer back around the payload. read relies on headerBuffer, which only the
 * constructor allocates, so getInstance must run after encodedData is set and before read is used.
 * The stream is closed on every path, and any exception makes read return null.
 */
package com.talvebex.streams;

import static com.talvebex.streams.StreamConstants.JPEG_FOOTER;
import static com.talvebex.streams.StreamConstants.JPEG_HEADER;
import static com.talvebex.streams.StreamConstants.PNG_FOOTER;
import static com.talvebex.streams.StreamConstants.PNG_HEADER;
import static com.talvebex.streams.StreamConstants.decodeData;
import static com.talvebex.streams.StreamConstants.encodedData;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamReader {

    private static StreamReader instance;
    /**
     * Shared buffer for the stream's leading bytes, one byte per two hex characters of
     * encodedData, so it is the same length as the decoded key.
     */
    private static byte[] headerBuffer = null;

    private StreamReader(){
        if (encodedData != null){
            headerBuffer = new byte[encodedData.length() >> 1];
        }
    }

    public final static StreamReader getInstance(){
        if ( instance == null){
            instance = new StreamReader();
        }
        return instance;
    }

    /**
     * Returns the stream's bytes, decoded or rebuilt according to readMode, or null if anything
     * throws.
     */
    public final static byte[] read(InputStream inputStream) {
        byte[] data = null;
        try {
            byte[] decryptData = decodeData();
            // available() serves as the total length, so every size below assumes the stream
            // reports all of its remaining bytes.
            int totalSize = inputStream.available();
            int headersize = 0;
            // -1: stored as is, 0: XOR-encoded, 1/2: PNG/JPEG data whose header and footer are restored
            int readMode = -1;
            if (decryptData != null){
                // Only a stream longer than the key is checked for the key prefix; anything
                // shorter keeps readMode -1.
                if (totalSize > decryptData.length) {
                    // These leading bytes are consumed here, so every branch below either copies
                    // them back or subtracts them from what remains.
                    inputStream.read(headerBuffer,0,headerBuffer.length);
                    boolean matched = true;
                    // Key byte i is accepted if it equals buffer byte i+1 or buffer byte i; any
                    // other mismatch ends the check as unmatched.
                    for (int i = 0; i < decryptData.length-1; i++) {
                        if (headerBuffer[i+1] != decryptData[i]){
                            if (headerBuffer[i] != decryptData[i]){
                                matched = false;
                                break;
                            }
                        }
                    }
                    if (matched){
                        // After a match, the first byte is a marker: 0 selects mode 1, 1 selects
                        // mode 2, and any other value selects XOR mode 0.
                        if (headerBuffer[0] == 0){
                            readMode = 1;
                        }
                        else if (headerBuffer[0] == 1){
                            readMode = 2;
                        }
                        else {
                            readMode = 0;
                        }
                    }
                }
            }
            switch (readMode){
                default:
                    // With 100 bytes available and a 10-byte buffer, totalSize becomes 90: the 10
                    // consumed bytes are copied to the front and 90 more are read at offset 10.
                    headersize = headerBuffer!=null?headerBuffer.length:0;
                    totalSize -= headersize;
                    data = new byte[totalSize+headersize];
                    if (totalSize > 0 && headersize > 0){
                        System.arraycopy(headerBuffer,0,data,0,headerBuffer.length);
                    }
                    else {
                        // Without a buffer, or with nothing left after it, the whole count is read
                        // from offset 0.
                        totalSize += headersize;
                        headersize = 0;
                    }
                    readFully(inputStream, data, headersize, totalSize);
                    break;
                case 1:
                case 2:
                    byte[] header = null;
                    byte[] footer = null;
                    switch (readMode){
                        case 1:
                            header = PNG_HEADER;
                            footer = PNG_FOOTER;
                            break;
                        case 2:
                            header = JPEG_HEADER;
                            footer = JPEG_FOOTER;
                            break;
                    }
                    totalSize -= decryptData.length;
                    // The leading bytes and one more byte after them are excluded: 100 available
                    // with a 10-byte key leaves 89 payload bytes, and 10+1+89 = 100.
                    totalSize--;
                    data = new byte[header.length+totalSize+footer.length];
                    System.arraycopy(header,0,data,0,header.length);
                    inputStream.skip(1);
                    readFully(inputStream, data, header.length, totalSize);
                    // The footer follows the payload directly, so the result is header length + 89
                    // + footer length in the example above.
                    System.arraycopy(footer, 0, data, header.length + totalSize, footer.length);
                    break;
                case 0:
                    // The array holds the bytes that follow the consumed leading bytes: 100
                    // available with a 10-byte key gives 90.
                    data = new byte[totalSize - decryptData.length];
                    readFully(inputStream, data, 0, data.length);
                    int mKeyPos = 0;
                    int end = data.length;
                    end += 0;
                    // The key repeats over the data: with a 4-byte key, data index 5 is XORed with
                    // key byte 1.
                    for (int i = 0; i < end; i++) {
                        data[i] ^= decryptData[mKeyPos];
                        mKeyPos++;
                        if (mKeyPos == decryptData.length){
                            mKeyPos = 0;
                        }
                    }
                    break;
            }
        }
        catch (Exception exc){
            // Any failure, including an early end of stream from readFully, is printed and turns
            // the result into null.
            exc.printStackTrace();
            data = null;
        }
        finally {
            try {
                // Runs on success and on failure, so the caller never has to close the stream.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Loops until exactly len bytes are stored from off onward, since a single read may return
     * fewer; it throws EOFException if the stream ends first.
     */
    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

}
