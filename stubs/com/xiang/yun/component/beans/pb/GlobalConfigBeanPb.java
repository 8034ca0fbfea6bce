// Stand-in for the ad SDK's protobuf-lite beans of its global-config call (com.xiang.yun, not served anywhere):
// the request and response messages with the members the app calls, in protobuf wire format.
package com.xiang.yun.component.beans.pb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Encodes the global-config request and decodes its response in protobuf wire format, the Req
 * builder feeding toByteArray and the Resp builder parsing bytes through the shared varint
 * helpers.
 */
public final class GlobalConfigBeanPb {
    private GlobalConfigBeanPb() {
    }

    /** Request: operationCount = 1 (varint), supportGroupPackages = 2 (string). */
    public static final class Req {
        private final int operationCount;
        private final String supportGroupPackages;

        private Req(Builder b) {
            operationCount = b.operationCount;
            supportGroupPackages = b.supportGroupPackages;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (operationCount != 0) {
                writeVarint(out, 1 << 3);
                writeVarint(out, operationCount);
            }
            if (!supportGroupPackages.isEmpty()) {
                byte[] text = supportGroupPackages.getBytes(StandardCharsets.UTF_8);
                writeVarint(out, 2 << 3 | 2);
                writeVarint(out, text.length);
                out.write(text, 0, text.length);
            }
            return out.toByteArray();
        }

        public static final class Builder {
            private int operationCount;
            private String supportGroupPackages = "";

            public Builder setOperationCount(int value) {
                operationCount = value;
                return this;
            }

            public Builder setSupportGroupPackages(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                supportGroupPackages = value;
                return this;
            }

            public Req build() {
                return new Req(this);
            }
        }
    }

    /** Response: status = 1 (varint), content = 2 (string); unknown fields are skipped. */
    public static final class Resp {
        private static final Resp DEFAULT = new Resp(0, "");
        private final int status;
        private final String content;

        private Resp(int status, String content) {
            this.status = status;
            this.content = content;
        }

        public static Resp getDefaultInstance() {
            return DEFAULT;
        }

        public Builder newBuilderForType() {
            return new Builder();
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public static final class Builder {
            private int status;
            private String content = "";

            /**
             * Failures here are plain IOException, unlike protobuf-lite, which throws
             * InvalidProtocolBufferException; a tag with field number zero is read and ignored
             * here, where protobuf rejects it.
             */
            public Builder mergeFrom(byte[] data) throws IOException {
                int[] pos = {0};
                while (pos[0] < data.length) {
                    long tag = readVarint(data, pos);
                    int field = (int) (tag >>> 3);
                    int type = (int) (tag & 7);
                    if (type == 0) {
                        long value = readVarint(data, pos);
                        if (field == 1) {
                            status = (int) value;
                        }
                    } else if (type == 2) {
                        int length = (int) readVarint(data, pos);
                        if (length < 0 || pos[0] + length > data.length) {
                            throw new IOException("Truncated message");
                        }
                        if (field == 2) {
                            content = new String(data, pos[0], length, StandardCharsets.UTF_8);
                        }
                        pos[0] += length;
                    } else if (type == 5 || type == 1) {
                        pos[0] += type == 5 ? 4 : 8;
                    } else {
                        // Group wire types 3 and 4 end parsing with an error in this stub, while
                        // protobuf skips them as unknown fields.
                        throw new IOException("Unsupported wire type " + type);
                    }
                }
                if (pos[0] != data.length) {
                    throw new IOException("Truncated message");
                }
                return this;
            }

            public Resp build() {
                return new Resp(status, content);
            }
        }
    }

    static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    static long readVarint(byte[] data, int[] pos) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IOException("Truncated message");
            }
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }
}
