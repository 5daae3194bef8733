/*
 * Reads UTF-8 text lines from a file stream through an 8192-byte buffer and returns each line
 * without its "\n" or "\r\n". readLine first looks for a newline in the buffered bytes. When none
 * is left, it copies the remainder into a growing ByteArray and keeps refilling until a newline
 * appears. Both methods lock on the input stream, and close sets buf to null, which readLine
 * treats as closed. Reaching the end of the stream before a newline throws EOFException, so a last
 * line with no terminator is never returned.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int end;

    public LineReader(FileInputStream inputStream, Charset charset) {
        // Only UTF-8 is accepted; a null charset throws NullPointerException through throw null,
        // and any other charset throws IllegalArgumentException.
        if (charset == null) {
            throw null;
        } else if (charset.equals(StandardCharsets.UTF_8)) {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buf = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized(this.inputStream) {
            // The null check makes a second close do nothing.
            if (this.buf != null) {
                this.buf = null;
                this.inputStream.close();
            }
        }
    }

    // Returns the next line without its terminating "\n" or "\r\n".
    public final String readLine() throws IOException {
        synchronized(this.inputStream) {
            byte[] buf = this.buf;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                // The buffer is refilled only once it is fully consumed; pos and end both start at
                // 0, so the first call always reads.
                if (this.pos >= this.end) {
                    int read = this.inputStream.read(buf, 0, buf.length);
                    if (read == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read;
                }

                for(int pos = this.pos; pos != this.end; ++pos) {
                    byte[] bytes = this.buf;
                    // Bytes are compared one at a time; UTF-8 never uses byte 0x0A inside a
                    // multi-byte sequence, so a '\n' byte always ends a line.
                    if (bytes[pos] == '\n') {
                        int start = this.pos;
                        int lineEnd;
                        // A '\r' is dropped only when it lies within this line. With start = 3,
                        // '\r' at 6 and '\n' at 7, bytes 3 to 5 are decoded.
                        if (pos != start) {
                            lineEnd = pos - 1;
                            if (bytes[lineEnd] != '\r') {
                                lineEnd = pos;
                            }
                        } else {
                            lineEnd = pos;
                        }

                        String line = new String(bytes, start, lineEnd - start, this.charset.name());
                        // pos moves past the '\n', so the next call starts at the following byte.
                        this.pos = pos + 1;
                        return line;
                    }
                }

                // The line spans more than the buffered bytes: collect it across refills.
                ByteArrayOutputStream lineBytes = new LineReader.ByteArray(this.end - this.pos + 80);

                for(;;) {
                    byte[] bytes = this.buf;
                    int pos = this.pos;
                    lineBytes.write(bytes, pos, this.end - pos);
                    this.end = -1;
                    InputStream inputStream = this.inputStream;
                    bytes = this.buf;
                    int read2 = inputStream.read(bytes, 0, bytes.length);
                    if (read2 == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read2;

                    for(int pos2 = 0; pos2 != read2; ++pos2) {
                        bytes = this.buf;
                        if (bytes[pos2] == '\n') {
                            // this.pos is 0 after the refill, so bytes 0 to pos2 - 1 join the
                            // line; a '\r' at the end of this part is removed later by
                            // ByteArray.toString.
                            pos = this.pos;
                            if (pos2 != pos) {
                                lineBytes.write(bytes, pos, pos2 - pos);
                            }

                            String line = lineBytes.toString();
                            this.pos = pos2 + 1;
                            return line;
                        }
                    }
                }
            }
        }
    }

    // Decodes the collected bytes, dropping a trailing '\r'.
    class ByteArray extends ByteArrayOutputStream {
        ByteArray(int size) {
            super(size);
        }

        @Override
        public String toString() {
            int size = count;
            // Only one trailing '\r' is removed; a '\r' anywhere else in the line stays.
            if (size > 0 && buf[count - 1] == '\r') {
                size--;
            }

            try {
                return new String(buf, 0, size, charset.name());
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                // The constructor admits only a charset equal to StandardCharsets.UTF_8, so this is
                // not expected to be reached.
                throw new AssertionError(unsupportedEncodingException);
            }
        }
    }
}
